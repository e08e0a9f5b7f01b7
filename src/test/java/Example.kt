/*
 * Sets up a ForecastRepository on an in-memory Room database, saves two sample entries first, and
 * offers helpers that wait for a matching day map, all under a nine-second timeout.
 */
import androidx.room.Room
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import app.schedule.*
import data.*
import database.*
import java.time.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import settings.*

// Noon, local time; 14 December 2026 is a Monday.
fun noon(day: Int) = LocalDateTime.of(2026, 12, day, 12, 0).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000
val monday = EntryEntity(1, noon(14))
val wednesday = EntryEntity(2, noon(16))

fun openForecast(scope: CoroutineScope) = ForecastRepository(
    EntryRepository(Room.inMemoryDatabaseBuilder { AppDatabase() }.setDriver(BundledSQLiteDriver()).build().entryDao),
    SettingsStore(),
    scope,
)

suspend fun ForecastRepository.save(entry: EntryEntity, saved: EntryEntity? = null) {
    // Sets the entry to save and appends its id to items, then launches save and waits for that
    // job.
    mutableState.update { it.copy(editedEntry = entry, savedEntry = saved, items = it.items + entry.id) }
    save().join()
}

/**
 * Suspends until the state's days pass test, then returns them.
 */
suspend fun ForecastRepository.awaitDays(test: (Map<*, List<*>>) -> Boolean) = state.first { test(it.days) }.days

fun withForecast(block: suspend ForecastRepository.(CoroutineScope) -> Unit) = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    // Wednesday is saved before Monday, so Monday-first results come from ordering by startTime,
    // not insert order.
    withTimeout(9000) { openForecast(scope).apply { save(wednesday); save(monday) }.block(this) }
    scope.cancel()
}

fun main() = withForecast {
    println(awaitDays { it.values.flatten().size == 2 })
    refresh(DisplayOption.THREE_DAYS)
    println(awaitDays { it.size == 3 })
}
