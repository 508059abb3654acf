/*
 * Wraps a SavedStateRegistry for a SavedStateRegistryOwner and enforces the lifecycle order:
 * attach while the owner is still INITIALIZED, then restore before it reaches STARTED, then save.
 * performRestore attaches first when needed, so callers may skip performAttach.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateController private constructor(
    private val owner: SavedStateRegistryOwner
) {

    private var isRestored = false

    val savedStateRegistry = SavedStateRegistry()

    fun performAttach() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        isRestored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!isRestored) performAttach()

        val lifecycle = owner.lifecycle
        // Restoring is allowed while INITIALIZED or CREATED; STARTED or RESUMED throws
        // IllegalStateException.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        savedStateRegistry.f(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.g(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateController = SavedStateController(owner)
    }
}
