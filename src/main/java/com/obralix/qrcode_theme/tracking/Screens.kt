/*
 * Defines fixed string identifiers for the app's screens, gathered in one object so callers share
 * the same names.
 */
package com.obralix.qrcode_theme.tracking

object Screens {
  /**
   * As const vals, these are compile-time constants inlined at each use site.
   */
  const val CREATE: String = "create_screen"
  const val CREATE_RESULT: String = "create_result_screen"
  const val SCAN: String = "scan_screen"
  const val SCAN_RESULT: String = "scan_result_screen"
  const val HISTORY: String = "history_screen"
  const val FAVORITE: String = "favorite_screen"
  const val SETTING: String = "setting_screen"

  const val EDIT_QR: String = "edit_qr_screen"
}
