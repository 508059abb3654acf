/*
 * Shows the scan history list through the shared QR list fragment, with history mode on. Delete
 * all and delete selected each go through a confirmation dialog, then a view model call whose
 * completion callback shows a toast and resets selection. Unfavoriting all does nothing here. The
 * list is observed through the filtered data source once checkOldDbAndRun runs its block.
 */
package app.listing

import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeView
import app.qr.base.BaseListItemQRFragment
import app.util.DialogHelper
import app.util.ShareUtils

class HistoryFragment : BaseListItemQRFragment() {

    override fun getTitleText(): String = getString(R.string.lbl_history)
    override fun isHistoryMode(): Boolean = true
    /**
     * Left empty, so the base class's unfavorite-all action has no effect on the history screen.
     */
    override fun unfavoriteAll() {
    }

    override fun showList(data: ArrayList<QRCodeView>) {
        super.showList(data)
        // Same placeholder rule as favorites: one extra row is added, only for a non-empty list.
        adapter?.let { ad ->
            if (data.isNotEmpty()) {
                data.add(ad.createPlaceholderItem())
            }
            ad.updateList(data)
        }
    }

    override fun deleteAll() {
        DialogHelper.showDeleteDialog(requireActivity(), R.string.lbl_delete_qr_code, R.string.msg_delete_all_qr_code, R.string.lbl_delete, { dialog, which ->
            onDeleteAllConfirmed()
        })
    }

    override fun onDeleteRequested() {
        DialogHelper.showDeleteDialog(requireActivity(), R.string.lbl_delete_qr_code, R.string.msg_delete_multi_qr_code, R.string.lbl_delete, { dialog, which ->
            onDeleteSelectedConfirmed()
        })
    }

    override fun setupListeners() {
        super.setupListeners()
        checkOldDbAndRun { this.reloadList() }
    }

    private fun reloadList() {
        observeFilteredData()
    }

    private fun onDeleteAllConfirmed() {
        viewModel.deleteAllRecord { onDeleteAllDone() }
    }

    private fun onDeleteAllDone() {
        ShareUtils.showToast(requireContext(), getString(R.string.msg_delete_all_success))
        clearSelectionUi()
    }

    private fun onDeleteSelectedConfirmed() {
        viewModel.deleteMultiItem { onDeleteSelectedDone() }
    }

    private fun onDeleteSelectedDone() {
        ShareUtils.showToast(requireContext(), getString(R.string.msg_delete_success))
        exitSelectionMode()
    }

}
