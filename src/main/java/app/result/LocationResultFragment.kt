/*
 * Shows a scanned location QR code. createContentView inflates LocationResultBinding, and
 * onFragmentReady casts the entity's detail to QRLocation. setupViews wires five action buttons
 * whose handlers read that location only when they are tapped. The text getters build small HTML
 * fragments from the coordinates, the query and the creation time, so qrLocation must be assigned
 * before any getter runs.
 */
package app.result

import android.view.View
import app.binding.LocationResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.MapNavigator
import app.util.QrActionHelper
import app.util.runAndUnbind
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRLocation
import com.obralix.qrcode_theme.tracking.Tracker

class LocationResultFragment : BaseScanResultFragment() {

    /**
     * Assigned in createContentView; setupViews dereferences it, so the content view has to be
     * created before the buttons are wired.
     */
    private lateinit var locationBinding: LocationResultBinding
    /**
     * Set in onFragmentReady; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var qrLocation: QRLocation

    override fun createContentView(): View {
        locationBinding = LocationResultBinding.inflate(layoutInflater)
        return locationBinding.root
    }

    override fun setupViews() {
        super.setupViews()

        locationBinding.sendMmsView.root.runAndUnbind {
            // Hands the raw scanned text and the fragment's qrBitmap to the MMS helper; the two
            // empty strings are passed as they stand.
            QrActionHelper.sendMms(requireContext(), "", "", qrLocation.raw_data, qrBitmap)
        }
        locationBinding.searchOnlineView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_search_online")
            // The search text is the coordinates joined by a comma and a space, so latitude 48.85
            // and longitude 2.35 give "48.85, 2.35".
            QrActionHelper.openContent(
                requireContext(),
                "${qrLocation.latitude}, ${qrLocation.longitude}"
            )
        }
        locationBinding.showOnMapView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_show_on_map")
            MapNavigator.openGeoLocation(
                requireContext(),
                qrLocation.latitude,
                qrLocation.longitude
            )
        }
        locationBinding.directionView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_get_direction")
            MapNavigator.openMaps(requireContext(), qrLocation.latitude, qrLocation.longitude)
        }
        locationBinding.moreView.root.runAndUnbind {
            onImageClicked(locationBinding.moreView.root)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws a NullPointerException if qrDetail is null, and a ClassCastException if it holds
        // another QR type.
        qrLocation = qrCodeEntity.qrDetail!! as QRLocation
    }

    /**
     * Both coordinates are checked through their string forms. If either check fails the result is
     * empty; otherwise 48.85 and 2.35 give "<label>: <b>48.85 - 2.35</b>".
     */
    private fun buildLocationHtml(): String = buildString {
        if (QrActionHelper.isValidLatitude(qrLocation.latitude.toString()) && QrActionHelper.isValidLongitude(qrLocation.longitude.toString())) {
            append(getString(R.string.lbl_location)).append(": <b>")
                .append(qrLocation.latitude).append(" - ").append(qrLocation.longitude).append("</b>")
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_location)
    }

    /**
     * Starts with the combined location line. Under the same validity check it then adds separate
     * latitude and longitude lines, and it adds a query line only when the query is non-empty;
     * each added line is prefixed with <br/>.
     */
    override fun getContentText(): String = buildString {
        append(buildLocationHtml())
        if (QrActionHelper.isValidLatitude(qrLocation.latitude.toString()) && QrActionHelper.isValidLongitude(qrLocation.longitude.toString())) {
            append("<br/>")
            append(getString(R.string.lbl_latitude)).append(": <b>")
                .append(qrLocation.latitude).append("</b>")
            append("<br/>")
            append(getString(R.string.lbl_longitude)).append(": <b>")
                .append(qrLocation.longitude).append("</b>")
        }
        if (qrLocation.query.isNotEmpty()) {
            append("<br/>")
            append(getString(R.string.lbl_query)).append(": <b>")
                .append(qrLocation.query).append("</b>")
        }
    }

    /**
     * Reuses the combined line, so this field is empty whenever the coordinates fail validation.
     */
    override fun getExtraFieldOne(): String = buildLocationHtml()

    /**
     * Adds a time line only when formatCreatedDate returns non-empty text; otherwise this field
     * stays empty.
     */
    override fun getExtraFieldTwo(): String = buildString {
        val datetime = formatCreatedDate()
        if (datetime.isNotEmpty()) {
            append(getString(R.string.lbl_time)).append(": <b>").append(datetime).append("</b>")
        }
    }

    override fun getDefaultIconRes(): Int = R.drawable.ic_location_func
}
