/*
 * Shows the remove-from-favourites success toast on each call; the Boolean is not read, and
 * requireContext needs an attached fragment.
 */
package app.qr.base

import app.util.ShareUtils
import com.obralix.qrcode.R

internal class FavoriteRemovedHandler(
    private val fragment: BaseListItemQRFragment,
) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(removed: Boolean) {
        ShareUtils.showToastResource(fragment.requireContext(), R.string.msg_remove_fav_success)
    }
}
