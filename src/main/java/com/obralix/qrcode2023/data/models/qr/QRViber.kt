/*
 * Extends QRTelephone without adding members, so all its fields and methods are inherited.
 */
package com.obralix.qrcode2023.data.models.qr

class QRViber : QRTelephone()
