/*
 * Makes app.qr.QrEncodeMapper usable under that name from package qr.
 */
package qr

typealias QrEncodeMapper = app.qr.QrEncodeMapper
