/*
 * Holds the current Android Context and passes it to registered listeners whenever setContext is
 * called. A listener added while a context is set is called at once. clearContext keeps the
 * listeners, so a later setContext notifies them again.
 */
package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener as ContextListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextRegistry {

    @Volatile
    private var _context: Context? = null

    /**
     * Copy-on-write lets setContext iterate while listeners are added or removed, and the set
     * drops duplicates.
     */
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    fun setContext(context: Context) {
        _context = context
        listeners.forEach { it.onContextAvailable(context) }
    }

    val context: Context?
        get() = _context

    fun addListener(listener: ContextListener) {
        _context?.run { listener.onContextAvailable(this) }
        listeners.add(listener)
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }

    fun clearContext() {
        _context = null
    }
}
