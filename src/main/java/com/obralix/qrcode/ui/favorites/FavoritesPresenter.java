/*
 * Loads favorite QR codes from the repository in the stored sort order and pushes them to the
 * attached FavoritesView. It registers on the default EventBus when constructed and unregisters in
 * detach, so every instance must be detached to stop getting events. List or sort change events
 * trigger a full reload. A favorite toggle event either reloads the list or removes a single entry
 * from the cached list. Save, delete, favorite and sort calls go straight to the repository or
 * AppStorage.
 */
package com.obralix.qrcode.ui.favorites;

import android.content.Context;

import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.data.database.QRCodeRepository;
import com.obralix.qrcode.data.local.prefs.AppStorage;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.event.EventType;
import com.obralix.qrcode.event.QREvent;
import com.obralix.qrcode.ui.base.BasePresenter;
import com.obralix.qrcode.util.AppUtils;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesPresenter extends BasePresenter<FavoritesView> {

    private QRCodeRepository dao;
    private Context context;
    /**
     * The last list loaded, kept so an unfavorite event can drop one entry without a new query.
     * When the list is not empty, this same object is what showFavorites receives.
     */
    private List<QRCodeEntity> favorites;

    FavoritesPresenter(Context appContext) {
        context = appContext;
        dao = DataManager.getInstance().getQRCodeRepository();
        // Registration here pairs with the unregister call in detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    void reloadFavorites() {
        if (AppStorage.isSortByTime(context)) {
            favorites = dao.getFavoritesByTime();
        } else {
            favorites = dao.getFavoritesByDefault();
        }
        // A null or empty result becomes a new empty list, so showFavorites never gets null from
        // this method.
        if (!AppUtils.isEmpty(favorites)) {
            getView().showFavorites(favorites);
        } else {
            getView().showFavorites(new ArrayList<>());
        }
    }
    void setSortByTime(boolean isSortByTime) {
        // Only saves the flag. Nothing is reloaded until a sort or list event arrives.
        AppStorage.setSortByTime(context, isSortByTime);
    }

    void setFavorite(Long id, boolean favorite) {
        dao.setFavorite(id, favorite);
    }

    void saveEntity(QRCodeEntity entity) {
        // A null entity is ignored rather than passed to the repository.
        if (entity == null) return;
        dao.saveEntity(entity);
    }

    void deleteEntity(QRCodeEntity entity) {
        dao.deleteEntity(entity);
    }

    // eventbus method
    @Subscribe
    public void onMessageEvent(QREvent event) {
        if (event.getType() == EventType.HISTORY_LIST_CHANGED
                || event.getType() == EventType.SORT_TYPE_CHANGED) {
            // Example: on SORT_TYPE_CHANGED the view first updates its icon from the stored flag,
            // then the list reloads in the new order.
            if (getView() != null)
                getView().onSortChanged(AppStorage.isSortByTime(context));
            reloadFavorites();
        } else if (event.getType() == EventType.QR_CODE_FAVOURITE) {

            Long findId = event.getEntityId();

            DebugLog.loge("QR_CODE_FAVOURITE");
            // Rereads the entity to get its current favorite state instead of relying on the
            // event. An unknown id is ignored.
            QRCodeEntity _item = dao.getEntity(findId);
            if (_item != null) {
                // A newly favorited entity means a full reload, since its place depends on the
                // sort order.
                if (_item.isFavorite()) {
                    reloadFavorites();
                } else {
                    if (!AppUtils.isEmpty(favorites)) {
                        // The loop must stop right after remove, because iterating on after
                        // changing the list can throw ConcurrentModificationException.
                        for (QRCodeEntity qrCodeEntity : favorites) {
                            if (qrCodeEntity.getId().equals(findId)) {
                                favorites.remove(qrCodeEntity);
                                DebugLog.loge("remove item id: " + findId);
                                if (getView() != null)
                                    getView().showFavorites(favorites);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

}
