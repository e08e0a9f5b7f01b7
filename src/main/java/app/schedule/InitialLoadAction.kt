/*
 * Combines both sources into pairs and restarts the weekday reload for each new pair. Results go
 * into a StateCollector built from the owner.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest

class InitialLoadAction(
    private val first: Flow<Any?>,
    private val second: Flow<Any?>,
    private val owner: ForecastRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Because of transformLatest, a new value from either source cancels the reload still
        // running for the previous pair.
        val flow = combine(first, second, ::Pair).transformLatest(WeekdayUpdater(owner, 0))
        val collector = StateCollector(owner, 2)
        flow.collect(collector)
    }
}
