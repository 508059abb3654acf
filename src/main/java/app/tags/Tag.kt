package app.tags

/**
 * Not a data class, so two Tags with equal fields are not equal. All fields are public vars, so
 * callers can change selection state in place.
 */
class Tag(
    tagID: Any,
    tagText: String,
    selectedBackgroundColor: Int,
    selectedTextColor: Int,
    isSelected: Boolean
) {

    /**
     * The ID of the tag.
     */
    var tagId: Any

    /**
     * The text for the tag to display.
     */
    var tagText: String

    /**
     * The background color of the tag when it is selected.
     */
    var selectedBackgroundColor: Int

    /**
     * The color of the text in the tag when it is selected.
     */
    var selectedTextColor: Int

    /**
     * Return if tag is selected or not.
     *
     * @return If the tag is currently selected.
     */
    var isSelected: Boolean

    init {
        this.tagId = tagID
        this.tagText = tagText
        this.selectedBackgroundColor = selectedBackgroundColor
        this.selectedTextColor = selectedTextColor
        this.isSelected = isSelected
    }
}
