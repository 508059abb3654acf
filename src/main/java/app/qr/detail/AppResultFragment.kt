/*
 * Builds the HTML-tagged detail text for an app entry. onResultRefreshed casts the entity's detail
 * to QRApp, and getContentText reads that field, so it must run after a refresh or qrApp is
 * uninitialized.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRApp

class AppResultFragment : BaseCreateQRResultFragment() {
    private lateinit var qrApp: QRApp
    override fun getContentText(): CharSequence {
            val sb = StringBuilder()
            var title = qrApp.appName
            // An empty app name falls back to the entity's title; if both are empty, the app line
            // is left out.
            if (title.isEmpty()) {
                title = qrCodeEntity.title
            }
            if (title.isNotEmpty()) {
                sb.append(getString(R.string.lbl_app) + ": <b>" + title + "</b>")
                sb.append("<br/>")
            }
            if (qrApp.contentDisplay.isNotEmpty()) {
                sb.append(getString(R.string.lbl_url) + ": <b>" + qrApp.contentDisplay + "</b>")
                sb.append("<br/>")
            }
            val created = getCreatedDateText()
            if (created.isNotEmpty()) {
                // The time line comes last, so it carries no trailing break.
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrApp = qrCodeEntity.qrDetail as QRApp
    }

    override fun getPriority(): Int = R.drawable.ic_app

    override fun getLabel(): String = getString(R.string.lbl_app)
}
