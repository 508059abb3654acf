/*
 * One shared list callback that ignores every list it receives.
 */
package app.qr.base

import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

internal object NoOpListConsumer : kotlin.jvm.functions.Function1<List<QRCodeEntity>, Unit> {
    override fun invoke(list: List<QRCodeEntity>) {}
}
