/*
 * Contract the edit activity implements: it receives the decoded entity to display and the encode
 * results.
 */
package com.obralix.qrcode.ui.edit;

import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseView;

public interface EditCreatedQRView extends BaseView, EncodeCallback {
    void showEntity(QRCodeEntity entity);
}
