/*
 * One entries row; startTime is epoch milliseconds, and id 0 gets a generated id on insert.
 */
package data

data class EntryEntity(
    val id: Long = 0,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val reminderTime: Long = 0,
    val title: String = "",
    val note: String = "",
    val isEnabled: Boolean = true,
    val isRepeating: Boolean = false,
)
