/*
 * Runs once for each upstream value. For kind 0 it marks the owner's state as loading with the
 * chosen week, then streams repository entries through a WeekdayCollector. Otherwise it pages the
 * state's items through a Pager into the same collector.
 */
package app.schedule

import androidx.paging.Pager
import androidx.paging.PagingConfig
import java.time.DayOfWeek
import kotlinx.coroutines.flow.FlowCollector
import settings.WeekSettings
import sources.EntrySourceFactory

// Kind 0 reloads the entries for the selected week settings, any other kind streams the items page by page.
class WeekdayUpdater(
    private val owner: ForecastRepository,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>, result: Any?) {
        if (kind == 0) {
            val pair = result as Pair<*, *>
            // DayOfWeek.of accepts only 1 to 7, so any other weekStart throws a DateTimeException.
            val week = DayOfWeek.of((pair.first as WeekSettings).weekStart)
            val dayCount = (pair.first as WeekSettings).dayCount

            val stateFlow = owner.mutableState
            // If another writer changes the state between the read and compareAndSet, the copy is
            // rebuilt from the fresh value, so that update is not lost.
            while (true) {
                val value = stateFlow.value
                val copied = value.copy(
                    isLoading = true,
                    isSourceLoading = true,
                    firstDay = week,
                    dayCount = dayCount,
                )
                if (stateFlow.compareAndSet(value, copied)) {
                    break
                }
            }

            val list = (pair.second as ForecastState).items
            val entries = owner.repository.observe(list)
            // Suspends for as long as the repository flow runs, so under transformLatest a newer
            // pair cancels it.
            entries.collect(WeekdayCollector(collector, week, dayCount))
        } else {
            val list = (result as ForecastState).items
            // The only argument is the page size, 3.
            val config = PagingConfig(3)
            val factory = EntrySourceFactory(13, owner, list)
            val source = Pager(config, null, factory)
            source.flow.collect(collector)
        }
    }
}
