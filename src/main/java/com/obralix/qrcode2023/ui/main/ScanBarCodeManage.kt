/*
 * Shows a dialog where the user types a barcode number, which is turned into a code entity and
 * saved. On search, non-blank text gets a format, is wrapped in a ZXing Result and converted, then
 * saved on the IO dispatcher. Back on the main thread, a duplicate shows a toast and onSubmit
 * receives the saved entity. The dialog is created once and reused, while its layout is inflated
 * again on every call.
 */
package com.obralix.qrcode2023.ui.main

import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.binding.LayoutInputNumberBarcodeBinding
import app.qr.QrCodeHelper
import app.util.QrActionHelper
import app.util.setOnClickAction
import app.util.showToast
import com.afollestad.materialdialogs.MaterialDialog
import com.google.zxing.Result
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode_theme.tracking.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanBarCodeManage(private val scanFragment: ScanFragment) {
    private var dialog: MaterialDialog? = null
    private lateinit var bindingDialogInputBarCode: LayoutInputNumberBarcodeBinding

    fun showDialogInputBarcode(
        onDialogShow: () -> Unit,
        onDialogDismiss: () -> Unit,
        onSubmit: (QRCodeEntity) -> Unit
    ) {
        Tracker.log("scan_screen", "input_barcode")
        // setup data input dialog
        bindingDialogInputBarCode = LayoutInputNumberBarcodeBinding.inflate(scanFragment.layoutInflater)
        bindingDialogInputBarCode.cancelText.setOnClickAction {
            dismissDialog()
        }
        bindingDialogInputBarCode.searchText.setOnClickAction {
            val text = bindingDialogInputBarCode.inputNumber.text.toString().trim()
            // Only empty or whitespace-only input is rejected, and no digit check happens here.
            val isValid = text.isNotEmpty()
            if (isValid) {
                val format = QrActionHelper.detectBarcodeFormat(text)
                // The Result carries only the text and the detected format, with no raw bytes or
                // result points.
                val result = Result(text, null, null, format)
                val codeEntity = QrCodeHelper.getInstance().toQrEntity(result)
                scanFragment.lifecycleScope.launch(Dispatchers.IO) {
                    // If conversion gives null, nothing is saved and onSubmit is never called.
                    codeEntity?.let {
                        QrActionHelper.emptySuspend(it)
                        val result = QrActionHelper.saveEntityAndUpdateHistory(it)
                        withContext(Dispatchers.Main) {
                            if (result.isDuplicate) {
                                showToast(scanFragment.requireContext(), scanFragment.getString(R.string.txt_duplicate_barcode))
                            }
                            onSubmit(result.entity)
                        }
                    }
                }
                // The dialog closes at once and does not wait for the save coroutine.
                dismissDialog()
            } else {
                bindingDialogInputBarCode.inputNumber.error =
                    scanFragment.getString(R.string.txt_pls_input_number)
            }
        }
        // The dialog is built only on the first call, and later calls just replace its content and
        // listeners.
        if (dialog == null) {
            dialog =
                MaterialDialog(scanFragment.requireContext()).title(R.string.lbl_barcode)
                    .negativeButton(R.string.lbl_cancel)
                    .positiveButton(R.string.lbl_search)
        }
        dialog?.setContentView(bindingDialogInputBarCode.root)
        // Listeners are set again on every call, so the newest callbacks replace the earlier ones.
        dialog?.setOnShowListener { onDialogShow() }
        dialog?.setOnDismissListener { onDialogDismiss() }
        dialog?.show()
        bindingDialogInputBarCode.inputNumber.requestFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    fun dismissDialog() {
        // This guard makes the call do nothing when no dialog exists or it is already hidden.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

}
