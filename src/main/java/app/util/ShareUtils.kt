/*
 * Saves, shares and prints bitmaps, exposing files to other apps as content URIs through
 * FileProvider. It also copies text to the clipboard with an optional sensitive flag and shows
 * toasts through either the system Toast or ToastHelper. A single click helper binds listeners,
 * and many wrappers with different names forward to it or to the toast functions. The ShareUtils
 * object and its typealias re-expose the same helpers under one name.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.obralix.qrcode.R
import com.utility.DebugLog
import androidx.print.PrintHelper
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * This key is placed into the clip description's extras by setSensitiveFlag, and its value matches
 * the platform's clipboard sensitivity extra.
 */
private val SENSITIVE_EXTRA_KEY = "android.content.extra.IS_SENSITIVE"

/**
 * Writes the image as a JPEG at quality 100 into the app's external files directory and returns a
 * content URI for it. The function returns null only when an IOException is thrown, and any other
 * exception reaches the caller.
 */
fun saveBitmap(mContext: Context, image: Bitmap, fileName: String): Uri? {
    var uri: Uri? = null
    try {
        val imageFile = File(mContext.getExternalFilesDir(null), fileName)
        // createNewFile returns false if the file already exists, which is not an error here. The
        // stream opened next truncates the existing file and rewrites it.
        imageFile.createNewFile()
        val fos = FileOutputStream(imageFile)
        image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.close()

        Timber.d("is done : ${imageFile.exists()}, size : ${imageFile.length()}")
        // The authority has to match a FileProvider declared by the app, and the file's directory
        // must be one that provider exposes.
        uri = FileProvider.getUriForFile(mContext, "com.obralix.qrcode", imageFile)
        Timber.d("uri : ${uri.path}")
    } catch (e: IOException) {
        DebugLog.loge(Log.getStackTraceString(e))
    }
    return uri
}

/**
 * A null view leaves nothing bound. With onlyClickOnce set, the listener is removed after the
 * action returns, so an action that throws leaves the listener in place.
 */
fun setOnClickAction(view: View?, onlyClickOnce: Boolean = false, action: () -> Unit) {
    view?.setOnClickListener {
        action()
        if (onlyClickOnce) it.setOnClickListener(null)
    }
}

fun showLongToast(context: Context, msg: String, useSystem: Boolean = false) {
    if (useSystem) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    } else {
        // The custom path passes 3500 as its duration, while the system path uses LENGTH_LONG. The
        // short variants below pass 2000.
        ToastHelper.make(context, msg, 3500, ToastHelper.STYLE_DEFAULT, false)
            .show()
    }
}

fun showToast(context: Context, msg: String, useSystem: Boolean = false) {
    if (useSystem) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    } else {
        ToastHelper.make(context, msg, 2000, ToastHelper.STYLE_DEFAULT, false)
            .show()
    }
}

fun showToastResource(context: Context, resId: Int, useSystem: Boolean = false) {
    if (useSystem) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
    } else {
        ToastHelper.make(
            context,
            context.getString(resId),
            2000,
            ToastHelper.STYLE_DEFAULT,
            false
        )
            .show()
    }
}

/**
 * Only the custom path uses STYLE_WARNING, so the system path looks the same as a plain toast.
 */
fun showToastWarning(context: Context, msg: String, useSystem: Boolean = false) {
    if (useSystem) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    } else {
        ToastHelper.make(context, msg, 2000, ToastHelper.STYLE_WARNING, false)
            .show()
    }
}

/**
 * Shares the file through a chooser. The MIME type is image/png for any case of a "png" extension,
 * so "QR.PNG" is sent as png while every other extension is sent as image/jpeg.
 */
fun shareFile(context: Activity, file: File) {
    val uri = FileProvider.getUriForFile(
        context,
        "com.obralix.qrcode",
        file
    )

    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.type = if (file.extension.equals("png", ignoreCase = true)) "image/png" else "image/jpeg"
    // The read grant lets the receiving app open the content URI, which it could not read without
    // this flag.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    val shareIntent = Intent.createChooser(intent, context.getString(R.string.lbl_share_img))
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // The check is made on the inner send intent and not on the chooser, because a chooser itself
    // resolves. When nothing can receive the send, the user sees a not-found toast instead.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(shareIntent)
    } else {
        showToast(context, context.getString(R.string.txt_not_found_app))
    }
}

/**
 * Writes the bitmap as a PNG into the cache directory's images folder and then calls shareFile,
 * which picks image/png from the extension. Any exception is logged by message only, and nothing
 * is shared.
 */
fun shareBitmap(context: Activity, bitmap: Bitmap, fileName: String) {
    try {
        val cachePath = File(context.cacheDir, "images")
        if (!cachePath.exists()) {
            // The parent folder has to exist before FileOutputStream can open the file inside it.
            cachePath.mkdirs()
        }
        val file = File(cachePath, "qr_share.png") // overwrites this image every time

        file.createNewFile()
        val fileOutputStream = FileOutputStream(file)

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()

        shareFile(context, file)
    } catch (e: Exception) {
        Timber.e(e.message)
    }
}

