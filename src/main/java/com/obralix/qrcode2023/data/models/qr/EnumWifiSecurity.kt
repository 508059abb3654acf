package com.obralix.qrcode2023.data.models.qr

/**
 * Wi-Fi security kinds; the name is what QRWifi.securityType stores.
 */
enum class EnumWifiSecurity {
    WPA
}
