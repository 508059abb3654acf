package app.qr

import com.google.zxing.Result
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode

/** Maps a created code (QREncode) to the stored entity and back. */
object QrEncodeMapper {

    /**
     * The content is parsed like a scan (subType, detail, title); a type, detail or title the
     * encode carries wins. The entity is marked CREATED.
     */
    @JvmStatic
    fun toEntity(encode: QREncode): QRCodeEntity {
        val entity = QrResultMapper.getInstance().createEntity(Result(encode.content, null, null, encode.barcodeFormat))
        if (encode.type.isNotEmpty()) entity.subType = encode.type
        if (encode.qrDetail != null) entity.qrDetail = encode.qrDetail
        if (encode.title.isNotEmpty()) entity.title = encode.title
        entity.typeImport = QrTypes.QrSource.CREATED.value
        entity.created = if (encode.created > 0) encode.created else System.currentTimeMillis()
        entity.customDesign = encode.customDesign
        encode.qrSearchProduct?.let { entity.searchProduct = it }
        return entity
    }

    @JvmStatic
    fun toEncode(entity: QRCodeEntity): QREncode = QREncode().apply {
        id = entity.id
        createdQrCodeId = entity.id
        type = entity.subType
        content = entity.rawDataText
        created = entity.created
        barcodeFormat = entity.barcodeFormat
        qrDetail = entity.qrDetail
        title = entity.title
        customDesign = entity.customDesign
        qrSearchProduct = entity.searchProduct
    }
}

/** The create screens' name for [QrEncodeMapper.toEntity]. */
object QrEntityFactory {
    @JvmStatic
    fun fromEncode(encode: QREncode): QRCodeEntity = QrEncodeMapper.toEntity(encode)
}

/** Tint rule of the created-code screens: social screens keep their brand colours. */
fun isNotGroupItem(fragment: androidx.fragment.app.Fragment): Boolean = QrResultMapper.isNotEntityItem(fragment)

typealias QrCodeHelper = QrResultMapper
typealias QRCodeParser = QrResultMapper
