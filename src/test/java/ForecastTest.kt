/*
 * Exercises ForecastRepository on the sample data: the default seven-day layout, a one-day
 * refresh, saving an edit, paging the tracked entries, and dropping leading values.
 */
import androidx.paging.*
import app.schedule.*
import data.*
import java.time.DayOfWeek.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.*
import org.junit.Assert.*
import settings.*

class ForecastTest {
    @Test
    fun loadsTheWeek() = withForecast {
        val days = awaitDays { it.values.flatten().size == 2 }
        // values() is DayOfWeek.values, so all seven days appear, Monday first.
        assertEquals(values().toList(), days.keys.toList())
        assertEquals(listOf(listOf(monday), listOf(wednesday)), listOf(days[MONDAY], days[WEDNESDAY]))
        assertFalse(state.value.isLoading)
    }

    @Test
    fun reloadsForADisplayOption() = withForecast {
        refresh(DisplayOption.DAY)
        assertEquals(mapOf(MONDAY to listOf(monday)), awaitDays { it.size == 1 })
    }

    @Test
    fun savesTheEditedEntry() = withForecast {
        settingsStore.setSaved(false)
        // Called directly, the sync task is expected to throw and leave saved false.
        assertTrue(runCatching { SettingsSyncTask(this)(it) }.isFailure)
        assertFalse(settingsStore.saved.value)
        // Saving id 0 with monday as savedEntry should retitle monday's row, not add one.
        save(monday.copy(id = 0, title = "Moved"), monday)
        awaitDays { it[MONDAY] == listOf(monday.copy(title = "Moved")) }
        assertTrue(settingsStore.saved.value)
    }

    @Test
    fun pagesTheItems() = withForecast {
        val presenter = object : PagingDataPresenter<EntryEntity>(kotlin.coroutines.EmptyCoroutineContext) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<EntryEntity>) {}
        }
        // The flow block never emits, so first() returns on the presenter's first page update and
        // then cancels collection.
        merge(flow { presenter.collectFrom(pages.first() as PagingData<EntryEntity>) }, presenter.onPagesUpdatedFlow).first()
        assertEquals(listOf(monday, wednesday), presenter.snapshot().items)
    }

    @Test
    fun dropsLeadingValues() = runBlocking {
        // Only 3 should pass, values 1 and 2 being dropped.
        assertEquals(listOf(3), flow<Any?> { flowOf(1, 2, 3).collect(WeekdayCollector(kotlin.jvm.internal.Ref.IntRef(), 2, this)) }.toList())
    }
}
