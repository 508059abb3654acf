/*
 * Shows the favorites list through the shared QR list fragment, with history mode switched off.
 * Unfavorite all, delete all and delete selected each open a confirmation dialog first. On
 * confirm, the view model does the work and runs a callback that shows a toast and then resets the
 * selection UI. Favorites and all items are observed only once checkOldDbAndRun runs its block.
 */
package app.listing

import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeView
import app.qr.base.BaseListItemQRFragment
import app.util.DialogHelper
import app.util.ShareUtils

class FavoritesFragment : BaseListItemQRFragment() {

    override fun getTitleText(): String = getString(R.string.lbl_favorites)
    override fun isHistoryMode(): Boolean = false

    override fun showList(data: ArrayList<QRCodeView>) {
        super.showList(data)
        // With no adapter, nothing is updated. The placeholder row is added to the caller's list
        // after super.showList has already seen it, and only when items exist. So 3 favorites
        // reach the adapter as 4 rows, and an empty list stays empty.
        adapter?.let { ad ->
            if (data.isNotEmpty()) {
                data.add(ad.createPlaceholderItem())
            }
            ad.updateList(data)
        }


    }

    override fun unfavoriteAll() {
        DialogHelper.showDeleteDialog(requireActivity(), R.string.lbl_delete_fav, R.string.msg_delete_all_fav, R.string.lbl_remove,  { dialog, which ->
            onRemoveAllFavConfirmed()
        })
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
        observeFavoriteData()
        observeAllItems()
    }

    private fun onRemoveAllFavConfirmed() {
        // The toast and selection reset wait for the view model's completion callback, not for the
        // dialog to close.
        viewModel.deleteAllFav { onRemoveAllFavDone() }
    }

    private fun onRemoveAllFavDone() {
        ShareUtils.showToast(requireContext(), getString(R.string.msg_remove_all_fav_success))
        clearSelectionUi()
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
        // Deleting a chosen subset leaves selection mode entirely, while the bulk actions above
        // only clear the selection UI.
        exitSelectionMode()
    }

}
