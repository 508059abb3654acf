/*
 * Kotlin extension helpers for the UI. They cover API-level flags, visibility toggles, enabled
 * state paired with an alpha change, and input-type presets for AutoCompleteTextView. There are
 * also height and scale animations built on HeightAnimation and the scale_out resource,
 * accent-insensitive string matching, and the conversion of a QRCodeEntity list into header and
 * detail QRCodeView rows. The helpers stand alone except for small chains: containsIgnoringAccents
 * uses removeAccents, expandToWrapContent uses animateHeightTo, and invisible and setEnable are
 * aliases.
 */
package app.qrcode2

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.animation.HeightAnimation
import app.qr.QrCodeHelper
import app.util.UiUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeView
import java.text.Normalizer
import java.util.Locale

/**
 * These flags are evaluated once, when the file's class is loaded, from the device's SDK level.
 */
val isAtLeastApi29: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

val isBeforeApi29: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

val isBeforeApi23: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

val isBeforeApi24: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Get String from EditText
 *
 * @return String text from EditText
 */
fun AppCompatAutoCompleteTextView.getTextString(): String = this.text.toString()

fun AppCompatAutoCompleteTextView.clearText(){
    setText("")
}

/**
 * The multi-line flag lets the text hold line breaks, while maxLines keeps the view to one visible
 * line.
 */
fun AutoCompleteTextView.setTextInputType() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    maxLines = 1
}

fun AutoCompleteTextView.setTextInputTypeAlt() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    maxLines = 1
}

fun AutoCompleteTextView.setUpperCaseInputType() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    maxLines = 1
}

fun AutoCompleteTextView.setNumberInputType() {
    inputType = InputType.TYPE_CLASS_NUMBER
    maxLines = 1
}

/**
 * Set enabled state, with visual feedback
 *
 * @param enabled enabled state
 */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    this.isEnabled = enabled
    this.alpha = (if (enabled) 1 else 0.5).toFloat()
}

fun View.animateCollapse() {
    // apply runs on the Int height, so inside the block this is the start height read from
    // layoutParams, and the view itself is reached as this@animateCollapse.
    this.layoutParams.height.apply {
        val heightAnimation = HeightAnimation(
            v = this@animateCollapse,
            fromHeight = this,
            toHeight = -1,
            collapse = true
        )
        heightAnimation.duration = 1000
        heightAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The view becomes invisible at once, before the collapse animation starts.
        this@animateCollapse.visibility = View.INVISIBLE
        this@animateCollapse.startAnimation(heightAnimation)
    }
}

fun View.animateHeightTo(to: Int) {
    // The start height is the current laid-out height, so a view that has not been laid out yet
    // animates from 0.
    val height = height
    val heightAnimation = HeightAnimation(
        v = this,
        fromHeight = height,
        toHeight = to,
        collapse = false
    )
    heightAnimation.duration = 1000
    heightAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    })
    startAnimation(heightAnimation)
}

fun View.animateScaleOutAndShow() {
    // Clearing first cancels any running animation, so scale_out starts from its beginning.
    this.clearAnimation()
    this.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.scale_out))
    this.show()
}

/**
 * Builds a snapshot of the children in index order; children added or removed later are not
 * reflected in it.
 */
fun ViewGroup.getChildViews() = List(childCount) { getChildAt(it) }

/**
 * Shows the text from the first colon onwards in bold.
 */
fun TextView.setBoldPrefix(content: String) {
    // If there is no colon, or it is the first character, the text is set with nothing in bold.
    val index: Int = content.indexOf(":")
    if (content.isEmpty()) {
        text = ""
        return
    }
    // For "Name: Bob" the index is 4, so ": Bob" becomes bold and "Name" stays regular.
    if (index > 0) {
        val spannableText = SpannableString(content)
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD), index, spannableText.length, 0
        )
        text = spannableText
    } else {
        text = content
    }
}

fun AppCompatAutoCompleteTextView.bindClearIconVisibility(image: AppCompatImageView) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Only afterTextChanged acts. The icon keeps whatever visibility it had until the first
        // text change after binding.
        override fun afterTextChanged(editable: Editable?) {
            if (editable == null || editable.isEmpty()) {
                image.hide()
            } else {
                image.show()
            }
        }
    })
}

fun AutoCompleteTextView.clearInputAndFocus() {
    error = null
    setText("")
    requestFocus()
}

