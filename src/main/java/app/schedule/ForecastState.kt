/*
 * Immutable snapshot held by ForecastRepository: loading flags, the day window, tracked entry ids,
 * entries grouped by weekday and the entry under edit.
 */
package app.schedule

import data.EntryEntity
import java.time.DayOfWeek

data class ForecastState(
    val isLoading: Boolean = false,
    val isSourceLoading: Boolean = false,
    val firstDay: DayOfWeek = DayOfWeek.MONDAY,
    val dayCount: Int = 7,
    val items: List<Long> = emptyList(),
    val days: Map<DayOfWeek, List<EntryEntity>> = emptyMap(),
    val editedEntry: EntryEntity = EntryEntity(),
    val savedEntry: EntryEntity? = null,
)
