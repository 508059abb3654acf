/*
 * Holds one language choice: its code, its display text and a selection flag that can be changed.
 */
package app.http

data class LanguageDetail(
    val languageCode: String,
    val languageDisplay: String,
    var isSelected: Boolean = false
)
