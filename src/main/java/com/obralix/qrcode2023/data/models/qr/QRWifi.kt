/*
 * Holds a scanned Wi-Fi network's name, password, hidden flag and security settings.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

class QRWifi() : Serializable {
    var id: Long? = null
    var raw_data: String = ""
    var hidden = false
    var networkEncryption: String = ""
        get() {
            // Reading returns securityType whenever no encryption was stored; securityType
            // defaults to the WPA constant's name.
            if (field.isEmpty()) {
                return securityType
            }
            return field
        }

    var ssid = ""
    var password = ""
    var securityType = EnumWifiSecurity.WPA.name
}
