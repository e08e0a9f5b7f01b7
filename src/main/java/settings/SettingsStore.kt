/*
 * Keeps week settings and a saved flag as state flows; update replaces the settings with the
 * transform's result.
 */
package settings

import kotlinx.coroutines.flow.MutableStateFlow

class SettingsStore {
    val week = MutableStateFlow(WeekSettings())
    val saved = MutableStateFlow(false)

    suspend fun update(transform: suspend (WeekSettings) -> WeekSettings) { week.value = transform(week.value) }

    fun setSaved(value: Boolean) { saved.value = value }
}
