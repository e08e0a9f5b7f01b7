/*
 * Sends the requested display option to the owner's settings store as a SettingsUpdate.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope
import settings.DisplayOption

class RefreshTask(
    private val owner: ForecastRepository,
    private val request: DisplayOption,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.settingsStore.update(SettingsUpdate(request, 0))
    }
}
