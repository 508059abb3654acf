/*
 * Room row for the qr_template table, holding one design per raw text: colours, logo, caption,
 * caption position and frame. Columns carry Gson names too, and toString prints every design field
 * on its own line.
 */
package com.obralix.qrcode2023.data.models.qr

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike QRCodeEntity, rawDataText is not trimmed here, so texts that differ only in surrounding
 * spaces are separate templates under this unique index.
 */
@Entity(tableName = "qr_template", indices = [Index(value = ["raw_data_text"], unique = true)])
open class QRCodeTemplate : Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @SerializedName("id")
    var id: Long = 0

    @ColumnInfo(name = "raw_data_text")
    @SerializedName("raw_data_text")
    var rawDataText = ""

    /**
     * These columns are nullable to match the migration DDL, so rows loaded from the table can
     * carry null, while new instances start with empty strings and 0.
     */
    @ColumnInfo(name = "foreground_color")
    @SerializedName("foreground_color")
    var foregroundColor: String? = ""

    @ColumnInfo(name = "background_color")
    @SerializedName("background_color")
    var backgroundColor: String? = ""

    @ColumnInfo(name = "logo")
    @SerializedName("logo")
    var logo: String? = ""

    @ColumnInfo(name = "text")
    @SerializedName("text")
    var text: String? = ""

    @ColumnInfo(name = "text_position")
    @SerializedName("text_position")
    var textPosition: Int? = 0

    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    var textColor: String? = ""

    @ColumnInfo(name = "frame_setting")
    @SerializedName("frame_setting")
    var frameSetting: String? = ""

    @ColumnInfo(name = "frame_color")
    @SerializedName("frame_color")
    var frameColor: String? = ""

    /**
     * Room does not store this field; it links a template to its entry in memory only.
     */
    @Ignore
    var qrCodeEntity: QRCodeEntity? = null


    override fun toString(): String {
        return "QRCodeTemplate: " +
                "raw = $rawDataText \n " +
                "foregroundColor = $foregroundColor \n " +
                "backgroundColor = $backgroundColor \n " +
                "logo = $logo \n " +
                "text = $text \n " +
                "textPosition = $textPosition \n " +
                "textColor = $textColor \n " +
                "frameSetting = $frameSetting \n " +
                "frameColor = $frameColor"
    }
}
