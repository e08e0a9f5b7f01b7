/*
 * Builds SQL over the entries table and runs it through DaoAction: observe yields a Flow
 * re-queried on each entries change, page a PagingSource, update one row in a write transaction.
 */
package database

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import data.EntryEntity

class EntryDao(
    val db: RoomDatabase,
) {
    /**
     * One placeholder per id, bound in order, results sorted by startTime; an empty list gives IN
     * (), which SQLite accepts and matches nothing.
     */
    private fun query(ids: List<Long>) = RoomRawQuery(
        "SELECT * FROM entries WHERE id IN (${ids.joinToString { "?" }}) ORDER BY startTime",
    ) { ids.forEachIndexed { index, id -> it.bindLong(index + 1, id) } }

    fun observe(ids: List<Long>) = createFlow(db, false, arrayOf("entries"), DaoAction(1, this, query(ids)))

    fun page(ids: List<Long>) = object : LimitOffsetPagingSource<EntryEntity>(query(ids), db, "entries") {
        override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int) =
            performSuspending(db, true, false, DaoAction(1, this@EntryDao, limitOffsetQuery)) as List<EntryEntity>
    }

    suspend fun update(entry: EntryEntity) = performSuspending(db, false, true, DaoAction(2, this, entry))
}
