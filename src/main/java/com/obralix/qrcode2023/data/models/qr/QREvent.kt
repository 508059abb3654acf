/*
 * Holds a calendar event from a QR code. Dates and times are kept both as strings and as start and
 * end Longs, with optional coordinates.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

class QREvent : Serializable {
    var id: Long? = null
    var raw_data: String = ""
    var title: String = ""

    var startDateString: String = ""
    var startTimeString: String = ""
    var endDateString: String = ""
    var endTimeString: String = ""
    var location: String = ""
    var organizer: String = ""
    var description: String = ""
    var url: String = ""
    var start: Long = 0
    var end: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var startAllDay: Boolean = false
    var endAllDay: Boolean = false

    /**
     * True only when both the start and the end are flagged all-day.
     */
    fun hasAllDay(): Boolean {
        return startAllDay && endAllDay
    }
}
