package app.encode

/**
 * Prepares text for the QR writer. The writer is given the UTF-8 character set hint, so the text
 * is passed on as it is.
 */
object ContentEncoder {
    fun encode(content: String): String = content
}
