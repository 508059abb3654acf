/*
 * Lets code in base use app.qr.base.BaseFragment under the same name.
 */
package base

typealias BaseFragment = app.qr.base.BaseFragment
