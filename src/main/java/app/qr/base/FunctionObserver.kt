package app.qr.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the wrapped function; two such observers are equal
 * when they wrap the same function.
 */
internal class FunctionObserver(
    private val function: kotlin.jvm.functions.Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
    override fun getFunctionDelegate(): kotlin.Function<*> = function
    /**
     * Matching on the wrapped function lets LiveData treat two wrappers of one function as the
     * same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    /**
     * Hashes the same delegate, so equal observers hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
