/*
 * Shows a bottom sheet built from dialog_share_bottom whose only control, the OK text, closes it;
 * showShare tags it with the class's canonical name.
 */
package app.calmelin

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obralix.qrcode.R

class ShareDialogFragment : BottomSheetDialogFragment() {

    /**
     * The layout is set on the dialog returned by super, so the standard bottom-sheet dialog wraps
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setContentView(R.layout.dialog_share_bottom)

        dialog.findViewById<AppCompatTextView>(R.id.btn_ok).setOnClickListener { onOkButtonClicked(it) }

        return dialog
    }

    private fun onOkButtonClicked(v: View) {
        this.dismiss()
    }

    fun showShare(manager: FragmentManager) {
        this.show(manager, ShareDialogFragment::class.java.canonicalName)
    }

}