fun String.removeAccents(): String {
    val result = try {
        // NFD splits an accented letter into its base letter plus combining marks, so "é" becomes
        // "e" followed by a mark that is removed below.
        val nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
        // đ and Đ have no decomposition under NFD, so they are mapped to d and D explicitly.
        val withoutSmallD = Regex("đ").replace(nfdNormalizedString, "d")
        val withoutCapitalD = Regex("Đ").replace(withoutSmallD, "D")
        val withoutDiacritics = Regex("\\p{InCombiningDiacriticalMarks}").replace(withoutCapitalD, "")
        // Replace remaining non-ASCII characters by a space.
        val asciiOnly = Regex("[^\\p{ASCII}]").replace(withoutDiacritics, " ")
        Regex("\\p{M}").replace(asciiOnly, "")
    } catch (e1: Exception) {
        // Any exception during normalisation returns the receiver unchanged.
        return this
    }
    // Keep the original text when nothing but blanks is left
    return if (result.trim { it <= ' ' }.isEmpty()) this else result
}

fun String.containsIgnoringAccents(string: String): Boolean {
    // Both sides are lowercased with the root locale before accents are removed. "Đà Nẵng"
    // contains "nang", and an empty needle always matches.
    return this.lowercase(Locale.ROOT)
        .removeAccents()
        .contains(string.lowercase(Locale.ROOT).removeAccents())
}

/**
 * Replace newline character by <br> snippet. This can be used in a HTML text.
 */
fun String.replaceNewlinesWithBr(): String {
    return this.replace(Regex("\n"), "<br>")
}

/**
 * Replace newline character by space character.
 */
fun String.replaceNewlinesWithSpace(): String {
    // A run of newlines collapses into one space: "a\n\nb" becomes "a b".
    return this.replace(Regex("\n+"), " ")
}

fun View.disable() {
    // This uses 0.4 alpha, unlike the 0.5 used by setEnabledWithAlpha.
    this.alpha = 0.4f
    this.isEnabled = false
}

fun View.enable() {
    this.alpha = 1f
    this.isEnabled = true
}

fun List<QRCodeEntity>.groupQrCodesByTab(context: Context, currentTab: Int, typeSort: Int): ArrayList<QRCodeView> {
    // Sắp xếp danh sách mã QR
    val sortedList = if (typeSort == 0) {
        // Date mode sorts newest first; compareValues orders null values before any other value.
        sortedWith { o1: QRCodeEntity, o2: QRCodeEntity ->
            compareValues(o2.created, o1.created)
        }
    } else {
        // Action mode sorts by subType in ascending order. sortedWith is stable, so codes with the
        // same subType keep their input order.
        sortedWith { o1: QRCodeEntity, o2: QRCodeEntity ->
            compareValues(o1.subType, o2.subType)
        }
    }

    // Nhóm mã QR theo ngày hoặc hành động
    val groupedQrCodes = mutableMapOf<String, MutableList<QRCodeEntity>>()
    for (qrCode in sortedList) {
        val key = if (typeSort == 0) {
            UiUtils.instance.formatDisplayDate(context, qrCode.created)
        } else {
            QrCodeHelper.getInstance().getActionLabel(context, qrCode.subType)
        }
        // mutableMapOf keeps insertion order, so groups appear in the order of their first code in
        // the sorted list.
        groupedQrCodes.getOrPut(key) { mutableListOf() }.add(qrCode)
    }

    // Tạo danh sách QRCodeView
    val qrCodeViewList = mutableListOf<QRCodeView>()
    for ((key, value) in groupedQrCodes) {
        // Header
        qrCodeViewList.add(QRCodeView().apply {
            // Only the header row records the tab.
            this.tab = currentTab
            itemViewType = 0
            listChildItem = value
            title = key
        })

        // Item detail
        qrCodeViewList.add(QRCodeView().apply {
            itemViewType = 1
            listChildItem = value
            parentName = key
        })
    }

    return ArrayList(qrCodeViewList)
}

fun List<QRCodeEntity>.toArrayList() = ArrayList(this)

fun View.invisible() = makeInvisible()

fun View.setEnable(enabled: Boolean) = setEnabledWithAlpha(enabled)

/** Animates the view's height to the height its content needs. */
fun View.expandToWrapContent() {
    // When the parent is not a View, the view's own width is used instead.
    val parentWidth = (parent as? View)?.width ?: width
    // An exact width and an unbounded height make measuredHeight the height the content needs at
    // that width.
    measure(
        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    animateHeightTo(measuredHeight)
}
