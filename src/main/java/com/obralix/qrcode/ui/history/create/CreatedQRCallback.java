/*
 * Row actions a created-code adapter reports: delete an entry or share it.
 */
package com.obralix.qrcode.ui.history.create;

import com.obralix.qrcode.data.models.CreatedQRCode;

public interface CreatedQRCallback {

  void deleteCreatedQRCode(CreatedQRCode entity);

  void shareCreatedQRCode(CreatedQRCode entity);
}
