/*
 * Wraps a QRCodeEntity in an event tagged with an EventType. The constructor is private, so
 * instances come only from post, which sets entity and then posts the event to the default
 * EventBus.
 */
package app.event

import org.greenrobot.eventbus.EventBus
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

class QRCodeEvent private constructor(event: EventType) : BaseEvent(event) {
    var entity: QRCodeEntity? = null

    companion object {
        fun post(event: EventType, entity: QRCodeEntity) {
            val qrCodeEvent = QRCodeEvent(event)
            qrCodeEvent.entity = entity
            EventBus.getDefault().post(qrCodeEvent)
        }
    }
}
