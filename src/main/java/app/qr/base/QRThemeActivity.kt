package app.qr.base

/**
 * The themed activity base the screens are hosted by.
 */
typealias QRThemeActivity = BaseBannerActivity
