/*
 * Loads and saves created QR codes for the edit screen through the shared DataManager repository,
 * and passes decoded results to the attached view.
 */
package com.obralix.qrcode.ui.edit;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.data.models.CreatedQRCode;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.ui.base.BasePresenter;
import com.obralix.qrcode.decoder.QRCodeDecoder;
import com.utility.DebugLog;

class EditCreatedQRPresenter extends BasePresenter<EditCreatedQRView> {

    void loadEntity(Long id) {
        final CreatedQRCode createdQRCode = DataManager.getInstance().getQrCodeRepository().getCreatedQRCode(id);
        if (createdQRCode != null) {
            // The stored raw text is wrapped in a ZXing Result with no bytes, points or format, so
            // that the shared decoder parses it into a typed entity in the same way as a scanned
            // code.
            final Result result = new Result(createdQRCode.getRaw_text(), null, null, null);
            final BarcodeResult barcodeResult = new BarcodeResult(result, null);
            final QRCodeEntity qrCodeEntity = QRCodeDecoder.getInstance().decodeResult(barcodeResult);
            DebugLog.loge("QR Code Type: " + qrCodeEntity.getType());
            // The view may already be detached; in that case the decoded entity is dropped.
            if (getView() != null) {
                getView().showEntity(qrCodeEntity);
            }
        }
    }

    /**
     * A null encode saves nothing, but the activity still finishes with RESULT_OK.
     */
    void saveEncode(QREncode encode, Long entityId) {
        if (encode == null) {
            return;
        }

        // check if already exists
        if (!DataManager.getInstance().getQrCodeRepository().isExists(encode.content)) {
            //save
            final CreatedQRCode qrCode = new CreatedQRCode();
            // The new record carries the edited entity's id, and its created time is reset to the
            // moment of the edit.
            qrCode.setId(entityId);
            qrCode.setType(encode.type);
            qrCode.setTitle(encode.title);
            qrCode.setRaw_text(encode.content);
            qrCode.setCreated(System.currentTimeMillis()); // gets current timestamp in millis
            DataManager.getInstance().getQrCodeRepository().save(qrCode);
        }
    }

}
