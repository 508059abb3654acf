package popup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.util.showToast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.list.listItems
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

/**
 * The scan screen's history popup: the most recent codes, newest first. Picking one hands it to
 * onPick; closing without a pick calls onDismiss.
 */
class ScanEventHelper(private val fragment: Fragment) {
    private var dialog: MaterialDialog? = null

    fun show(onShow: () -> Unit, onDismiss: () -> Unit, onPick: (QRCodeEntity) -> Unit) {
        if (dialog?.isShowing == true) return
        val history: LiveData<List<QRCodeEntity>> = BaseApplication.appDatabase.getQrCodeEntityDao().getAllHistory()
        history.observe(fragment.viewLifecycleOwner, object : Observer<List<QRCodeEntity>> {
            override fun onChanged(value: List<QRCodeEntity>) {
                // Only the current list is shown; later changes don't reopen the popup.
                history.removeObserver(this)
                val recent = value.sortedByDescending { it.created }.take(MAX_ITEMS)
                if (recent.isEmpty()) {
                    showToast(fragment.requireContext(), fragment.getString(R.string.msg_empty_data))
                    return
                }
                var picked: QRCodeEntity? = null
                dialog = MaterialDialog(fragment.requireContext()).show {
                    title(R.string.lbl_history)
                    // No action buttons: a tap picks the code and closes the popup; back or an
                    // outside tap closes it without a pick.
                    listItems(items = recent.map { it.title }) { _, index, _ -> picked = recent[index] }
                    this.onShow { onShow() }
                    this.onDismiss {
                        val entity = picked
                        if (entity != null) onPick(entity) else onDismiss()
                    }
                }
            }
        })
    }

    companion object {
        private const val MAX_ITEMS = 10
    }
}
