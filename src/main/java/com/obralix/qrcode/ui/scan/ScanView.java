/*
 * Callbacks ScanPresenter uses to show a decoded entity, or to report that a scan or parse failed.
 */
package com.obralix.qrcode.ui.scan;

import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseView;

public interface ScanView extends BaseView {
    void showQRDetails(QRCodeEntity qrCodeEntity);
    void showScanFailed();
    void showParseFailed();
}
