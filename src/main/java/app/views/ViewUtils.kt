package app.views

import android.view.View
import android.widget.Button

object ViewUtils {
    /** A shown view; a button counts only when it also has a label. */
    fun isVisible(view: View?): Boolean =
        if (view is Button) view.visibility == View.VISIBLE && view.text.trim().isNotBlank()
        else view != null && view.visibility == View.VISIBLE
}
