/*
 * Runs one statement on a connection Room lends it: a read mapping each row to an EntryEntity, or
 * a write binding one entry's fields.
 */
package database

import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection
import data.EntryEntity

// Kind 1 reads rows; kind 2 updates, kind 4 inserts an entry.
class DaoAction(
    private val kind: Int,
    private val dao: EntryDao,
    private val argument: Any,
) : (SQLiteConnection) -> Any {

    override operator fun invoke(connection: SQLiteConnection): Any {
        if (kind == 1) {
            return connection.prepare((argument as RoomRawQuery).sql).use {
                // Binds the query arguments, such as the ids, before the first step.
                argument.getBindingFunction()(it)
                buildList {
                    while (it.step()) {
                        // Columns are read by position, in table order with id first.
                        add(EntryEntity(it.getLong(0), it.getLong(1), it.getLong(2), it.getLong(3), it.getText(4), it.getText(5),
                            it.getBoolean(6), it.getBoolean(7)))
                    }
                }
            }
        }
        val entry = argument as EntryEntity
        val columns = "(startTime, endTime, reminderTime, title, note, isEnabled, isRepeating"
        // Any kind besides 1 or 2 inserts; update closes the open column list at once, insert
        // after adding id.
        val sql = if (kind == 2) "UPDATE entries SET $columns) = (?, ?, ?, ?, ?, ?, ?) WHERE id = ?"
        else "INSERT INTO entries $columns, id) VALUES (?, ?, ?, ?, ?, ?, ?, nullif(?, 0))"
        return connection.prepare(sql).use {
            it.bindLong(1, entry.startTime)
            it.bindLong(2, entry.endTime)
            it.bindLong(3, entry.reminderTime)
            it.bindText(4, entry.title)
            it.bindText(5, entry.note)
            it.bindBoolean(6, entry.isEnabled)
            it.bindBoolean(7, entry.isRepeating)
            it.bindLong(8, entry.id)
            it.step()
        }
    }
}
