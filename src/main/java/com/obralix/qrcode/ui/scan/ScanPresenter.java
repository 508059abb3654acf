/*
 * Turns a camera result or a picked image path into a QRCodeEntity through QRCodeDecoder, saves it
 * in the repository, and tells the attached ScanView what to show. Both paths meet in
 * onEntityReady. Gallery decoding runs on the io scheduler, with a loading indicator shown first
 * and hidden in either handler on the main thread. Every view call checks getView, since the view
 * may already be detached.
 */
package com.obralix.qrcode.ui.scan;

import android.annotation.SuppressLint;
import android.content.Context;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BasePresenter;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.decoder.QRCodeDecoder;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ScanPresenter extends BasePresenter<ScanView> {
    private Context context;

    ScanPresenter(Context context) {
        this.context = context;
    }

    /**
     * Decodes synchronously on the caller's thread; a null entity leads to showParseFailed.
     */
    void handleBarcode(BarcodeResult result) {
        DebugLog.loge("RAW_DATA:\n" + result.c());
        QRCodeEntity qrCodeEntity = QRCodeDecoder.getInstance().decodeResult(result);
        onEntityReady(qrCodeEntity);
    }

    @SuppressLint("CheckResult")
    void parseText(String imgPath) {

        AppUtils.showLoading(context,
                context.getString(R.string.msg_scanning));

        // Decode the picked image off the main thread
        Observable.create((ObservableOnSubscribe<Object>) e -> {
            try {
                QRCodeEntity qrCodeEntity = QRCodeDecoder.getInstance().decodeFile(imgPath);
                if (qrCodeEntity != null) {
                    e.onNext(qrCodeEntity);
                } else {
                    e.onError(new NullPointerException("qrCodeEntity NULL"));
                }
            } catch (Exception ex) {
                e.onError(ex);
                ex.printStackTrace();
            }
            e.onComplete();
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onParsed,
                        this::onParseError
                );
    }

    /**
     * Receives only non-null entities, since the emitter never emits null.
     */
    private void onParsed(Object data) throws Exception {
        AppUtils.hideLoading();
        if (data != null) {
            onEntityReady((QRCodeEntity) data);
        } else {
            if (getView() != null) {
                getView().showScanFailed();
            }
        }
    }

    /**
     * Decode failures and null results end here and call showScanFailed, which resumes scanning,
     * rather than showParseFailed, which restarts it.
     */
    private void onParseError(Throwable throwable) throws Exception {
        AppUtils.hideLoading();
        DebugLog.loge(throwable.getMessage());
        if (getView() != null) {
            getView().showScanFailed();
        }
    }

    private void onEntityReady(QRCodeEntity qrCodeEntity) {
        if (qrCodeEntity != null) {
            // The entity is saved before the view check, so it is stored even when no view is
            // attached.
            DataManager.getInstance().getQrCodeRepository().save(qrCodeEntity);
            if (getView() != null) {
                getView().showQRDetails(qrCodeEntity);
            }
        } else {
            if (getView() != null) {
                getView().showParseFailed();
            }
        }
    }
}
