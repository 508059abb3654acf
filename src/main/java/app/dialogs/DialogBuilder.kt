package app.dialogs

import android.view.View
import app.dialogs.base.BaseDialog
import com.afollestad.materialdialogs.customview.customView

object DialogBuilder {
    /** Puts [content] into the dialog as its custom view. */
    fun setCustomView(baseDialog: BaseDialog, content: View): BaseDialog = baseDialog.customView(view = content)
}
