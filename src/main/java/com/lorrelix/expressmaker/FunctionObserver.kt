/*
 * Adapts a Kotlin lambda to a LiveData Observer, forwarding each value to it. Equality and hash
 * come from the wrapped function, so two wrappers around the same lambda count as one observer,
 * for example when removing it.
 */
package com.lorrelix.expressmaker

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T : Any>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Only other FunctionAdapter observers can be equal, and only when their delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
