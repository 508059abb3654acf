package app.dialog2

import app.views.ViewUtils
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

/** Returns `true` if the layout has visible buttons or a visible checkbox prompt. */
internal fun DialogActionButtonLayout?.hasButtonsOrCheckBox(): Boolean {
  // A null layout counts as having no buttons and no checkbox.
  if (this == null) return false

  return visibleButtons.isNotEmpty() ||
    ViewUtils.isVisible(checkBoxPrompt)
}
