/*
 * Callback through which a create fragment hands back the QREncode it built.
 */
package com.obralix.qrcode.ui.edit;

import com.obralix.qrcode.data.models.qr.QREncode;

public interface EncodeCallback {
    void onEncodeCreated(QREncode encode);
}
