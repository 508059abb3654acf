/*
 * Each validator checks, for one barcode format, whether a text passes that format's length and
 * character rules. The EAN and UPC validators also test a trailing check digit through
 * hasValidCheckDigit. The validators hold no state and share only the two private helpers, so a
 * caller picks the one for its format and calls isValid.
 */
package validators

/**
 * Checks whether a text can be written in one barcode format (the rules of the ZXing writers).
 */
interface BarcodeValidator {
    fun isValid(content: String): Boolean
}

/**
 * Only ASCII 0-9 pass, so empty text and digits from other scripts fail.
 */
private fun String.isDigits() = isNotEmpty() && all { it in '0'..'9' }

/** UPC/EAN check digit: digits are weighted 3,1,3,... from the right. */
private fun hasValidCheckDigit(code: String): Boolean {
    val body = code.dropLast(1)
    // For 5901234123457, the body 590123412345 read from the right weighs to 83, and (10 - 3) % 10
    // = 7 matches the last digit. The outer % 10 makes a sum ending in 0 expect a check digit of
    // 0.
    val sum = body.reversed().mapIndexed { i, c -> (c - '0') * if (i % 2 == 0) 3 else 1 }.sum()
    return (10 - sum % 10) % 10 == code.last() - '0'
}

class QrCodeValidator : BarcodeValidator {
    override fun isValid(content: String) = content.isNotEmpty() && content.length <= 2953
}

class DataMatrixValidator : BarcodeValidator {
    override fun isValid(content: String) = content.isNotEmpty() && content.length <= 2335
}

class Pdf417Validator : BarcodeValidator {
    override fun isValid(content: String) = content.isNotEmpty() && content.length <= 1850
}

class AztecValidator : BarcodeValidator {
    override fun isValid(content: String) = content.isNotEmpty() && content.length <= 3067
}

class Code128Validator : BarcodeValidator {
    override fun isValid(content: String) = content.length in 1..80 && content.all { it.code < 128 }
}

class Code39Validator : BarcodeValidator {
    /**
     * Lowercase letters fail, because nothing is uppercased before the check.
     */
    override fun isValid(content: String) = content.length in 1..80 && content.all { it in "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%" }
}

class Code93Validator : BarcodeValidator {
    override fun isValid(content: String) = content.length in 1..80 && content.all { it.code < 128 }
}

class CodabarValidator : BarcodeValidator {
    override fun isValid(content: String): Boolean {
        // Start and stop letters are stripped only when both ends are A-D in either case: A123B
        // checks 123, but A123 keeps the A and fails.
        val body = if (content.length >= 2 && content.first().uppercaseChar() in "ABCD" && content.last().uppercaseChar() in "ABCD") content.substring(1, content.length - 1) else content
        return body.isNotEmpty() && body.all { it in "0123456789-$:/.+" }
    }
}

class ItfValidator : BarcodeValidator {
    override fun isValid(content: String) = content.isDigits() && content.length % 2 == 0 && content.length <= 80
}

class Ean13Validator : BarcodeValidator {
    /**
     * Twelve digits pass without a check; thirteen must end in the right check digit.
     */
    override fun isValid(content: String) = content.isDigits() && (content.length == 12 || (content.length == 13 && hasValidCheckDigit(content)))
}

class Ean8Validator : BarcodeValidator {
    override fun isValid(content: String) = content.isDigits() && (content.length == 7 || (content.length == 8 && hasValidCheckDigit(content)))
}

class UpcAValidator : BarcodeValidator {
    override fun isValid(content: String) = content.isDigits() && (content.length == 11 || (content.length == 12 && hasValidCheckDigit(content)))
}

/** UPC-E: number system 0 or 1, six digits, optional check digit (checked on the expanded UPC-A). */
class UpcEValidator : BarcodeValidator {
    override fun isValid(content: String): Boolean {
        // isDigits has already ruled out empty text, and the length test comes before content[0],
        // so that index always exists.
        if (!content.isDigits() || content.length !in 7..8 || content[0] !in "01") return false
        return content.length == 7 || hasValidCheckDigit(com.google.zxing.oned.UPCEReader.convertUPCEtoUPCA(content))
    }
}
