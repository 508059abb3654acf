/*
 * Passes the entity and an empty note to the view model's updateNote, and shows the delete-note
 * success message when that calls back.
 */
package app.qr.base

import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

class FavoriteAddAction(
    private val fragment: BaseListItemQRFragment,
    private val entity: QRCodeEntity,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.updateNote(entity, "") { fragment.DeleteNoteSuccessAction().showDeleteNoteSuccess() }
    }
}
