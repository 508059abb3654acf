/*
 * Shows a scanned calendar event. Once the fragment is ready, the detail is read from the base
 * class's qrCodeEntity as a QREvent. The text builders turn its title, location, description and
 * start and end times into HTML fragments that the base class displays. Three clickable areas in
 * the inflated layout add the event to the calendar, share it, or pass the more view to
 * onImageClicked. Every method that reads qrEvent needs onFragmentReady to have run first, because
 * the field is lateinit.
 */
package app.result

import android.view.View
import app.binding.LayoutExtraEventResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.setSafeClick
import app.util2.AppLinksHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QREvent

class EventResultFragment: BaseScanResultFragment() {

    private lateinit var layoutExtraEventResult: LayoutExtraEventResultBinding

    private lateinit var qrEvent: QREvent

    override fun createContentView(): View {
        layoutExtraEventResult = LayoutExtraEventResultBinding.inflate(layoutInflater)
        return layoutExtraEventResult.root
    }

    override fun setupViews() {
        super.setupViews()

        setSafeClick(layoutExtraEventResult.viewChildAddToEvent.rootViewAddToEvent) {
            addToCalendar()
        }
        setSafeClick(layoutExtraEventResult.viewChildSendEmail.root) {
            shareEvent()
        }
        setSafeClick(layoutExtraEventResult.viewChildMore.root) {
            onImageClicked(layoutExtraEventResult.viewChildMore.root)
        }

    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if qrDetail is null (through !!) or is not a QREvent (through the cast); until
        // this line runs, any read of qrEvent throws UninitializedPropertyAccessException.
        qrEvent = qrCodeEntity.qrDetail!! as QREvent
    }

    private fun addToCalendar() {
        QrActionHelper.addEventToCalendar(requireContext(), qrEvent)
    }

    private fun buildTitleHtml(): String {
        // Returns an empty string for an empty title, so callers can append the result without
        // checking it; for the title Party it yields the lbl_title label, a colon and
        // <b>Party</b>.
        return if (qrEvent.title.isNotEmpty())
            buildString {
                append(getString(R.string.lbl_title)).append(": <b>").append(qrEvent.title)
                    .append("</b>")
            } else ""
    }

    override fun getContentText(): String {
        val buffer = StringBuilder()
        buffer.append(buildTitleHtml())
        if (qrEvent.location.isNotEmpty()) {
            buffer.append("<br/>")
            val address: String = getString(R.string.lbl_address)
            buffer.append("$address: <b>${qrEvent.location}</b>")
        }
        if (qrEvent.description.isNotEmpty()) {
            buffer.append("<br/>")
            val description: String = getString(R.string.lbl_description)
            buffer.append("$description : <b>${qrEvent.description}</b>")
        }
        // The begin and end lines are always added, each after a <br/>, so with only a title set
        // the result is the title, <br/>, the begin line, <br/>, then the end line.
        buffer.append("<br/>")
        val strStartTime = QrActionHelper.formatEventStart(requireContext(), qrEvent)
        buffer.append(getString(R.string.lbl_begin) + ": <b>$strStartTime</b>")
        buffer.append("<br/>")
        val strEndTime = QrActionHelper.formatEventEnd(requireContext(), qrEvent)
        buffer.append(getString(R.string.lbl_end) + ": <b>$strEndTime</b>")
        return buffer.toString()
    }

    override fun getExtraFieldOne(): String {
        return  "" + (buildTitleHtml())
    }

    override fun getExtraFieldTwo(): String {
        //time
        val buffer = StringBuilder()
        val timeText = formatCreatedDate()
        if (timeText.isNotEmpty()) {
            val timeLabel: String = getString(R.string.lbl_time)
            buffer.append(timeLabel + ": <b>$timeText</b>")
        }
        return  buffer.toString()
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_event)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_event_func
    }

    private fun shareEvent() {
        val description: String =
            binding?.tvContentLong?.text.toString().ifEmpty { qrEvent.raw_data }
        val title: String = qrEvent.title
        AppLinksHelper.shareEventDetails(arrayOf(""), title, description, requireContext())
    }

}
