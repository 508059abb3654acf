/*
 * Adapts a one-argument function into a LiveData Observer whose equality follows the wrapped
 * function, so two wrappers of one lambda compare equal.
 */
package com.obralix.qrcode2023.ui.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // It is equal only to another Observer that is also a FunctionAdapter with the same
        // delegate, and hashCode uses that delegate to match.
        return other is Observer<*> && (other is FunctionAdapter && functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
