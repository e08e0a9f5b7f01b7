/*
 * Groups entries into a map of dayCount consecutive weekdays from firstDay, by the system-zone
 * weekday of their start time.
 */
package app.schedule

import data.EntryEntity
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

class WeekArrangement(
    private val list: List<*>,
    private val firstDay: DayOfWeek,
    private val dayCount: Int,
) : suspend (CoroutineScope) -> Map<DayOfWeek, List<EntryEntity>> {

    /**
     * plus wraps the week: SATURDAY with 3 days gives SATURDAY, SUNDAY, MONDAY, each mapped even
     * if empty.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = (0L until dayCount).map(firstDay::plus).associateWith { day ->
        list.filterIsInstance<EntryEntity>().filter {
            Instant.ofEpochMilli(it.startTime).atZone(ZoneId.systemDefault()).dayOfWeek == day
        }
    }
}
