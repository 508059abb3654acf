/*
 * Central list of string labels handed to Tracker.log, grouped by the part of the app they
 * describe. The value of each constant, not its name, is the text that reaches Firebase Analytics.
 * Renaming a constant is harmless, but changing a value makes new reports diverge from old ones.
 * Any value passed as Tracker.log's screenName becomes a Firebase event name, so it must follow
 * Firebase's naming rules: letters, digits and underscores, starting with a letter, at most 40
 * characters.
 */
package com.obralix.qrcode_theme.tracking

object Events {
    /**
     * This is not an event. Tracker.log uses it as a bundle parameter key, so every logged event
     * also carries its event name under this one shared key and all events can be filtered by a
     * single parameter.
     */
    const val FILTER_ALL_EVENTS = "calc_all_events"

    //region Screen
    const val ui_create = "ui_create"
    /**
     * Tracker.log sends only the string, not the region it sits in. Values must therefore stay
     * unique across the whole object for reports to tell them apart.
     */
    const val ui_favorite = "ui_favorite"
    const val ui_history = "ui_history"
    const val ui_scan = "ui_scan"
    const val ui_setting = "ui_setting"
    const val ui_create_result = "ui_create_result"
    const val ui_edit_qr_1 = "ui_edit_qr_1"
    const val ui_edit_qr_2 = "ui_edit_qr_2"
    const val ui_edit_qr_3 = "ui_edit_qr_3"
    //endregion

    //region Create qr
    const val wifi = "wifi"
    /**
     * These are labels for QR content types. The ac_open_ constants below reuse several of these
     * words behind a prefix, and only that prefix keeps the two groups apart in reports.
     */
    const val email = "email"
    const val phone = "phone"
    const val location = "location"
    const val website = "website"
    const val event = "event"
    const val text = "text"
    const val contact = "contact"
    const val vcard = "vcard"
    const val app = "app"
    const val facebook = "facebook"
    const val instagram = "instagram"
    const val messenger = "messenger"
    const val paypal = "paypal"
    const val spotify = "spotify"
    const val twitter = "twitter"
    const val viber = "viber"
    const val whatsapp = "whatsapp"
    const val youtube = "youtube"
    //endregion

    //region History
    const val favorite = "favorite"
    const val unfavorite = "unfavorite"
    const val unfavorite_all = "unfavorite_all"
    const val delete = "delete"
    const val delete_all = "delete_all"
    const val export = "export"
    /**
     * The trailing underscore is needed because import is a Kotlin keyword; the value sent is
     * still plain import.
     */
    const val import_ = "import"
    const val filter = "filter"
    const val search = "search"
    const val edit_qr = "edit_qr"
    //endregion

    //region Scan Qr
    const val flash_on = "flash_on"
    /**
     * Toggles are split into on/off pairs because Tracker.log sends only a name and has no room
     * for a boolean.
     */
    const val flash_off = "flash_off"
    const val camera_front = "camera_front"
    const val pick_image = "pick_image"
    const val multi_select = "multi_select"
    const val scan_success = "scan_success"
    const val vibrate_on = "vibrate_on"
    const val vibrate_off = "vibrate_off"
    const val sound_on = "sound_on"
    const val sound_off = "sound_off"
    const val input_barcode = "input_barcode"
    const val batch_use = "batch_use"
    const val barcode = "barcode"
    const val clipboard = "clipboard"
    const val web_in_app_on = "web_in_app_on"
    const val web_in_app_off = "web_in_app_off"
    const val open_web_on = "open_web_on"
    const val open_web_off = "open_web_off"
    const val scan_effect_on = "scan_effect_on"
    const val scan_effect_off = "scan_effect_off"
    //endregion

    //region Setting
    const val theme = "theme"
    const val language = "language"
    const val help = "help"
    const val search_engine = "search_engine"
    //endregion

    //region Edit Qr
    const val edit_my_card = "edit_my_card"
    const val qr_design_1 = "qr_design_1"
    const val qr_design_2 = "qr_design_2"
    const val qr_design_3 = "qr_design_3"
    const val save_edit_qr = "save_edit_qr"
    const val share_help = "share_help"
    //endregion

    //region Action
    const val ac_call = "ac_call"
    /**
     * Each ac_ value is a distinct string even where it matches a History label, such as
     * ac_favorite next to favorite, so the two are counted apart.
     */
    const val ac_send_sms = "ac_send_sms"
    const val ac_send_mms = "ac_send_mms"
    const val ac_send_email = "ac_send_email"
    const val ac_add_to_contact = "ac_add_to_contact"
    const val ac_add_to_event = "ac_add_to_event"
    const val ac_open_facebook = "ac_open_facebook"
    const val ac_open_youtube = "ac_open_youtube"
    const val ac_open_twitter = "ac_open_twitter"
    const val ac_open_instagram = "ac_open_instagram"
    const val ac_open_spotify = "ac_open_spotify"
    const val ac_connect_wifi = "ac_connect_wifi"
    const val ac_open_paypal = "ac_open_paypal"
    const val ac_add_note = "ac_add_note"
    const val ac_edit_note = "ac_edit_note"
    const val ac_delete_note = "ac_delete_note"
    const val ac_get_direction = "ac_get_direction"
    const val ac_show_on_map = "ac_show_on_map"
    const val ac_copy = "ac_copy"
    const val ac_search_amazon = "ac_search_amazon"
    const val ac_search_online = "ac_search_online"
    const val ac_open_browser = "ac_open_browser"
    const val ac_share = "ac_share"
    const val ac_favorite = "ac_favorite"
    const val ac_copy_password = "ac_copy_password"
    const val ac_open_viber = "ac_open_viber"
    const val ac_open_whatsapp = "ac_open_whatsapp"
    const val ac_unfavorite = "ac_unfavorite"
    //endregion


    //region Action Option
    const val op_edit_qr = "op_edit"
    const val op_create_new = "op_create_new"
    const val op_view_image = "op_view_image"
    const val op_save_text = "op_save_text"
    const val op_print = "op_print"
    const val op_faq = "op_faq"
    /**
     * save, share and share_png have no op_ prefix even though they sit in this region, so reports
     * must look them up by these bare values.
     */
    const val save = "save"
    const val share = "share"
    const val share_png = "share_png"
    const val op_delete = "op_delete"
    //endregion
}
