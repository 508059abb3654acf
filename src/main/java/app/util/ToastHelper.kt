package app.util

import android.content.Context
import android.widget.Toast

/** Builds the app's toasts; [duration] in ms (above 2000 shows long). */
object ToastHelper {
    const val STYLE_DEFAULT = 0
    const val STYLE_WARNING = 1

    fun make(context: Context, msg: String, duration: Int, style: Int, showIcon: Boolean): Toast =
        Toast.makeText(context, msg, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
}
