/*
 * Week layout settings; defaults are weekStart 1 and seven days.
 */
package settings

data class WeekSettings(
    val weekStart: Int = 1,
    val dayCount: Int = 7,
)
