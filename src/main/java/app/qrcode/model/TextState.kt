/*
 * Holds three mutable text values, each starting as an empty string.
 */
package app.qrcode.model

class TextState {
    var first: String = ""
    var second: String = ""
    var third: String = ""
}
