/*
 * Builds a new QRCodeEntity and assigns it the source's values, so reassigning a field on the copy
 * leaves the source unchanged.
 */
package com.obralix.qrcode2023.data.models.qr

/**
 * Field-by-field copy of a QRCodeEntity (stored and in-memory fields); qrDetail and searchProduct
 * are shared, not copied.
 */
object QrCodeEntityCopier {
    fun copyOf(entity: QRCodeEntity): QRCodeEntity {
        // A field added to QRCodeEntity stays at its default in copies until a line is added here.
        return QRCodeEntity().also {
            it.id = entity.id
            it.title = entity.title
            it.rawDataText = entity.rawDataText
            it.typeImport = entity.typeImport
            it.subType = entity.subType
            it.created = entity.created
            it.isFavorite = entity.isFavorite
            it.note = entity.note
            it.barcodeFormat = entity.barcodeFormat
            it.qrContact__resolvedKey = entity.qrContact__resolvedKey
            it.customDesign = entity.customDesign
            it.qrDetail = entity.qrDetail
            it.isChecked = entity.isChecked
            it.searchProduct = entity.searchProduct
        }
    }
}
