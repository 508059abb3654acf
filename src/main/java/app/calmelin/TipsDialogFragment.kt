/*
 * Shows a tips bottom sheet whose OK button closes it, and reports its lifecycle to a
 * TipsDialogListener taken from the parent ScanFragment. Unlike the help sheet, the listener is
 * fetched in onCreateDialog, and onTipsShown fires from the show listener after the sheet is
 * expanded. Creating the dialog records in the app preferences that the tip was shown, and any
 * dismissal reports onDismiss.
 */
package app.calmelin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.main.ScanFragment
import com.utility.R

class TipsDialogFragment : BottomSheetDialogFragment() {

    private var listener: TipsDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requires the parent to be a ScanFragment or absent. With no parent, all listener calls
        // are skipped.
        listener = (parentFragment as ScanFragment?)?.tipsListener
        dialog.setContentView(com.obralix.qrcode.R.layout.dialog_tips_bottom)

        dialog.findViewById<AppCompatTextView>(com.obralix.qrcode.R.id.btn_ok).setOnClickListener { onOkButtonClicked(it) }

        dialog.setOnShowListener { expandSheet(dialog, it) }

        BaseApplication.preferences.setShowDialogBottomTip(true)
        return dialog
    }

    /**
     * Expands the sheet before notifying, so the listener sees it fully open. If the sheet view is
     * not found, the callback still fires.
     */
    private fun expandSheet(dialog: Dialog, it: DialogInterface) {
        val dialogC = dialog as BottomSheetDialog
        val sheet = dialogC.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        listener?.onTipsShown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun getTheme(): Int {
        return com.obralix.qrcode.R.style.SheetThemeDialog
    }

    private fun onOkButtonClicked(v: View) {
        dismiss()
    }

    fun showTips(manager: FragmentManager) {
        this.show(manager, TipsDialogFragment::class.java.canonicalName)
    }

    interface TipsDialogListener {
        fun onTipsShown()
        fun onDismiss()
    }
}
