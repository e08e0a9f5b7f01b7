/*
 * Stores each emitted weekday map into the repository state and clears both loading flags; update
 * retries on concurrent writes, so other fields such as items survive.
 */
package app.schedule

import data.EntryEntity
import java.time.DayOfWeek
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StateCollector(
    private val owner: ForecastRepository,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val days = value as Map<DayOfWeek, List<EntryEntity>>
        owner.mutableState.update { it.copy(isLoading = false, isSourceLoading = false, days = days) }
    }
}