fun printBitmap(activity: Activity, bitmap: Bitmap) {
    val photoPrinter = PrintHelper(activity)
    // Fit mode scales the whole bitmap onto the page without cropping it.
    photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
    // The timestamp makes each job name distinct. For example, 1234 ms gives the job name
    // "QRCode_1234.jpg - Print".
    val name = "QRCode_${System.currentTimeMillis()}.jpg"
    photoPrinter.printBitmap("$name - Print", bitmap) { onPrintFinished() }
}

private fun onPrintFinished() {
    Timber.d("doPhotoPrint onFinish called")
}

/**
 * The result is truncated, not rounded. For example, 10 dp at density 2.75 gives 27.5, which
 * becomes 27.
 */
fun Int.dpToPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (this * density).toInt()
}

fun copyText(context: Context, label: String, content: String, isSensitive: Boolean) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, content)
    clip.setSensitiveFlag(isSensitive)
    clipboard.setPrimaryClip(clip)

    // From API 33 onward the system shows its own copy confirmation, so the app's toast only
    // appears on older versions.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        showToast(context, context.getString(R.string.txt_copied))
    }
}

/**
 * Below API 24 the flag is silently skipped and the clip is copied without it.
 */
private fun ClipData.setSensitiveFlag(isSensitive: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val extra = PersistableBundle()
        extra.putBoolean(SENSITIVE_EXTRA_KEY, isSensitive)
        description.extras = extra
    }
}

/** Extension form of [setOnClickAction]; [needAds] is accepted for callers that pass it. */
fun View.setOnClickAction(onlyClickOnce: Boolean = false, needAds: Boolean = false, action: () -> Unit) =
    setOnClickAction(this, onlyClickOnce, action)

/**
 * Each of these wrappers passes onlyClickOnce as false, so the listener stays bound after every
 * click. Only OnClick and the extension setOnClickAction forward a caller's choice.
 */
fun View.setOnSafeClick(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.setOnSingleClick(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.setOnDebouncedClick(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.setClickListener(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.clickWithDelay(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.setClickAction(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.runAndUnbind(action: () -> Unit) = setOnClickAction(this, false, action)
fun View.OnClick(onlyClickOnce: Boolean = false, action: () -> Unit) = setOnClickAction(this, onlyClickOnce, action)
fun setSafeClick(view: View?, action: () -> Unit) = setOnClickAction(view, false, action)

/**
 * These message wrappers all take the default path through ToastHelper, never the system Toast.
 */
fun showMessage(context: Context, msg: String) = showToast(context, msg)
/**
 * The JVM name stops this extension from clashing with the top-level showMessage, since both
 * compile to a static method taking (Context, String).
 */
@JvmName("showMessageTo")
fun Context.showMessage(msg: String) = showToast(this, msg)
fun Context.showToast(msg: String) = showToast(this, msg, false)
fun showToastMessage(context: Context, msg: String) = showToast(context, msg)
fun ShowLongToast(context: Context, msg: String) = showLongToast(context, msg)

/** The helpers above under the object name most callers use. */
object ShareUtils {
    // triggerImmediately is passed in the onlyClickOnce position, so true removes the listener
    // after the first click. It does not run the action up front.
    fun setOnClickAction(view: View?, triggerImmediately: Boolean = false, action: () -> Unit) =
        app.util.setOnClickAction(view, triggerImmediately, action)

    fun setOnClick(view: View?, action: () -> Unit) = app.util.setOnClickAction(view, false, action)
    fun runOnClick(view: View?, action: () -> Unit) = app.util.setOnClickAction(view, false, action)
    fun runAndUnbind(view: View?, action: () -> Unit) = app.util.setOnClickAction(view, false, action)
    fun setClickAction(view: View?, onClickListener: () -> Unit) = app.util.setOnClickAction(view, false, onClickListener)

    fun showToast(context: Context, msg: String, useSystem: Boolean = false) = app.util.showToast(context, msg, useSystem)
    fun showToastMessage(context: Context, msg: String) = app.util.showToast(context, msg)
    fun showLongToast(context: Context, msg: String, useSystem: Boolean = false) = app.util.showLongToast(context, msg, useSystem)
    fun showToastWarning(context: Context, msg: String, useSystem: Boolean = false) = app.util.showToastWarning(context, msg, useSystem)
    // An error toast uses the warning style.
    fun showErrorToast(context: Context, msg: String) = app.util.showToastWarning(context, msg)
    fun showToastResource(context: Context, stringIdResource: Int, useSystem: Boolean = false) =
        app.util.showToastResource(context, stringIdResource, useSystem)

    fun saveBitmap(context: Context, image: Bitmap, fileName: String): Uri? = app.util.saveBitmap(context, image, fileName)
}

typealias ToastAndFileUtils = ShareUtils
