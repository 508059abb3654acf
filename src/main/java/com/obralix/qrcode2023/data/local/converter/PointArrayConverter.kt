/*
 * Room type converter that turns an Array<Point> into a JSON string with Gson and back again. On
 * the way back, a TypeToken tells Gson the array's element type.
 */
package com.obralix.qrcode2023.data.local.converter

import android.graphics.Point
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PointArrayConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(points: Array<Point>?): String? {
        return gson.toJson(points)
    }

    @TypeConverter
    fun deserialize(data: String?): Array<Point>? {
        val type = object : TypeToken<Array<Point>>() {}.type
        return gson.fromJson(data, type)
    }
}
