package com.obralix.qrcode2023.data.local.converter

import androidx.room.TypeConverter
import com.google.zxing.BarcodeFormat

/**
 * Stores a BarcodeFormat as its constant name, e.g. "EAN_13"; a null or unknown name reads back
 * as null.
 */
class BarcodeFormatConverter {
    @TypeConverter
    fun fromBarcodeFormat(barcodeFormat: BarcodeFormat?): String? {
        return barcodeFormat?.name
    }

    @TypeConverter
    fun toBarcodeFormat(value: String?): BarcodeFormat? {
        return BarcodeFormat.values().firstOrNull { it.name == value }
    }
}
