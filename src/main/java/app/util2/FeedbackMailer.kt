/*
 * Builds and launches a problem-report email. Callers chain addAttachments and setBody, then call
 * send, which builds the intent and shows it in a chooser. The subject and a device-info footer
 * are computed once, when the object is constructed. The footer is appended to the body, or sent
 * alone when no body was set.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND_MULTIPLE
import android.content.Intent.ACTION_SENDTO
import android.content.Intent.EXTRA_EMAIL
import android.content.Intent.EXTRA_STREAM
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.net.Uri
import android.os.Build
import app.util.StringUtils
import com.obralix.qrcode.R
import com.utility.UtilsLib
import java.util.ArrayList

class FeedbackMailer(private val context: Context) {
    private var recipients = arrayOf("support@mail.example")
    private var subject = context.getString(R.string.lbl_report_problem) + " " + context.getString(R.string.app_name)
    private var body: String? = null
    private val attachments: ArrayList<Uri> = arrayListOf()
    private val deviceInfo = StringUtils.normalize("\n\n---- Device Info ----\n" + UtilsLib.getInfoDevices(context))

    fun addAttachments(vararg imageUris: Uri): FeedbackMailer {
        attachments.addAll(imageUris)
        return this
    }

    fun setBody(body: String): FeedbackMailer {
        this.body = body
        return this
    }

    fun send() {
        // From Android M, the mailto selector limits the offered apps to those that handle mail,
        // while this send-multiple intent still carries the extras. The stream extra is only added
        // when there are attachments.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent(ACTION_SEND_MULTIPLE)
                .putExtra(EXTRA_EMAIL, recipients)
                .putExtra(EXTRA_SUBJECT, subject)
                .apply {
                    putExtra(EXTRA_TEXT, body?.let { it + deviceInfo } ?: deviceInfo)
                    if (attachments.isNotEmpty()) {
                        putExtra(EXTRA_STREAM, attachments)
                    }
                    setSelector(Intent(ACTION_SENDTO).setData(Uri.parse("mailto:")))
                }
        } else {
            Intent().apply {
                action = ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(EXTRA_STREAM, attachments)
                putExtra(EXTRA_EMAIL, recipients)
                putExtra(EXTRA_SUBJECT, subject)
                putExtra(EXTRA_TEXT, body?.let { it + deviceInfo } ?: deviceInfo)
                type = "image/*"
            }
        }

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.lbl_report_problem_with)))
    }

}
