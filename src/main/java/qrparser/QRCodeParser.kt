/*
 * Both names below refer to the one app.qr.QrResultMapper type.
 */
package qrparser

typealias QRCodeParser = app.qr.QrResultMapper
typealias QrEntityFactory = app.qr.QrResultMapper
