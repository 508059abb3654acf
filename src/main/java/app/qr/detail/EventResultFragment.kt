/*
 * Builds the detail text for a calendar event. onResultRefreshed casts the entity's detail to
 * QREvent. getContentText lists the title, location and description when they are non-empty, then
 * always the begin and end times, then the creation time.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import app.util.QrActionHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QREvent

class EventResultFragment : BaseCreateQRResultFragment() {
    private lateinit var qrEvent: QREvent
    override fun getContentText(): CharSequence {
            val sb = StringBuilder()
            if (qrEvent.title.isNotEmpty()) {
                sb.append(getString(R.string.lbl_title) + ": <b>" + qrEvent.title + "</b>")
                sb.append("<br/>")
            }
            if (qrEvent.location.isNotEmpty()) {
                // The event's location is shown under the address label.
                sb.append(getString(R.string.lbl_address) + ": <b>" + qrEvent.location + "</b>")
                sb.append("<br/>")
            }
            if (qrEvent.description.isNotEmpty()) {
                sb.append(getString(R.string.lbl_description) + ": <b>" + qrEvent.description + "</b>")
                sb.append("<br/>")
            }
            // Begin and end are added unconditionally; their formatting, including for unset
            // times, is left to QrActionHelper. requireContext throws if the fragment is detached.
            val beginString = QrActionHelper
                .formatEventStart(requireContext(), qrEvent)
            sb.append(getString(R.string.lbl_begin) + ": <b>" + beginString + "</b>")
            sb.append("<br/>")
            val endString = QrActionHelper
                .formatEventEnd(requireContext(), qrEvent)
            sb.append(getString(R.string.lbl_end) + ": <b>" + endString + "</b>")
            sb.append("<br/>")
            val created = getCreatedDateText()
            if (created.isNotEmpty()) {
                // The time line is last, so no break follows it; if it is empty, the text ends
                // with the break after the end line.
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrEvent = qrCodeEntity.qrDetail as QREvent
    }

    override fun getPriority(): Int = R.drawable.ic_event
    override fun getLabel(): String = getString(R.string.lbl_event)
}
