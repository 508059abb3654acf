/*
 * Holds shared UI helper state and formatting utilities in a single object. One progress dialog is
 * kept in a field: showProgress first dismisses any existing dialog, then stores the new one, and
 * dismissProgress clears it. Date helpers parse eight-digit year-month-day strings, and the
 * remaining helpers resolve theme values, screen density and HTML. A global timestamp throttles
 * rapid clicks for every caller.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.DialogBuilder
import app.dialogs.base.BaseDialog
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object UiUtils {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: UiUtils get() = this

    /**
     * Holds a dialog tied to the Context that showed it. The field is set to null on dismiss so
     * that the dialog is not held after it closes.
     */
    @SuppressLint("StaticFieldLeak")
    private var progressDialog: BaseDialog? = null

    fun showProgress(context: Context, message: String?) {
        // Dismissing first ensures that at most one progress dialog is tracked at a time.
        dismissProgress()
        val dialog = BaseDialog(context)
            .cancelable(false)

        val content =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_progress, null)

        // A null or empty message keeps whatever text the layout already holds.
        message?.let {
            if (it.isNotEmpty()) {
                content.findViewById<AppCompatTextView>(com.utility.R.id.message).text = message
            }
        }

        progressDialog = DialogBuilder.setCustomView(
            baseDialog = dialog,
            content = content
        )
        progressDialog?.show()
    }

    fun dismissProgress() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // The field is cleared even when the dialog had already stopped showing.
            progressDialog = null
        }
    }

    fun toHexColor(@ColorInt intColor: Int): String {
        // The mask drops the alpha byte, so 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", 0xFFFFFF and intColor)
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val packageName = context.packageName
            versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    fun formatDisplayDate(context: Context, timestamp: Long): String {
        val date = Date(timestamp)
        val dateFormat = android.text.format.DateFormat.getDateFormat(context.applicationContext)

        // Today's timestamp is shown as the localized "today" label. Any other day uses the
        // device's short date format.
        return if (DateUtils.isToday(timestamp)) {
            context.getString(R.string.lbl_today)
        } else {
            dateFormat.format(date)
        }
    }

    /**
     * Parses an eight-digit year-month-day string into epoch milliseconds. The default parser is
     * lenient, so out-of-range fields roll over into later ones. On a parse failure the calendar
     * keeps the current time, and that current time is returned.
     */
    fun parseDateToMillis(dateString: String): Long {
        val calendar = Calendar.getInstance()
        try {
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val date: Date? = dateFormat.parse(dateString)
            date?.let { calendar.time = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return calendar.timeInMillis
    }

    /**
     * Parses the string, then obtains a format string for either the parsed date's millis (when
     * time is 0) or the given time. That format string is then applied to the parsed Date. On any
     * exception the input string is returned unchanged.
     */
    fun formatDate(context: Context, date: String, time: Long = 0): String {
        var result = date
        try {
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val parsedDate: Date? = dateFormat.parse(date)
            parsedDate?.let {
                val androidFormat: String = if (time == 0L) {
                    QrActionHelper.instance.formatDate(context, it.time)
                } else {
                    QrActionHelper.instance.formatDate(context, time)
                }

                result = java.lang.String.format(androidFormat, parsedDate)
            }
        } catch (e: Exception) {
            Timber.e("convertFormatVCardToDate err: " + e.message)
        }

        return result
    }

    fun resolveThemeData(@AttrRes resId: Int, context: Context): Int {
        val value = TypedValue()
        // If the attribute cannot be resolved, the fresh TypedValue is left as is, so 0 is
        // returned.
        context.theme.resolveAttribute(resId, value, true)

        return value.data
    }

    /**
     * Reads the application's metrics, not a caller's Context. Densities without a bucket name
     * come back as their number, so 420 becomes "420".
     */
    fun getDensityName(): String {
        val context: Context = BaseApplication.instance
        val density: Int = context.getResources().getDisplayMetrics().densityDpi
        return when (density) {
            DisplayMetrics.DENSITY_LOW -> "LDPI"
            DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
            DisplayMetrics.DENSITY_TV -> "TV"
            DisplayMetrics.DENSITY_HIGH -> "HDPI"
            DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
            DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
            DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
            else -> density.toString()
        }
    }

    fun getDensityDpi(): Int {
        val context: Context = BaseApplication.instance
        return context.getResources().getDisplayMetrics().densityDpi
    }

    fun fromHtml2(text: String): Spanned {
        val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // LEGACY mode keeps the line-break behaviour of the older single-argument call.
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
        return result
    }

    private var lastClickTime: Long = 0

    /**
     * Rejected clicks do not move the timestamp, so the 300 ms window runs from the last accepted
     * click. For example, with an accepted click at 1000, a click at 1200 returns false and a
     * click at 1310 returns true. The timestamp is shared across every view that calls this
     * method.
     */
    fun isClickAllowed(): Boolean {
        // Preventing multiple clicks, using threshold of 300 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) return false

        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }
}
