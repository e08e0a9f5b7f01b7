/*
 * Settings transform that swaps in only the option's day count, so THREE_DAYS yields dayCount 3
 * with weekStart kept.
 */
package app.schedule

import settings.DisplayOption
import settings.WeekSettings

class SettingsUpdate(
    private val request: DisplayOption,
    private val kind: Int,
) : suspend (WeekSettings) -> WeekSettings {

    override suspend operator fun invoke(settings: WeekSettings) = settings.copy(dayCount = request.dayCount)
}
