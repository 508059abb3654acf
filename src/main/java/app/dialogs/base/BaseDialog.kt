/*
 * Lets dialog code refer to the library's MaterialDialog by a shorter local name.
 */
package app.dialogs.base

typealias BaseDialog = com.afollestad.materialdialogs.MaterialDialog
