/*
 * Combines the base view and row callbacks with one method that receives the created codes to
 * display.
 */
package com.obralix.qrcode.ui.history.create;

import com.obralix.qrcode.data.models.CreatedQRCode;
import com.obralix.qrcode.ui.base.BaseView;

import java.util.List;

public interface CreatedQRView extends BaseView, CreatedQRCallback {

  void showCreatedQRCodes(List<CreatedQRCode> items);
}
