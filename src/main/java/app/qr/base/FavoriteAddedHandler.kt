/*
 * Shows the add-to-favourites success toast on each call; the Boolean is not read, and
 * requireContext needs an attached fragment.
 */
package app.qr.base

import app.util.ShareUtils
import com.obralix.qrcode.R

internal class FavoriteAddedHandler(
    private val fragment: BaseListItemQRFragment,
) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(added: Boolean) {
        ShareUtils.showToastResource(fragment.requireContext(), R.string.msg_add_fav_success)
    }
}
