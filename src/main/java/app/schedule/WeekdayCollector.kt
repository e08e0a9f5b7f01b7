/*
 * A single collector class has two behaviours, chosen by its constructor. In mode 0 it hands each
 * list to a WeekArrangement run on Dispatchers.Default and forwards the result. In mode 1 it drops
 * leading values through a shared counter.
 */
package app.schedule

import java.io.Serializable
import java.time.DayOfWeek
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class WeekdayCollector private constructor(
    private val mode: Int,
    private val delegate: FlowCollector<Any?>,
    private val counter: Serializable,
    private val limit: Int,
) : FlowCollector<Any?> {

    constructor(counter: Ref.IntRef, limit: Int, delegate: FlowCollector<Any?>) : this(1, delegate, counter, limit)

    constructor(delegate: FlowCollector<Any?>, firstDay: DayOfWeek, dayCount: Int) : this(0, delegate, firstDay, dayCount)

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val list = value as List<*>
            val dispatcher = Dispatchers.Default
            val arrangement = WeekArrangement(list, (counter as DayOfWeek), limit)
            delegate.emit(withContext(dispatcher, arrangement))
        } else {
            // Skips the first `limit` values and forwards the rest
            val skipped = counter as Ref.IntRef
            val count = skipped.element
            if (count >= limit) {
                delegate.emit(value)
            } else {
                // Example: with limit 2, the first two values only raise the count and the third
                // is forwarded.
                skipped.element = count + 1
            }
        }
    }
}
