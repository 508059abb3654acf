package app.util

import java.text.Normalizer

object StringUtils {
    /** The text in Unicode composed form (NFC), so each accented letter is one character. */
    fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)
}
