/*
 * Groups stateless Android helpers for UI code. They copy plain text with an HTML variant to the
 * clipboard and read back the first clip item. They also build an intent for this app's system
 * settings page, check a permission-request result map for denials, test for portrait orientation
 * and load a drawable tinted from the theme.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.qrcode2.replaceNewlinesWithBr
import androidx.core.content.ContextCompat
import app.util.ShareUtils
import app.util.UiUtils
import com.obralix.qrcode.R
import timber.log.Timber

object ClipboardHelper {
    fun copyToClipboard(context: Context?, text: String?, htmlText: String, label: String?) {
        if (context == null) return
        // When both the plain and the HTML text are empty, nothing is written to the clipboard,
        // but the copied toast is still shown.
        if ((text == null || text.isEmpty()) && htmlText.isEmpty()) {
            ShareUtils.showToast(context, context.getString(R.string.txt_copied))
            return
        }
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Creates a new text clip to put on the clipboard
            val clip = ClipData.newHtmlText(
                label,
                text,
                htmlText.replaceNewlinesWithBr()
            );
            if (clip == null) return
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)
            Timber.d("TTTT: Copy Code In ClipBoard successfully")
            // From Android 13 (TIRAMISU) the system shows its own confirmation after a clipboard
            // write, so this toast only appears on lower API levels.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ShareUtils.showToast(context, context.getString(R.string.txt_coppied))
            }
        } catch (e: Exception) {
            // Any failure is only printed and no toast is shown; for example, a null clipboard
            // service makes the cast above throw.
            e.printStackTrace()
        }
    }

    /**
     * Returns only the first clip item's text. It gives an empty string when there is no clipboard
     * service, no primary clip, no items, or an item that carries no text.
     */
    fun getClipboardText(context: Context): String {
        var clipboardText = ""
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        if (clipboardManager != null) {
            val primaryClip = clipboardManager.primaryClip
            if (primaryClip != null &&
                primaryClip.itemCount != 0
            ) clipboardText = primaryClip.getItemAt(0).text?.toString() ?: ""
        }
        return clipboardText
    }


    fun createAppSettingsIntent(context: Context) = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.parse("package:" + context.packageName)
    }

    /**
     * Only an explicit false counts as denied. For permissions [A, B] and result {A=true}, B maps
     * to null, not false, so the method returns false. It returns only true or false, even though
     * the type is nullable.
     */
    fun hasDeniedPermission(result: Map<String, Boolean>, permissions: Array<String>): Boolean? {
        permissions.forEach { permission ->
            if (result[permission] == false) {
                return true
            }
        }
        return false
    }

    fun isPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * The non-null assertion throws if the resource id cannot be resolved to a drawable.
     */
    fun getTintedDrawable(context: Context, @DrawableRes drawableResId: Int): Drawable {
        val drawable = AppCompatResources.getDrawable(context, drawableResId)!!

        // Now wrap the drawable and set the tint
        val wrapped = DrawableCompat.wrap(drawable)
        // Wrapping through DrawableCompat lets the theme-resolved tint apply on every API level
        // the library supports.
        DrawableCompat.setTint(wrapped, UiUtils.resolveThemeData(R.attr.tint_color, context))
        return wrapped
    }
}
