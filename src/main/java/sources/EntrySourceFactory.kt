/*
 * Each call builds a fresh PagingSource over the fixed ids, as Paging needs a new source after
 * invalidation.
 */
package sources

import androidx.paging.PagingSource
import app.schedule.ForecastRepository
import data.EntryEntity

class EntrySourceFactory(
    private val kind: Int,
    private val owner: ForecastRepository,
    private val ids: List<Long>,
) : () -> PagingSource<Int, EntryEntity> {

    override operator fun invoke() = owner.repository.dao.page(ids)
}
