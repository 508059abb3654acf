/*
 * View type for the main screen that adds nothing to BaseView and is implemented by MainActivity.
 */
package com.obralix.qrcode.ui.main;

import com.obralix.qrcode.ui.base.BaseView;

interface MainView extends BaseView {
}
