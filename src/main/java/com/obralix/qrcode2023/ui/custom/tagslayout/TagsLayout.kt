/*
 * loadTags replaces all chips with one Chip per tag; selection lives on the Tag objects, and
 * selectedTags is recomputed from them on each read. A click toggles its tag, recolours the chip
 * and tells the callback, unless the limit blocks it. Set tagTextSize and the unselected theme
 * before loadTags: size is read only there, and the theme only when a chip is coloured.
 */
package com.obralix.qrcode2023.ui.custom.tagslayout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Toast
import app.tags.Tag
import app.tags.TagListener
import app.tags.TagSize
import app.tags.TagTheme
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Wrapping row of selectable tags (app.tags.Tag). A selected tag takes its own colours, an
 * unselected one the colours of the unselected theme; at most maxSelectedNumber can be selected.
 */
class TagsLayout(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs) {
    var tagTextSize: TagSize = TagSize.MEDIUM
    /**
     * Int.MAX_VALUE means no limit; 0 blocks every new selection, though selected tags can still
     * be cleared.
     */
    var maxSelectedNumber: Int = Int.MAX_VALUE
    /**
     * Empty means a blocked click shows no toast.
     */
    var maxNumberMessage: String = ""
    private var unSelectedTagTheme: TagTheme = TagTheme.LIGHT
    private var tagsCallback: TagListener? = null
    private val tags = mutableListOf<Tag>()

    /**
     * Ids of the selected tags, in the order the tags were loaded.
     */
    val selectedTags: List<Any>
        get() = tags.filter { it.isSelected }.map { it.tagId }

    fun setUnSelectedTagTheme(theme: TagTheme) {
        unSelectedTagTheme = theme
    }

    fun setTagsCallback(callback: TagListener) {
        tagsCallback = callback
    }

    fun loadTags(context: Context, list: List<Tag>) {
        removeAllViews()
        tags.clear()
        // The caller's Tag objects are kept, not copied, so clicks change isSelected on the
        // caller's tags too.
        tags.addAll(list)
        list.forEach { tag ->
            val chip = Chip(context)
            chip.text = tag.tagText
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, when (tagTextSize) {
                TagSize.SMALL -> 12f
                TagSize.MEDIUM -> 14f
                TagSize.LARGE -> 16f
            })
            applyColors(chip, tag)
            chip.setOnClickListener {
                // With maxSelectedNumber 2 and two selected, tapping a third unselected tag is
                // refused, but a selected one can still be cleared.
                if (!tag.isSelected && selectedTags.size >= maxSelectedNumber) {
                    if (maxNumberMessage.isNotEmpty()) Toast.makeText(context, maxNumberMessage, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Flipped before recolouring, because applyColors reads isSelected.
                tag.isSelected = !tag.isSelected
                applyColors(chip, tag)
                if (tag.isSelected) tagsCallback?.onTagSelected(tag) else tagsCallback?.onTagRemoved(tag)
            }
            addView(chip)
        }
    }

    private fun applyColors(chip: Chip, tag: Tag) {
        val (background, text) = if (tag.isSelected) {
            tag.selectedBackgroundColor to tag.selectedTextColor
        } else when (unSelectedTagTheme) {
            TagTheme.DARK -> Color.DKGRAY to Color.WHITE
            TagTheme.LIGHT -> Color.rgb(0xEE, 0xEE, 0xEE) to Color.DKGRAY
            TagTheme.GRAY -> Color.GRAY to Color.WHITE
        }
        chip.chipBackgroundColor = ColorStateList.valueOf(background)
        chip.setTextColor(text)
    }
}
