package com.obralix.qrcode2023

import com.obralix.ads.models.AdPlace
import kotlin.reflect.full.memberProperties

/**
 * Every property here must be an AdPlace, because toList casts each one. The name on each AdPlace
 * stays empty until toList has run.
 */
object AdPlaces {
    // Banner quảng cáo nhỏ dưới đáy màn hình
    val small_banner_bottom = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        )
    )

    // Banner quảng cáo nhỏ khi tạo mới
    val small_banner_create = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Banner quảng cáo vừa trên màn hình trống
    val medium_banner_empty_screen = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Banner quảng cáo vừa trên màn hình khi thoát ứng dụng
    val medium_banner_exit_dialog = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Quảng cáo quảng cáo gốc trong nội dung
    val native_content = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Quảng cáo quảng cáo gốc khi tạo mới
    val native_create = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Quảng cáo quảng cáo gốc khi thoát ứng dụng
    val native_exit_dialog = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Quảng cáo quảng cáo gốc trên màn hình trống
    val native_empty_screen = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Quảng cáo xen kẽ khi hiển thị kết quả quét
    val interstitial_show_scan_result = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    )

    // Quảng cáo xen kẽ khi quay lại màn hình kết quả quét
    val interstitial_back_scan_result = AdPlace(
        ids = listOf("", "", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
    )

    // Quảng cáo xen kẽ khi quay lại màn hình kết quả tạo mới
    val interstitial_back_create_result = AdPlace(
        ids = listOf("", "", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
    )

    // Quảng cáo xen kẽ khi mở ứng dụng
    val inter_open_ad = AdPlace(
        ids = listOf(
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        )
    )

    /**
     * Only the third id is non-empty here; the list still keeps three positions, like the other
     * places.
     */
    val app_open_ad = AdPlace(
        ids = listOf(
            "",
            "",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        )
    )

    /**
     * Stamps each AdPlace with its property name, so small_banner_bottom.name becomes
     * "small_banner_bottom". The name is written onto the shared instance, so repeated calls
     * rewrite the same value. A property of any other type makes the cast throw
     * ClassCastException. memberProperties needs kotlin-reflect at runtime.
     */
    fun toList(): List<AdPlace> = AdPlaces::class.memberProperties.map {
        (it.get(this) as AdPlace).apply { name = it.name }
    }
}
