/*
 * Presenter for the main screen that adds nothing to BasePresenter; MainActivity attaches itself
 * as its view.
 */
package com.obralix.qrcode.ui.main;

import com.obralix.qrcode.ui.base.BasePresenter;

class MainPresenter extends BasePresenter<MainView> {
}
