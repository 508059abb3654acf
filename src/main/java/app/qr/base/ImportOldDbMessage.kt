package app.qr.base

import com.obralix.qrcode.R

/**
 * Shows the progress message while the old database is being imported.
 */
internal fun importOldDbMessage(fragment: BaseListItemQRFragment) {
    // requireContext throws when detached, before any progress is shown.
    val msg = fragment.requireContext().getString(R.string.txt_importing_old_db)
    fragment.showLoadingData(true, message = msg)
}
