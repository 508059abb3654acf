/*
 * Calls each listener in list order with the same dialog; a throwing listener stops the rest.
 */
package app.dialog

import app.dialogs.base.BaseDialog

fun List<(BaseDialog) -> Unit>.invokeAll(dialog: BaseDialog) {
    for (listener in this) {
        listener.invoke(dialog)
    }
}
