/*
 * Holds a ForecastState in a MutableStateFlow and launches all work in the given scope: a load
 * task at construction, then one joinable job per refresh or save call.
 */
package app.schedule

import data.EntryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import settings.DisplayOption
import settings.SettingsStore

class ForecastRepository(
    val repository: EntryRepository,
    val settingsStore: SettingsStore,
    private val scope: CoroutineScope,
) {
    val mutableState = MutableStateFlow(ForecastState())
    val state = mutableState.asStateFlow()
    /**
     * Re-emits only when the id list changes, not on loading flags or day maps.
     */
    private val items = mutableState.distinctUntilChangedBy { it.items }
    /**
     * transformLatest cancels the previous transform on each new id list.
     */
    val pages = items.transformLatest(WeekdayUpdater(this, 1))

    init {
        scope.launch(block = InitialLoadAction(settingsStore.week, items, this))
    }

    fun refresh(option: DisplayOption) = scope.launch(block = RefreshTask(this, option))

    fun save() = scope.launch(block = SettingsSyncTask(this))
}
