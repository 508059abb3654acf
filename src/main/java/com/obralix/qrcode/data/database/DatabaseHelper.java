/*
 * Opens the app database through the greenDAO-generated OpenHelper. On upgrade it runs the parent
 * upgrade and then one migration step for each version passed.
 */
package com.obralix.qrcode.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obralix.qrcode.data.models.DaoMaster;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Steps one version at a time, so an upgrade from 2 to 4 calls migrateSchema with 3 and
        // then with 4.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            migrateSchema(db, i);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    private void migrateSchema(final SQLiteDatabase db, int version) {
        // No schema migrations defined yet
        switch (version) {
            default:
                break;
        }
    }
}
