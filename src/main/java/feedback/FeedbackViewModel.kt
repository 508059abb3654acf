/*
 * Supplies the four fixed feedback tags (ids 1 to 4) with localized text and theme-derived colors,
 * and looks up a tag's text by id. It holds no state, so every call rebuilds the list from the
 * given context.
 */
package feedback

import android.content.Context
import androidx.lifecycle.ViewModel
import app.tags.Tag
import app.util.UiUtils
import com.obralix.qrcode.R

class FeedbackViewModel: ViewModel() {
    /**
     * Rebuilds the whole list and matches by id; an unknown id yields an empty string instead of
     * null.
     */
    fun getTagText(tagId: Int, context: Context): String {
        return buildTags(context).firstOrNull { it.tagId == tagId }?.tagText.orEmpty()
    }

    /**
     * Both colors are resolved from attributes of the context's current theme and shared by all
     * four tags, each created with false as its last argument.
     */
    fun buildTags(context: Context): List<Tag> {
        val selectedTagTextColor = UiUtils.resolveThemeData(
            R.attr.text_selected_feedback_color,
            context
        )
        val unselectedTagTint = UiUtils.resolveThemeData(R.attr.tint_color, context)
        return arrayListOf(
            Tag(
                1,
                context.getString(R.string.feedback_scan_not_working),
                unselectedTagTint,
                selectedTagTextColor,
                false
            ),
            Tag(
                2,
                context.getString(R.string.feedback_ads),
                unselectedTagTint,
                selectedTagTextColor,
                false
            ),
            Tag(
                3,
                context.getString(R.string.feedback_need_more_information),
                unselectedTagTint,
                selectedTagTextColor,
                false
            ),
            Tag(
                4,
                context.getString(R.string.feedback_others),
                unselectedTagTint,
                selectedTagTextColor,
                false
            )
        )
    }

}
