/*
 * QRThemeActivity is another name for app.qr.base.BaseBannerActivity.
 */
package base

typealias QRThemeActivity = app.qr.base.BaseBannerActivity
