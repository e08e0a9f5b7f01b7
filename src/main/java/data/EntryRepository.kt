/*
 * Delegates to EntryDao; update writes entry under the given id, overriding entry's own id.
 */
package data

import database.EntryDao

class EntryRepository(
    val dao: EntryDao,
) {
    fun observe(ids: List<Long>) = dao.observe(ids)

    suspend fun update(id: Long, entry: EntryEntity) = dao.update(entry.copy(id = id))
}
