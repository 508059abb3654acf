/*
 * Shows a bottom-sheet dialog from its layout, forwards its lifecycle to a Callback borrowed from
 * the parent fragment, and forces the sheet fully open when shown. Both buttons end in dismiss, so
 * onDismiss follows every exit, with onConfirm before it only for OK.
 */
package app.calmelin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.result.WifiResultFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode.R

class CalmeLinBottomSheet : BottomSheetDialogFragment() {

    /**
     * Stays null when there is no parent fragment, and then every callback call is skipped.
     */
    private var listener: Callback? = null

    /**
     * Confirms before dismissing, so the callback gets onConfirm before onDismiss.
     */
    private fun onOkClick(view: View) {
        listener?.onConfirm()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Runs from the show listener; if the sheet container is not found it returns and the sheet
     * keeps its default state.
     */
    private fun expandBottomSheet(dialog: Dialog, dialogInterface: DialogInterface?) {
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout?>(com.utility.R.id.design_bottom_sheet)
        val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet ?: return)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any parent must be a WifiResultFragment, because another parent type makes this cast
        // throw.
        listener = (parentFragment as WifiResultFragment?)?.listener
        listener?.onCreated()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setContentView(R.layout.dialog_wifi_tips_bottom)
        dialog.findViewById<View>(R.id.btn_ok).setOnClickListener { onOkClick(it) }
        dialog.findViewById<View>(R.id.btnClose).setOnClickListener { onCloseClick(it) }
        dialog.setOnShowListener { dialogInterface -> expandBottomSheet(dialog, dialogInterface) }

        // Recorded every time the dialog is built, including when the fragment is recreated.
        BaseApplication.preferences.setShowDialogBottomWifi(true)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for the buttons and for any other dismissal, before the base class handles it.
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    fun showCalmeLin(manager: FragmentManager) {
        show(manager, CalmeLinBottomSheet::class.java.canonicalName)
    }

    override fun getTheme(): Int = R.style.SheetThemeDialog

    interface Callback {
        fun onCreated()
        fun onConfirm()
        fun onDismiss()
    }
}
