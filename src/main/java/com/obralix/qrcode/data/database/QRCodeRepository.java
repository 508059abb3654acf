/*
 * Wraps a greenDAO session to store scanned QR records (QRCodeEntity), the typed detail rows
 * linked to them, codes the user created, and looked-up products. Every public method first checks
 * the session and does nothing, or returns null, when it is missing. Changes to the history and
 * created lists post an EventSender event so that listeners can reload. Deleting several entities
 * removes their detail rows afterwards on an RxJava I/O thread.
 */
package com.obralix.qrcode.data.database;

import android.annotation.SuppressLint;

import com.obralix.qrcode.event.EventSender;
import com.obralix.qrcode.event.EventType;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.CreatedQRCode;
import com.obralix.qrcode.data.models.CreatedQRCodeDao;
import com.obralix.qrcode.data.models.DaoSession;
import com.obralix.qrcode.data.models.SearchProduct;
import com.obralix.qrcode.data.models.SearchProductDao;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QRCodeEntityDao;
import com.obralix.qrcode.data.models.qr.QRContact;
import com.obralix.qrcode.data.models.qr.QREmail;
import com.obralix.qrcode.data.models.qr.QREvent;
import com.obralix.qrcode.data.models.qr.QRLocation;
import com.obralix.qrcode.data.models.qr.QRMessage;
import com.obralix.qrcode.data.models.qr.QRProduct;
import com.obralix.qrcode.data.models.qr.QRTelephone;
import com.obralix.qrcode.data.models.qr.QRText;
import com.obralix.qrcode.data.models.qr.QRUrl;
import com.obralix.qrcode.data.models.qr.QRWifi;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QRCodeRepository {
    /**
     * Set only in the constructor; when it is null, every method falls through to its no-op or
     * null result.
     */
    private DaoSession daoSession;

    public QRCodeRepository(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    //region Save/Update
    public void saveEntity(QRCodeEntity entity) {
        // The creation time is overwritten with the current epoch milliseconds on every save, so
        // re-saving an existing entity also moves it in date order; greenDAO's save updates a row
        // whose key is set and inserts otherwise.
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            entity.setCreated(System.currentTimeMillis());
            qrCodeEntityDao.save(entity);
            EventSender.post(EventType.HISTORY_LIST_CHANGED);
        }
    }

    /**
     * Unlike saveEntity, the per-type savers set no timestamp and post no event; history listeners
     * only hear of changes through saveEntity's event.
     */
    public void saveUrl(QRUrl qrUrl) {
        if (daoSession != null) {
            daoSession.getQRUrlDao().save(qrUrl);
        }
    }

    public void saveEmail(QREmail qrEmail) {
        if (daoSession != null) {
            daoSession.getQREmailDao().save(qrEmail);
        }
    }

    public void saveTelephone(QRTelephone qrTelephone) {
        if (daoSession != null) {
            daoSession.getQRTelephoneDao().save(qrTelephone);
        }
    }

    public void saveContact(QRContact qrContact) {
        if (daoSession != null) {
            daoSession.getQRContactDao().save(qrContact);
        }
    }

    public void saveMessage(QRMessage qrMessage) {
        if (daoSession != null) {
            daoSession.getQRMessageDao().save(qrMessage);
        }
    }

    public void saveLocation(QRLocation qrLocation) {
        if (daoSession != null) {
            daoSession.getQRLocationDao().save(qrLocation);
        }
    }

    public void saveWifi(QRWifi qrWifi) {
        if (daoSession != null) {
            daoSession.getQRWifiDao().save(qrWifi);
        }
    }

    public void saveProduct(QRProduct qrProduct) {
        if (daoSession != null) {
            daoSession.getQRProductDao().save(qrProduct);
        }
    }

    public void saveEvent(QREvent qrEvent) {
        if (daoSession != null) {
            daoSession.getQREventDao().save(qrEvent);
        }
    }

    public void saveText(QRText qrText) {
        if (daoSession != null) {
            daoSession.getQRTextDao().save(qrText);
        }
    }
    //endregion

    //region Delete
    public void deleteEntity(QRCodeEntity entity) {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            // The linked detail row is removed here synchronously, before the entity itself,
            // whereas deleteEntities removes detail rows afterwards on a background thread.
            deleteRelationship(entity);
            qrCodeEntityDao.delete(entity);
            EventSender.post(EventType.HISTORY_LIST_CHANGED);
        }
    }

    public void deleteEntities(List<QRCodeEntity> entities) {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            // All parent rows go in one transaction, but the history event is posted before the
            // background detail cleanup has finished.
            qrCodeEntityDao.deleteInTx(entities);
            deleteRelationshipsAsync(entities);
            EventSender.post(EventType.HISTORY_LIST_CHANGED);
        }
    }

    public void deleteAllEntities() {
        if (daoSession != null) {
            // Every detail table is cleared, including rows that no entity referenced.
            daoSession.getQRCodeEntityDao().deleteAll();
            deleteAllRelationships();
            EventSender.post(EventType.HISTORY_LIST_CHANGED);
        }
    }

    @SuppressLint({"CheckResult", "DefaultLocale"})
    private void deleteRelationshipsAsync(List<QRCodeEntity> entities) {
        // Work runs on Schedulers.io and the result is delivered on the main thread. The
        // subscription is not kept, so the cleanup cannot be cancelled, and any error reaches
        // ignoreError after deleteRelationships has logged it.
        Observable.create(emitter -> deleteRelationships(entities, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> logDeleteSuccess(entities, o),
                        throwable -> ignoreError(throwable));
    }

    /**
     * Deletes detail rows one entity at a time; an exception stops the loop, so entities after the
     * failing one keep their detail rows. On success it emits true once.
     */
    private void deleteRelationships(List entities, ObservableEmitter emitter) throws Exception {
        try {
            for (QRCodeEntity entity : (List<QRCodeEntity>) entities) {
                deleteRelationship(entity);
            }
            emitter.onNext(true);
        } catch (Exception e) {
            DebugLog.loge(e);
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private static void logDeleteSuccess(List entities, Object obj) throws Exception {
        // The count is the number of entities passed, not the number of rows removed; an entity
        // with no linked detail is counted as well.
        DebugLog.loge(String.format("Delete success %d relationships", entities.size()));
    }

    /**
     * Checks the ten links in a fixed order (event, email, location, message, product, text, URL,
     * telephone, Wi-Fi, contact) and deletes only the first non-null one. For example, an entity
     * linked to both a text and a URL row loses only its text row.
     */
    private void deleteRelationship(QRCodeEntity entity) {
        if (daoSession != null) {
            if (entity.getQrEvent() != null)
                daoSession.getQREventDao().delete(entity.getQrEvent());
            else if (entity.getQrEmail() != null)
                daoSession.getQREmailDao().delete(entity.getQrEmail());
            else if (entity.getQrLocation() != null)
                daoSession.getQRLocationDao().delete(entity.getQrLocation());
            else if (entity.getQrMessage() != null)
                daoSession.getQRMessageDao().delete(entity.getQrMessage());
            else if (entity.getQrProduct() != null)
                daoSession.getQRProductDao().delete(entity.getQrProduct());
            else if (entity.getQrText() != null)
                daoSession.getQRTextDao().delete(entity.getQrText());
            else if (entity.getQrUrl() != null)
                daoSession.getQRUrlDao().delete(entity.getQrUrl());
            else if (entity.getQrTelephone() != null)
                daoSession.getQRTelephoneDao().delete(entity.getQrTelephone());
            else if (entity.getQrWifi() != null)
                daoSession.getQRWifiDao().delete(entity.getQrWifi());
            else if (entity.getQrContact() != null)
                daoSession.getQRContactDao().delete(entity.getQrContact());
        }
    }

    /**
     * Each table is cleared by its own deleteAll call, with no shared transaction around the ten
     * calls.
     */
    private void deleteAllRelationships() {
        if (daoSession != null) {
            daoSession.getQREventDao().deleteAll();
            daoSession.getQREmailDao().deleteAll();
            daoSession.getQRLocationDao().deleteAll();
            daoSession.getQRMessageDao().deleteAll();
            daoSession.getQRProductDao().deleteAll();
            daoSession.getQRTextDao().deleteAll();
            daoSession.getQRUrlDao().deleteAll();
            daoSession.getQRTelephoneDao().deleteAll();
            daoSession.getQRWifiDao().deleteAll();
            daoSession.getQRContactDao().deleteAll();
        }
    }
    //endregion

    //region Update
    public void setFavorite(Long id, boolean isFavorite) {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            // An unknown id loads null, so nothing is saved and no event is posted. The event
            // carries the id so that a listener can update a single row.
            QRCodeEntity entity = qrCodeEntityDao.load(id);
            if (entity != null) {
                entity.setFavorite(isFavorite);
                qrCodeEntityDao.save(entity);
                EventSender.post(EventType.QR_CODE_FAVOURITE, id);
            }
        }
    }
    //endregion

    //region Read
    public QRCodeEntity getEntity(Long id) {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            // greenDAO's load returns null when no row has this id.
            return qrCodeEntityDao.load(id);
        }
        return null;
    }

    public List<QRCodeEntity> getEntitiesByDate() {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            // Uses the same query chain as getEntitiesByType and differs only in passing Created
            // where that method passes Type.
            List<QRCodeEntity> entities = qrCodeEntityDao.queryBuilder()
                    .a(500)
                    .a(QRCodeEntityDao.Properties.Created)
                    .a()
                    .c();
            return entities;
        }
        return null;
    }

    public List<QRCodeEntity> getEntitiesByType() {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            List<QRCodeEntity> entities = qrCodeEntityDao.queryBuilder()
                    .a(500)
                    .a(QRCodeEntityDao.Properties.Type)
                    .a()
                    .c();
            return entities;
        }
        return null;
    }

    public List<QRCodeEntity> getFavoritesByDate() {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            // Adds a Favorite equals true condition in front of the same chain that
            // getEntitiesByDate uses.
            List<QRCodeEntity> entities = qrCodeEntityDao.queryBuilder()
                    .where(QRCodeEntityDao.Properties.Favorite.a(true))
                    .a(500)
                    .a(QRCodeEntityDao.Properties.Created)
                    .a()
                    .c();
            return entities;
        }
        return null;
    }

    public List<QRCodeEntity> getFavoritesByType() {
        if (daoSession != null) {
            QRCodeEntityDao qrCodeEntityDao = daoSession.getQRCodeEntityDao();
            List<QRCodeEntity> entities = qrCodeEntityDao.queryBuilder()
                    .where(QRCodeEntityDao.Properties.Favorite.a(true))
                    .a(500)
                    .a(QRCodeEntityDao.Properties.Type)
                    .a()
                    .c();
            return entities;
        }
        return null;
    }

    public List<CreatedQRCode> getCreatedQRCodes() {
        if (daoSession != null) {
            CreatedQRCodeDao createdQRCodeDao = daoSession.getCreatedQRCodeDao();
            List<CreatedQRCode> createdQRCodes = createdQRCodeDao.queryBuilder()
                    .a(500)
                    .a(CreatedQRCodeDao.Properties.Created)
                    .a()
                    .c();
            return createdQRCodes;
        }
        return null;
    }

    public boolean hasCreatedRawText(String rawText) {
        if (daoSession != null) {
            CreatedQRCodeDao createdQRCodeDao = daoSession.getCreatedQRCodeDao();
            // Matches rows whose raw text equals the argument exactly. Without a session the
            // method answers true rather than false.
            List<CreatedQRCode> createdQRCodes = createdQRCodeDao.queryBuilder()
                    .where(CreatedQRCodeDao.Properties.Raw_text.a(rawText))
                    .a(CreatedQRCodeDao.Properties.Created)
                    .a()
                    .c();
            return !AppUtils.isEmpty(createdQRCodes);
        } else
            return true;
    }

    public void saveCreatedQRCode(CreatedQRCode createdQRCode) {
        if (daoSession != null) {
            CreatedQRCodeDao createdQRCodeDao = daoSession.getCreatedQRCodeDao();
            // As in saveEntity, the timestamp is replaced on every save, including updates.
            createdQRCode.setCreated(System.currentTimeMillis());
            createdQRCodeDao.save(createdQRCode);
            EventSender.post(EventType.CREATED_QR_CODE_LIST_CHANGED);
        }
    }

    public void deleteCreatedQRCode(CreatedQRCode createdQRCode) {
        if (daoSession != null) {
            CreatedQRCodeDao createdQRCodeDao = daoSession.getCreatedQRCodeDao();
            createdQRCodeDao.delete(createdQRCode);
            EventSender.post(EventType.CREATED_QR_CODE_LIST_CHANGED);
        }
    }

    public CreatedQRCode getCreatedQRCode(Long id) {
        if (daoSession != null) {
            CreatedQRCodeDao createdQRCodeDao = daoSession.getCreatedQRCodeDao();
            CreatedQRCode createdQRCode = createdQRCodeDao.load(id);
            return createdQRCode;
        }
        return null;
    }

    public void deleteAllCreatedQRCodes() {
        if (daoSession != null) {
            CreatedQRCodeDao createdQRCodeDao = daoSession.getCreatedQRCodeDao();
            createdQRCodeDao.deleteAll();
            EventSender.post(EventType.CREATED_QR_CODE_LIST_CHANGED);
        }
    }

    public void saveSearchProduct(SearchProduct searchProduct) {
        if (daoSession != null) {
            SearchProductDao searchProductDao = daoSession.getSearchProductDao();
            searchProductDao.save(searchProduct);
        }
    }

    public SearchProduct getSearchProduct(String productId) {
        if (daoSession != null) {
            SearchProductDao searchProductDao = daoSession.getSearchProductDao();
            List<SearchProduct> searchProducts = searchProductDao.queryBuilder()
                    .where(SearchProductDao.Properties.ProductId.a(productId))
                    .a()
                    .c();
            // When several rows share the productId, the first one returned is used; with no match
            // the method falls through to null.
            if (!AppUtils.isEmpty(searchProducts)) return searchProducts.get(0);
        }
        return null;
    }
    //endregion
}
