/*
 * Callbacks that FavoritesPresenter uses to hand its screen the favorites list and the current
 * sort mode.
 */
package com.obralix.qrcode.ui.favorites;

import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseView;

import java.util.List;

public interface FavoritesView extends BaseView {
    void showFavorites(List<QRCodeEntity> qrCodeEntities);

    void onSortChanged(boolean isSortByTime);
}
