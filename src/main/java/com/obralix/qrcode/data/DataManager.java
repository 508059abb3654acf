/*
 * Holds one process-wide set of storage and database objects. init opens the writable "qr-code-db"
 * database through DatabaseHelper, starts a greenDAO session on it and wraps that session in a
 * QRCodeRepository; release drops them again. The getters return null until init runs and again
 * after release.
 */
package com.obralix.qrcode.data;

import android.content.Context;

import com.obralix.qrcode.data.local.storage.AppStorage;
import com.obralix.qrcode.data.database.DatabaseHelper;
import com.obralix.qrcode.data.database.QRCodeRepository;
import com.obralix.qrcode.data.models.DaoMaster;
import com.obralix.qrcode.data.models.DaoSession;
import com.utility.DebugLog;

import org.greenrobot.greendao.database.Database;

public class DataManager {

    private Context context;

    private static DataManager instance;
    private AppStorage storage;
    private Database database;
    private DaoSession daoSession;
    private QRCodeRepository qrCodeRepository;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public AppStorage getStorage() {
        return storage;
    }

    public QRCodeRepository getQrCodeRepository() {
        return qrCodeRepository;
    }

    public void setStorage(AppStorage storage) {
        this.storage = storage;
    }

    /**
     * release runs first, so calling init a second time drops the earlier session before replacing
     * it.
     */
    public void init(Context context) {
        release();
        this.context = context;
        setStorage(new AppStorage(this.context));
        database = new DatabaseHelper(this.context, "qr-code-db").getWritableDb();
        daoSession = new DaoMaster(database).newSession();
        qrCodeRepository = new QRCodeRepository(daoSession);
    }

    /**
     * Exceptions are logged and swallowed, so if clearing the session throws, the database and
     * repository fields keep their values.
     */
    public void release() {
        try {
            this.context = null;
            storage = null;
            if (daoSession != null) {
                daoSession.clear();
                daoSession = null;
            }
            if (database != null) {
                database.e();
                database = null;
            }
            qrCodeRepository = null;
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }
}
