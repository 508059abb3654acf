/*
 * Builds the five FAQ answers as styled text by joining string resources with HTML breaks and
 * passing the result to UiUtils.fromHtml2. The view model holds no state, and each call reads its
 * strings again from the context it is given. FaqFragment.buildFaqItems calls the methods in
 * order, one for each question.
 */
package app.faq

import android.content.Context
import androidx.lifecycle.ViewModel
import app.util.UiUtils
import com.obralix.qrcode.R

class FaqViewModel : ViewModel() {
    fun getFaqAnswer1(context: Context): CharSequence {
        // The theme colour is resolved from the context and turned into a hex string so it can go
        // into the font tag's color attribute that wraps the third piece, which is also bold.
        val color = UiUtils.toHexColor(UiUtils.resolveThemeData(R.attr.text_content_color, context))
        // "<br>" begins a new line inside a paragraph, "<br><br>" leaves a blank line between
        // paragraphs, and a plain space joins sentences that belong to the same paragraph.
        val s = UiUtils.fromHtml2(
            context.getString(R.string.faq_answer_sub_1) + "<br>\t" +
                    context.getString(R.string.faq_answer_sub_2) + " " +
                    "<b><font color='$color'>" +
                    context.getString(R.string.faq_answer_sub_3) +
                    "</b><br>\t" +
                    context.getString(R.string.faq_answer_sub_4) +
                    context.getString(R.string.faq_answer_sub_5) + "<br>\t" +
                    context.getString(R.string.faq_answer_sub_6) +
                    context.getString(R.string.faq_answer_sub_7) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_8) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_9) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_10)
        )
        return s
    }

    fun getFaqAnswer2(context: Context): CharSequence {
        // Three paragraphs; the last one joins two pieces with a space.
        val s = UiUtils.fromHtml2(
            context.getString(R.string.faq_answer_sub_11) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_12) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_13) + " " +
                    context.getString(R.string.faq_answer_sub_14)
        )
        return s
    }

    fun getFaqAnswer3(context: Context): CharSequence {
        // Three paragraphs, each made of three pieces joined by spaces.
        val s = UiUtils.fromHtml2(
            context.getString(R.string.faq_answer_sub_15) + " " +
                    context.getString(R.string.faq_answer_sub_16) + " " +
                    context.getString(R.string.faq_answer_sub_17) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_18) + " " +
                    context.getString(R.string.faq_answer_sub_19) + " " +
                    context.getString(R.string.faq_answer_sub_20) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_21) + " " +
                    context.getString(R.string.faq_answer_sub_22) + " " +
                    context.getString(R.string.faq_answer_sub_23)
        )
        return s
    }

    fun getFaqAnswer4(context: Context): CharSequence {
        // Two paragraphs of two pieces each.
        val s = UiUtils.fromHtml2(
            context.getString(R.string.faq_answer_sub_24) + " " +
                    context.getString(R.string.faq_answer_sub_25) + "<br><br>" +
                    context.getString(R.string.faq_answer_sub_26) + " " +
                    context.getString(R.string.faq_answer_sub_27)
        )
        return s
    }

    fun getFaqAnswer5(context: Context): CharSequence {
        // One resource with nothing joined, still passed through fromHtml2 like the other answers.
        val s = UiUtils.fromHtml2(context.getString(R.string.faq_answer_sub_28))
        return s
    }
}
