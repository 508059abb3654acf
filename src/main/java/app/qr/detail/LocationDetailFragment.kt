/*
 * Renders a saved location QR result. onResultRefreshed keeps the detail as QRLocation, and
 * getContentText lists latitude, longitude and creation time as bold values separated by <br/>,
 * reading the lateinit field set by that refresh.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import app.util.QrActionHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRLocation

class LocationDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrLocation: QRLocation

    override fun getContentText(): CharSequence {
        val strInformation = StringBuilder()
        val qrActionHelper = QrActionHelper
        // Each coordinate is converted to a string and shown only when QrActionHelper accepts that
        // string. The two checks are independent, so one coordinate can appear without the other.
        if (qrActionHelper.isValidLatitude(qrLocation.latitude.toString())) {
            strInformation.append("${getString(R.string.lbl_latitude)}: <b>${qrLocation.latitude}</b>")
            strInformation.append("<br/>")
        }
        if (qrActionHelper.isValidLongitude(qrLocation.longitude.toString())) {
            strInformation.append("${getString(R.string.lbl_longitude)}: <b>${qrLocation.longitude}</b>")
            strInformation.append("<br/>")
        }
        val createdDate = getCreatedDateText()
        if (createdDate.isNotEmpty()) {
            strInformation.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }
        return strInformation.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // Throws if qrDetail is null or is not a QRLocation.
        qrLocation = qrCodeEntity.qrDetail!! as QRLocation
    }

    override fun getPriority(): Int = R.drawable.ic_location

    override fun getLabel(): String = getString(R.string.lbl_location)

}
