/*
 * Loads the created QR codes from the repository obtained through DataManager and hands them to
 * the attached CreatedQRView. The list is loaded again whenever onMessageEvent receives a QREvent
 * reporting a changed created-code list or a changed sort type. The delete methods only call the
 * repository and never refresh the view themselves, so the view changes only on such an event or a
 * direct call to loadCreatedQRCodes.
 */
package com.obralix.qrcode.ui.history.create;

import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.data.database.QRCodeRepository;
import com.obralix.qrcode.data.models.CreatedQRCode;
import com.obralix.qrcode.event.EventType;
import com.obralix.qrcode.event.QREvent;
import com.obralix.qrcode.ui.base.BasePresenter;
import com.obralix.qrcode.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryCreatePresenter extends BasePresenter<CreatedQRView> {
    private final QRCodeRepository repository;
    private List<CreatedQRCode> createdQrCodes;

    HistoryCreatePresenter() {
        repository = DataManager.getInstance().getQrCodeRepository();
        EventBus.getDefault().a(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().b(this);
    }

    void loadCreatedQRCodes() {
        // With no view attached, the repository is not queried at all.
        if (getView() == null) return;

        createdQrCodes = repository.getCreatedQRCodes();
        // If AppUtils.isEmpty reports the result as empty, a new empty list is passed instead, so
        // the view still gets a list to clear its rows with.
        if (!AppUtils.isEmpty(createdQrCodes)) {
            getView().showCreatedQRCodes(createdQrCodes);
        } else {
            getView().showCreatedQRCodes(new ArrayList<>());
        }
    }

    void deleteCreatedQRCode(CreatedQRCode createdQRCode) {
        repository.deleteCreatedQRCode(createdQRCode);
    }

    void deleteAll() {
        repository.deleteAllCreatedQRCodes();
    }

    @Subscribe
    public void onMessageEvent(QREvent event) {
        if (event.getType() == EventType.CREATED_QR_CODE_LIST_CHANGED
                || event.getType() == EventType.SORT_TYPE_CHANGED) {
            loadCreatedQRCodes();
        }
    }
}
