/*
 * Shows a bottom sheet with two help actions, take photo and input code, and reports them to a
 * HelpDialogListener taken from the parent ScanFragment. The listener is fetched and told onShown
 * in onCreate, before the dialog is built. Each button reports its action first and then
 * dismisses, so onDismiss follows the action callback. Building the dialog also records in the app
 * preferences that the help sheet was shown.
 */
package app.calmelin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.main.ScanFragment
import com.utility.R

class HelpDialogFragment : BottomSheetDialogFragment() {

    private var listener: HelpDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the parent to be a ScanFragment or absent. With no parent, the
        // listener stays null and every callback is skipped.
        listener = (parentFragment as ScanFragment?)?.helpListener
        listener?.onShown()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setContentView(com.obralix.qrcode.R.layout.dialog_need_help_bottom)

        dialog.findViewById<View>(com.obralix.qrcode.R.id.btnTakPhoto).setOnClickListener { onTakePhotoButtonClicked(it) }
        dialog.findViewById<View>(com.obralix.qrcode.R.id.btnInputCode).setOnClickListener { onInputCodeButtonClicked(it) }

        dialog.setOnShowListener { expandSheet(dialog, it) }
        // Runs on every dialog creation, including recreation after a configuration change.
        BaseApplication.preferences.setShowDialogNeedHelp(true)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Forces the sheet fully open once it is shown, so the content is not left at the peek height.
     * design_bottom_sheet is looked up through com.utility.R.
     */
    private fun expandSheet(dialog: Dialog, it: DialogInterface) {
        val dialogC = dialog as BottomSheetDialog
        val sheet = dialogC.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getTheme(): Int {
        return com.obralix.qrcode.R.style.SheetThemeDialog
    }

    private fun onTakePhotoButtonClicked(v: View) {
        listener?.onTakePhotoClicked()
        dismiss()
    }

    private fun onInputCodeButtonClicked(v: View) {
        listener?.onInputCodeClicked()
        dismiss()
    }

    fun showHelp(manager: FragmentManager) {
        // Uses the class's canonical name as the tag, so the fragment can be found by tag in the
        // manager.
        this.show(manager, HelpDialogFragment::class.java.canonicalName)
    }

    interface HelpDialogListener {
        fun onTakePhotoClicked()
        fun onInputCodeClicked()
        fun onShown()
        fun onDismiss()
    }
}
