/*
 * Per-entity operations that FavoritesFragment implements: opening details, and passing save,
 * delete and favorite changes to its presenter.
 */
package com.obralix.qrcode.ui.favorites;

import com.obralix.qrcode.data.models.qr.QRCodeEntity;

public interface FavoriteActions {
    void showDetails(QRCodeEntity entity);
    void saveEntity(QRCodeEntity entity);
    void deleteEntity(QRCodeEntity entity);
    void setFavorite(Long id, boolean b);
}
