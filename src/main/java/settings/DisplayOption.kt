/*
 * Display choices, each with the number of days it shows.
 */
package settings

enum class DisplayOption(val dayCount: Int) {
    DAY(1),
    THREE_DAYS(3),
    WEEK(7),
}
