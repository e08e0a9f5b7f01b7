/*
 * Reads the edited and saved entries from the owner's state once at the start. It then writes the
 * edited entry either through the repository or through its DAO, and only after that marks the
 * settings store as saved.
 */
package app.schedule

import androidx.room.util.performSuspending
import data.EntryEntity
import database.DaoAction
import kotlinx.coroutines.CoroutineScope

// Updates the edited entry when one was saved before, inserts it otherwise.
class SettingsSyncTask(
    private val owner: ForecastRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        var savedId: Long? = null
        val state = owner.state
        val edited = state.value.editedEntry
        val saved = state.value.savedEntry
        if (saved != null) {
            savedId = saved.id
        }
        val repository = owner.repository
        // The existing row is chosen by the saved entry's id, not by the edited entry's own id.
        if (savedId != null) {
            repository.update(savedId, edited)
        } else {
            val dao = repository.dao
            val title = edited.title
            val note = edited.note
            val id = edited.id
            val startTime = edited.startTime
            val endTime = edited.endTime
            val reminderTime = edited.reminderTime
            val isEnabled = edited.isEnabled
            val isRepeating = edited.isRepeating
            // The new entity keeps the edited entry's own id, and the arguments are positional in
            // EntryEntity's order.
            val entity = EntryEntity(id, startTime, endTime, reminderTime, title, note, isEnabled, isRepeating)
            val action = DaoAction(4, dao, entity)
            // Room runs the action as a write, not read-only, inside a transaction.
            performSuspending(dao.db, false, true, action)
        }
        // Reached only after the write returns, so a thrown exception leaves the saved flag
        // untouched.
        owner.settingsStore.setSaved(true)
    }
}
