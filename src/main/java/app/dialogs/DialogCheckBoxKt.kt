package app.dialogs

import android.widget.CheckBox
import app.dialogs.base.BaseDialog

/**
 * Retrieves the dialog's prompt checkbox view.
 */
fun BaseDialog.getCheckBoxPrompt(): CheckBox =
  this.view.buttonsLayout?.checkBoxPrompt ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
