/*
 * Defines a version 1 SQLite schema of thirteen tables and opens, creates, checks, clears and
 * tracks it, handing out one cached DAO object per accessor. The tables split code records by
 * payload kind (contact, email, event, location, message, product, telephone, text, URL, Wi-Fi),
 * plus CREATED_QRCODE, SEARCH_PRODUCT and a QRCODE_ENTITY table that points at the detail rows by
 * id. Room calls createOpenHelper to get a helper whose RoomOpenHelper callback runs
 * createAllTables on a new file, onValidateSchema after migrations, dropAllTables on destructive
 * fallback, and onOpen each time the file is opened. The table list appears in the DDL, in the
 * validator, in dropAllTables, in clearAllTables and in the invalidation tracker, so a table or
 * column change must be made in each of them. The identity string written to room_master_table
 * must stay equal to the first string passed to RoomOpenHelper.
 */
package com.obralix.qrcode2023.data.local.old_database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import g5.CreatedQrCodeDao;
import g5.CreatedQrCodeDaoImpl;
import g5.ExtraDao;
import g5.ExtraDaoImpl;
import g5.QrMessageDao;
import g5.QrMessageDaoImpl;
import g5.QrProductDao;
import g5.QrProductDaoImpl;
import g5.QrCodeEntityDao;
import g5.QrTelephoneDao;
import g5.QrCodeEntityDaoImpl;
import g5.QrTelephoneDaoImpl;
import g5.QrContactDao;
import g5.QrTextDao;
import g5.QrContactDaoImpl;
import g5.QrTextDaoImpl;
import g5.QrEmailDao;
import g5.QrUrlDao;
import g5.QrEmailDaoImpl;
import g5.QrUrlDaoImpl;
import g5.SearchProductDao;
import g5.SearchProductDaoImpl;
import g5.QrEventDao;
import g5.QrEventDaoImpl;
import g5.QrLocationDao;
import g5.QrLocationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of OldAppDatabase that implements its DAO accessors and schema hooks;
 * mCallbacks, mDatabase, beginTransaction and the other members used without a local declaration
 * come from the superclass chain.
 */
@SuppressWarnings("ALL")
public final class OldAppDatabase_Impl extends OldAppDatabase {
  /**
   * Each DAO field starts null and is assigned at most once, under the lock on this, by its
   * accessor; volatile makes a DAO built by one thread visible fully constructed to another thread
   * that reads it on the unlocked fast path.
   */
  private volatile CreatedQrCodeDao createdQrCodeDao;

  private volatile QrCodeEntityDao qrCodeEntityDao;

  private volatile QrContactDao qrContactDao;

  private volatile QrEmailDao qrEmailDao;

  private volatile SearchProductDao searchProductDao;

  private volatile QrEventDao qrEventDao;

  private volatile QrLocationDao qrLocationDao;

  private volatile QrMessageDao qrMessageDao;

  private volatile QrProductDao qrProductDao;

  private volatile QrTelephoneDao qrTelephoneDao;

  private volatile QrTextDao qrTextDao;

  private volatile QrUrlDao qrUrlDao;

  /**
   * Builds no database yet: it wraps the schema delegate in a RoomOpenHelper and asks the
   * configured factory for a helper, and the file is opened later, when a readable or writable
   * database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; of the two strings passed after the delegate, the
    // first is the identity hash compared with the row stored in room_master_table, and the second
    // is an alternate hash that RoomOpenHelper also accepts as a match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CREATED_QRCODE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `TYPE` TEXT, `TITLE` TEXT, `RAW_TEXT` TEXT, `CREATED` INTEGER NOT NULL, `UPDATED` INTEGER NOT NULL)");
        // QRCODE_ENTITY reaches the detail tables only through the nullable QR_*_ID integer
        // columns; there are no FOREIGN KEY clauses, so SQLite never checks these ids against the
        // other tables, and deleting a detail row leaves the id here unchanged. CREATED is
        // nullable here, unlike in CREATED_QRCODE, and FAVORITE is the only NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRCODE_ENTITY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `TYPE` TEXT, `TITLE` TEXT, `CREATED` INTEGER, `FAVORITE` INTEGER NOT NULL, `QR_CONTACT_ID` INTEGER, `QR_EMAIL_ID` INTEGER, `QR_EVENT_ID` INTEGER, `QR_LOCATION_ID` INTEGER, `QR_MESSAGE_ID` INTEGER, `QR_PRODUCT_ID` INTEGER, `QR_TELEPHONE_ID` INTEGER, `QR_TEXT_ID` INTEGER, `QR_URL_ID` INTEGER, `QR_WIFI_ID` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRCONTACT` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `ADDRESS` TEXT, `PHONE` TEXT, `EMAIL` TEXT, `JOB` TEXT, `BIRTHDAY` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QREMAIL` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `TOS` TEXT, `CCS` TEXT, `BCCS` TEXT, `SUBJECT` TEXT, `BODY` TEXT)");
        // SEARCH_PRODUCT is the one table without a RAW_DATA column; AVG_PRICE is TEXT, so SQLite
        // orders and compares it as a string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SEARCH_PRODUCT` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PRODUCT_ID` TEXT, `BARCODE` TEXT, `NAME` TEXT, `MODEL` TEXT, `MANUFACTURER` TEXT, `IMAGE` TEXT, `AVG_PRICE` TEXT, `SPEC` TEXT, `FEATURE` TEXT, `DESCRIPTION` TEXT)");
        // START and END are INTEGER while LATITUDE and LONGITUDE are REAL; the validator below
        // repeats these exact type names, so changing one here needs the matching change there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QREVENT` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `TITLE` TEXT, `START` INTEGER, `START_ALL_DAY` INTEGER, `END` INTEGER, `END_ALL_DAY` INTEGER, `LOCATION` TEXT, `ORGANIZER` TEXT, `DESCRIPTION` TEXT, `URL` TEXT, `LATITUDE` REAL, `LONGITUDE` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRLOCATION` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `LATITUDE` REAL, `LONGITUDE` REAL, `ALTITUDE` REAL, `QUERY` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRMESSAGE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `NUMBERS` TEXT, `SUBJECT` TEXT, `BODY` TEXT)");
        // SEARCH_PRODUCT_ID is a plain nullable integer with no constraint to SEARCH_PRODUCT.
        // Dates, weights and prices are TEXT, so an ORDER BY on them sorts as strings: "10" comes
        // before "9".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRPRODUCT` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `SEARCH_PRODUCT_ID` INTEGER, `RAW_DATA` TEXT, `PRODUCT_ID` TEXT, `NORMALIZED_PRODUCT_ID` TEXT, `CONTENT` TEXT, `IS_EXPANDED_PRODUCT` INTEGER, `SSCC` TEXT, `LOT_NUMBER` TEXT, `PRODUCTION_DATE` TEXT, `PACKAGING_DATE` TEXT, `BEST_BEFORE_DATE` TEXT, `EXPIRATION_DATE` TEXT, `WEIGHT` TEXT, `WEIGHT_TYPE` TEXT, `WEIGHT_INCREMENT` TEXT, `PRICE` TEXT, `PRICE_INCREMENT` TEXT, `PRICE_CURRENCY` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRTELEPHONE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `NUMBER` TEXT, `TEL_URI` TEXT, `TITLE` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRTEXT` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `TEXT` TEXT, `LANGUAGE` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRURL` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `URI` TEXT, `TITLE` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRWIFI` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `RAW_DATA` TEXT, `NETWORK_ENCRYPTION` TEXT, `SSID` TEXT, `PASSWORD` TEXT, `IS_HIDDEN` INTEGER)");
        // room_master_table is kept apart from the app tables: dropAllTables does not drop it,
        // clearAllTables does not empty it, and the invalidation tracker does not watch it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row keyed by id 42 holding the identity string; on
        // later opens RoomOpenHelper reads it back and compares it with the first string argument
        // below, so changing one literal without the other makes opening fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea5849596ad4051c56632776d984c972')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CREATED_QRCODE`");
        _db.execSQL("DROP TABLE IF EXISTS `QRCODE_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `QRCONTACT`");
        _db.execSQL("DROP TABLE IF EXISTS `QREMAIL`");
        _db.execSQL("DROP TABLE IF EXISTS `SEARCH_PRODUCT`");
        _db.execSQL("DROP TABLE IF EXISTS `QREVENT`");
        _db.execSQL("DROP TABLE IF EXISTS `QRLOCATION`");
        _db.execSQL("DROP TABLE IF EXISTS `QRMESSAGE`");
        _db.execSQL("DROP TABLE IF EXISTS `QRPRODUCT`");
        _db.execSQL("DROP TABLE IF EXISTS `QRTELEPHONE`");
        _db.execSQL("DROP TABLE IF EXISTS `QRTEXT`");
        _db.execSQL("DROP TABLE IF EXISTS `QRURL`");
        _db.execSQL("DROP TABLE IF EXISTS `QRWIFI`");
        // mCallbacks is null when no callback was registered; the loop reads the size once, so the
        // list must not change while it runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker setup and the callbacks that follow work
        // against the connection just opened.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so later writes to the tracked
        // tables can be reported to observers; callbacks run after it, so their own queries
        // already see a ready tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its column count, here 6. Column arguments are name, declared type,
        // notNull, position in the primary key (1 for _id, 0 for any other column), default value
        // (null because the DDL declares none) and origin.
        final HashMap<String, TableInfo.Column> _columnsCREATEDQRCODE = new HashMap<String, TableInfo.Column>(6);
        // notNull is false for _id because the DDL declares it without NOT NULL and SQLite's
        // table_info reports notnull 0 for such a key column; true here would never match.
        _columnsCREATEDQRCODE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCREATEDQRCODE.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCREATEDQRCODE.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCREATEDQRCODE.put("RAW_TEXT", new TableInfo.Column("RAW_TEXT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // CREATED and UPDATED are the only NOT NULL columns of this table, as in the DDL; if the
        // DDL lost NOT NULL on UPDATED, table_info would report 0, this entry would differ and
        // validation would fail.
        _columnsCREATEDQRCODE.put("CREATED", new TableInfo.Column("CREATED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCREATEDQRCODE.put("UPDATED", new TableInfo.Column("UPDATED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the DDL declares no foreign keys or indices; any key or
        // index added to the DDL must be listed here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCREATEDQRCODE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCREATEDQRCODE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCREATEDQRCODE = new TableInfo("CREATED_QRCODE", _columnsCREATEDQRCODE, _foreignKeysCREATEDQRCODE, _indicesCREATEDQRCODE);
        // Reads the table as it actually exists in the open file, which is what the expected
        // description is checked against.
        final TableInfo _existingCREATEDQRCODE = TableInfo.read(_db, "CREATED_QRCODE");
        // The column map is keyed by name, so column order in the DDL does not affect this
        // comparison, but a renamed, retyped, added or removed column does.
        if (!_infoCREATEDQRCODE.equals(_existingCREATEDQRCODE)) {
          // The message names the table and the entity class mapped to it, then prints both
          // descriptions, so a mismatch can be diffed from the exception text.
          return new RoomOpenHelper.ValidationResult(false, "CREATED_QRCODE(com.obralix.qrcode2023.data.local.old_database.OldCreatedQRCode).\n"
                  + " Expected:\n" + _infoCREATEDQRCODE + "\n"
                  + " Found:\n" + _existingCREATEDQRCODE);
        }
        // Fifteen columns: the four header columns and FAVORITE, then the ten QR_*_ID link
        // columns, each nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsQRCODEENTITY = new HashMap<String, TableInfo.Column>(15);
        _columnsQRCODEENTITY.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("CREATED", new TableInfo.Column("CREATED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("FAVORITE", new TableInfo.Column("FAVORITE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_CONTACT_ID", new TableInfo.Column("QR_CONTACT_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_EMAIL_ID", new TableInfo.Column("QR_EMAIL_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_EVENT_ID", new TableInfo.Column("QR_EVENT_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_LOCATION_ID", new TableInfo.Column("QR_LOCATION_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_MESSAGE_ID", new TableInfo.Column("QR_MESSAGE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_PRODUCT_ID", new TableInfo.Column("QR_PRODUCT_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_TELEPHONE_ID", new TableInfo.Column("QR_TELEPHONE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_TEXT_ID", new TableInfo.Column("QR_TEXT_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_URL_ID", new TableInfo.Column("QR_URL_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCODEENTITY.put("QR_WIFI_ID", new TableInfo.Column("QR_WIFI_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRCODEENTITY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRCODEENTITY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRCODEENTITY = new TableInfo("QRCODE_ENTITY", _columnsQRCODEENTITY, _foreignKeysQRCODEENTITY, _indicesQRCODEENTITY);
        final TableInfo _existingQRCODEENTITY = TableInfo.read(_db, "QRCODE_ENTITY");
        if (!_infoQRCODEENTITY.equals(_existingQRCODEENTITY)) {
          return new RoomOpenHelper.ValidationResult(false, "QRCODE_ENTITY(com.obralix.qrcode2023.data.local.old_database.OldQRCodeEntity).\n"
                  + " Expected:\n" + _infoQRCODEENTITY + "\n"
                  + " Found:\n" + _existingQRCODEENTITY);
        }
        // Nine columns, all nullable TEXT apart from the key.
        final HashMap<String, TableInfo.Column> _columnsQRCONTACT = new HashMap<String, TableInfo.Column>(9);
        _columnsQRCONTACT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("FIRST_NAME", new TableInfo.Column("FIRST_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("LAST_NAME", new TableInfo.Column("LAST_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("ADDRESS", new TableInfo.Column("ADDRESS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("PHONE", new TableInfo.Column("PHONE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("EMAIL", new TableInfo.Column("EMAIL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("JOB", new TableInfo.Column("JOB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRCONTACT.put("BIRTHDAY", new TableInfo.Column("BIRTHDAY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRCONTACT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRCONTACT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRCONTACT = new TableInfo("QRCONTACT", _columnsQRCONTACT, _foreignKeysQRCONTACT, _indicesQRCONTACT);
        final TableInfo _existingQRCONTACT = TableInfo.read(_db, "QRCONTACT");
        if (!_infoQRCONTACT.equals(_existingQRCONTACT)) {
          return new RoomOpenHelper.ValidationResult(false, "QRCONTACT(com.obralix.qrcode2023.data.local.old_database.OldQRContact).\n"
                  + " Expected:\n" + _infoQRCONTACT + "\n"
                  + " Found:\n" + _existingQRCONTACT);
        }
        // Seven columns; TOS, CCS and BCCS are single TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsQREMAIL = new HashMap<String, TableInfo.Column>(7);
        _columnsQREMAIL.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREMAIL.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREMAIL.put("TOS", new TableInfo.Column("TOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREMAIL.put("CCS", new TableInfo.Column("CCS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREMAIL.put("BCCS", new TableInfo.Column("BCCS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREMAIL.put("SUBJECT", new TableInfo.Column("SUBJECT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREMAIL.put("BODY", new TableInfo.Column("BODY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQREMAIL = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQREMAIL = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQREMAIL = new TableInfo("QREMAIL", _columnsQREMAIL, _foreignKeysQREMAIL, _indicesQREMAIL);
        final TableInfo _existingQREMAIL = TableInfo.read(_db, "QREMAIL");
        if (!_infoQREMAIL.equals(_existingQREMAIL)) {
          return new RoomOpenHelper.ValidationResult(false, "QREMAIL(com.obralix.qrcode2023.data.local.old_database.OldQREmail).\n"
                  + " Expected:\n" + _infoQREMAIL + "\n"
                  + " Found:\n" + _existingQREMAIL);
        }
        // Eleven columns; the only table checked here without RAW_DATA.
        final HashMap<String, TableInfo.Column> _columnsSEARCHPRODUCT = new HashMap<String, TableInfo.Column>(11);
        _columnsSEARCHPRODUCT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("PRODUCT_ID", new TableInfo.Column("PRODUCT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("BARCODE", new TableInfo.Column("BARCODE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("MODEL", new TableInfo.Column("MODEL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("MANUFACTURER", new TableInfo.Column("MANUFACTURER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("IMAGE", new TableInfo.Column("IMAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("AVG_PRICE", new TableInfo.Column("AVG_PRICE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("SPEC", new TableInfo.Column("SPEC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("FEATURE", new TableInfo.Column("FEATURE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSEARCHPRODUCT.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSEARCHPRODUCT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSEARCHPRODUCT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSEARCHPRODUCT = new TableInfo("SEARCH_PRODUCT", _columnsSEARCHPRODUCT, _foreignKeysSEARCHPRODUCT, _indicesSEARCHPRODUCT);
        final TableInfo _existingSEARCHPRODUCT = TableInfo.read(_db, "SEARCH_PRODUCT");
        if (!_infoSEARCHPRODUCT.equals(_existingSEARCHPRODUCT)) {
          return new RoomOpenHelper.ValidationResult(false, "SEARCH_PRODUCT(com.obralix.qrcode2023.data.local.old_database.OldQRSearchProduct).\n"
                  + " Expected:\n" + _infoSEARCHPRODUCT + "\n"
                  + " Found:\n" + _existingSEARCHPRODUCT);
        }
        // Thirteen columns mixing TEXT, INTEGER and REAL; each type string must equal the one in
        // the DDL.
        final HashMap<String, TableInfo.Column> _columnsQREVENT = new HashMap<String, TableInfo.Column>(13);
        _columnsQREVENT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("START", new TableInfo.Column("START", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("START_ALL_DAY", new TableInfo.Column("START_ALL_DAY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("END", new TableInfo.Column("END", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("END_ALL_DAY", new TableInfo.Column("END_ALL_DAY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("LOCATION", new TableInfo.Column("LOCATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("ORGANIZER", new TableInfo.Column("ORGANIZER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQREVENT.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQREVENT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQREVENT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQREVENT = new TableInfo("QREVENT", _columnsQREVENT, _foreignKeysQREVENT, _indicesQREVENT);
        final TableInfo _existingQREVENT = TableInfo.read(_db, "QREVENT");
        if (!_infoQREVENT.equals(_existingQREVENT)) {
          return new RoomOpenHelper.ValidationResult(false, "QREVENT(com.obralix.qrcode2023.data.local.old_database.OldQREvent).\n"
                  + " Expected:\n" + _infoQREVENT + "\n"
                  + " Found:\n" + _existingQREVENT);
        }
        // Six columns; LATITUDE, LONGITUDE and ALTITUDE are REAL.
        final HashMap<String, TableInfo.Column> _columnsQRLOCATION = new HashMap<String, TableInfo.Column>(6);
        _columnsQRLOCATION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRLOCATION.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRLOCATION.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRLOCATION.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRLOCATION.put("ALTITUDE", new TableInfo.Column("ALTITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRLOCATION.put("QUERY", new TableInfo.Column("QUERY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRLOCATION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRLOCATION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRLOCATION = new TableInfo("QRLOCATION", _columnsQRLOCATION, _foreignKeysQRLOCATION, _indicesQRLOCATION);
        final TableInfo _existingQRLOCATION = TableInfo.read(_db, "QRLOCATION");
        if (!_infoQRLOCATION.equals(_existingQRLOCATION)) {
          return new RoomOpenHelper.ValidationResult(false, "QRLOCATION(com.obralix.qrcode2023.data.local.old_database.OldQRLocation).\n"
                  + " Expected:\n" + _infoQRLOCATION + "\n"
                  + " Found:\n" + _existingQRLOCATION);
        }
        // Five columns; NUMBERS is one TEXT column.
        final HashMap<String, TableInfo.Column> _columnsQRMESSAGE = new HashMap<String, TableInfo.Column>(5);
        _columnsQRMESSAGE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRMESSAGE.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRMESSAGE.put("NUMBERS", new TableInfo.Column("NUMBERS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRMESSAGE.put("SUBJECT", new TableInfo.Column("SUBJECT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRMESSAGE.put("BODY", new TableInfo.Column("BODY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRMESSAGE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRMESSAGE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRMESSAGE = new TableInfo("QRMESSAGE", _columnsQRMESSAGE, _foreignKeysQRMESSAGE, _indicesQRMESSAGE);
        final TableInfo _existingQRMESSAGE = TableInfo.read(_db, "QRMESSAGE");
        if (!_infoQRMESSAGE.equals(_existingQRMESSAGE)) {
          return new RoomOpenHelper.ValidationResult(false, "QRMESSAGE(com.obralix.qrcode2023.data.local.old_database.OldQRMessage).\n"
                  + " Expected:\n" + _infoQRMESSAGE + "\n"
                  + " Found:\n" + _existingQRMESSAGE);
        }
        // Nineteen columns, the widest table; SEARCH_PRODUCT_ID is the only INTEGER besides the
        // key and IS_EXPANDED_PRODUCT.
        final HashMap<String, TableInfo.Column> _columnsQRPRODUCT = new HashMap<String, TableInfo.Column>(19);
        _columnsQRPRODUCT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("SEARCH_PRODUCT_ID", new TableInfo.Column("SEARCH_PRODUCT_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("PRODUCT_ID", new TableInfo.Column("PRODUCT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("NORMALIZED_PRODUCT_ID", new TableInfo.Column("NORMALIZED_PRODUCT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("CONTENT", new TableInfo.Column("CONTENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("IS_EXPANDED_PRODUCT", new TableInfo.Column("IS_EXPANDED_PRODUCT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("SSCC", new TableInfo.Column("SSCC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("LOT_NUMBER", new TableInfo.Column("LOT_NUMBER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("PRODUCTION_DATE", new TableInfo.Column("PRODUCTION_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("PACKAGING_DATE", new TableInfo.Column("PACKAGING_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("BEST_BEFORE_DATE", new TableInfo.Column("BEST_BEFORE_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("EXPIRATION_DATE", new TableInfo.Column("EXPIRATION_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("WEIGHT", new TableInfo.Column("WEIGHT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("WEIGHT_TYPE", new TableInfo.Column("WEIGHT_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("WEIGHT_INCREMENT", new TableInfo.Column("WEIGHT_INCREMENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("PRICE", new TableInfo.Column("PRICE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("PRICE_INCREMENT", new TableInfo.Column("PRICE_INCREMENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRPRODUCT.put("PRICE_CURRENCY", new TableInfo.Column("PRICE_CURRENCY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRPRODUCT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRPRODUCT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRPRODUCT = new TableInfo("QRPRODUCT", _columnsQRPRODUCT, _foreignKeysQRPRODUCT, _indicesQRPRODUCT);
        final TableInfo _existingQRPRODUCT = TableInfo.read(_db, "QRPRODUCT");
        if (!_infoQRPRODUCT.equals(_existingQRPRODUCT)) {
          return new RoomOpenHelper.ValidationResult(false, "QRPRODUCT(com.obralix.qrcode2023.data.local.old_database.OldQRProduct).\n"
                  + " Expected:\n" + _infoQRPRODUCT + "\n"
                  + " Found:\n" + _existingQRPRODUCT);
        }
        // Five columns, all nullable.
        final HashMap<String, TableInfo.Column> _columnsQRTELEPHONE = new HashMap<String, TableInfo.Column>(5);
        _columnsQRTELEPHONE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTELEPHONE.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTELEPHONE.put("NUMBER", new TableInfo.Column("NUMBER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTELEPHONE.put("TEL_URI", new TableInfo.Column("TEL_URI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTELEPHONE.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRTELEPHONE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRTELEPHONE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRTELEPHONE = new TableInfo("QRTELEPHONE", _columnsQRTELEPHONE, _foreignKeysQRTELEPHONE, _indicesQRTELEPHONE);
        final TableInfo _existingQRTELEPHONE = TableInfo.read(_db, "QRTELEPHONE");
        if (!_infoQRTELEPHONE.equals(_existingQRTELEPHONE)) {
          return new RoomOpenHelper.ValidationResult(false, "QRTELEPHONE(com.obralix.qrcode2023.data.local.old_database.OldQRTelephone).\n"
                  + " Expected:\n" + _infoQRTELEPHONE + "\n"
                  + " Found:\n" + _existingQRTELEPHONE);
        }
        // Four columns, the key and three TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsQRTEXT = new HashMap<String, TableInfo.Column>(4);
        _columnsQRTEXT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTEXT.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTEXT.put("TEXT", new TableInfo.Column("TEXT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRTEXT.put("LANGUAGE", new TableInfo.Column("LANGUAGE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRTEXT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRTEXT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRTEXT = new TableInfo("QRTEXT", _columnsQRTEXT, _foreignKeysQRTEXT, _indicesQRTEXT);
        final TableInfo _existingQRTEXT = TableInfo.read(_db, "QRTEXT");
        if (!_infoQRTEXT.equals(_existingQRTEXT)) {
          return new RoomOpenHelper.ValidationResult(false, "QRTEXT(com.obralix.qrcode2023.data.local.old_database.OldQRText).\n"
                  + " Expected:\n" + _infoQRTEXT + "\n"
                  + " Found:\n" + _existingQRTEXT);
        }
        // Four columns, the key and three TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsQRURL = new HashMap<String, TableInfo.Column>(4);
        _columnsQRURL.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRURL.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRURL.put("URI", new TableInfo.Column("URI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRURL.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRURL = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRURL = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRURL = new TableInfo("QRURL", _columnsQRURL, _foreignKeysQRURL, _indicesQRURL);
        final TableInfo _existingQRURL = TableInfo.read(_db, "QRURL");
        if (!_infoQRURL.equals(_existingQRURL)) {
          return new RoomOpenHelper.ValidationResult(false, "QRURL(com.obralix.qrcode2023.data.local.old_database.OldQRUrl).\n"
                  + " Expected:\n" + _infoQRURL + "\n"
                  + " Found:\n" + _existingQRURL);
        }
        // Six columns; this is the last table checked, so reaching its end means all thirteen
        // matched.
        final HashMap<String, TableInfo.Column> _columnsQRWIFI = new HashMap<String, TableInfo.Column>(6);
        _columnsQRWIFI.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRWIFI.put("RAW_DATA", new TableInfo.Column("RAW_DATA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRWIFI.put("NETWORK_ENCRYPTION", new TableInfo.Column("NETWORK_ENCRYPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRWIFI.put("SSID", new TableInfo.Column("SSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRWIFI.put("PASSWORD", new TableInfo.Column("PASSWORD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQRWIFI.put("IS_HIDDEN", new TableInfo.Column("IS_HIDDEN", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRWIFI = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRWIFI = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRWIFI = new TableInfo("QRWIFI", _columnsQRWIFI, _foreignKeysQRWIFI, _indicesQRWIFI);
        final TableInfo _existingQRWIFI = TableInfo.read(_db, "QRWIFI");
        if (!_infoQRWIFI.equals(_existingQRWIFI)) {
          return new RoomOpenHelper.ValidationResult(false, "QRWIFI(com.obralix.qrcode2023.data.local.old_database.OldQRWifi).\n"
                  + " Expected:\n" + _infoQRWIFI + "\n"
                  + " Found:\n" + _existingQRWIFI);
        }
        // Success carries no message; RoomOpenHelper then goes on to record the identity hash and
        // open the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea5849596ad4051c56632776d984c972", "ad3b05f47c3ee850e0647fba9390422c");
    // Passes the context, the file name from the configuration (a null name gives an in-memory
    // database) and the RoomOpenHelper callback that drives create, migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // builds the database, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map is empty because there are no FTS tables, and the view map is empty
    // because the schema declares no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These thirteen names must match the DDL exactly; a table left out here would never notify
    // its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CREATED_QRCODE","QRCODE_ENTITY","QRCONTACT","QREMAIL","SEARCH_PRODUCT","QREVENT","QRLOCATION","QRMESSAGE","QRPRODUCT","QRTELEPHONE","QRTEXT","QRURL","QRWIFI");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread unless the configuration allows main-thread queries, since the
    // deletes and VACUUM below can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so an exception part way leaves every table as it was.
      super.beginTransaction();
      // DELETE without WHERE keeps the AUTOINCREMENT counters in sqlite_sequence: if the highest
      // _id ever used here was 7, the first row inserted after clearing gets 8, not 1.
      _db.execSQL("DELETE FROM `CREATED_QRCODE`");
      _db.execSQL("DELETE FROM `QRCODE_ENTITY`");
      _db.execSQL("DELETE FROM `QRCONTACT`");
      _db.execSQL("DELETE FROM `QREMAIL`");
      _db.execSQL("DELETE FROM `SEARCH_PRODUCT`");
      _db.execSQL("DELETE FROM `QREVENT`");
      _db.execSQL("DELETE FROM `QRLOCATION`");
      _db.execSQL("DELETE FROM `QRMESSAGE`");
      _db.execSQL("DELETE FROM `QRPRODUCT`");
      _db.execSQL("DELETE FROM `QRTELEPHONE`");
      _db.execSQL("DELETE FROM `QRTEXT`");
      _db.execSQL("DELETE FROM `QRURL`");
      _db.execSQL("DELETE FROM `QRWIFI`");
      // Marks the transaction for commit; if an execSQL above throws, this line is skipped and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, and runs even when a delete threw, before the exception leaves the
      // method.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; if the caller holds an outer transaction,
      // inTransaction stays true here and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CreatedQrCodeDao.class, CreatedQrCodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrCodeEntityDao.class, QrCodeEntityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrContactDao.class, QrContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrEmailDao.class, QrEmailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchProductDao.class, SearchProductDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrEventDao.class, QrEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrLocationDao.class, QrLocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ExtraDao.class, ExtraDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrMessageDao.class, QrMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrProductDao.class, QrProductDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrTelephoneDao.class, QrTelephoneDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrTextDao.class, QrTextDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QrUrlDao.class, QrUrlDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list: this class contributes no automatic migrations, so moving off version
    // 1 depends on what the database configuration provides.
    return Arrays.asList();
  }

  @Override
  public CreatedQrCodeDao createdQrCodeDao() {
    if (createdQrCodeDao != null) {
      return createdQrCodeDao;
    } else {
      synchronized(this) {
        // The second null check is needed because another thread may have built the DAO while this
        // one waited for the lock; without it two instances could be created.
        if(createdQrCodeDao == null) {
          createdQrCodeDao = new CreatedQrCodeDaoImpl(this);
        }
        // Returning from inside the lock hands back the value this thread just wrote or saw, with
        // no further read of the field.
        return createdQrCodeDao;
      }
    }
  }

  @Override
  public QrCodeEntityDao qrCodeEntityDao() {
    if (qrCodeEntityDao != null) {
      return qrCodeEntityDao;
    } else {
      synchronized(this) {
        if(qrCodeEntityDao == null) {
          // The DAO receives this database instance as its only constructor argument.
          qrCodeEntityDao = new QrCodeEntityDaoImpl(this);
        }
        return qrCodeEntityDao;
      }
    }
  }

  @Override
  public QrContactDao qrContactDao() {
    if (qrContactDao != null) {
      return qrContactDao;
    } else {
      synchronized(this) {
        if(qrContactDao == null) {
          qrContactDao = new QrContactDaoImpl(this);
        }
        return qrContactDao;
      }
    }
  }

  @Override
  public QrEmailDao qrEmailDao() {
    if (qrEmailDao != null) {
      return qrEmailDao;
    } else {
      synchronized(this) {
        if(qrEmailDao == null) {
          qrEmailDao = new QrEmailDaoImpl(this);
        }
        return qrEmailDao;
      }
    }
  }

  @Override
  public SearchProductDao searchProductDao() {
    if (searchProductDao != null) {
      return searchProductDao;
    } else {
      synchronized(this) {
        if(searchProductDao == null) {
          searchProductDao = new SearchProductDaoImpl(this);
        }
        return searchProductDao;
      }
    }
  }

  @Override
  public QrEventDao qrEventDao() {
    if (qrEventDao != null) {
      return qrEventDao;
    } else {
      synchronized(this) {
        if(qrEventDao == null) {
          qrEventDao = new QrEventDaoImpl(this);
        }
        return qrEventDao;
      }
    }
  }

  @Override
  public QrLocationDao qrLocationDao() {
    if (qrLocationDao != null) {
      return qrLocationDao;
    } else {
      synchronized(this) {
        if(qrLocationDao == null) {
          qrLocationDao = new QrLocationDaoImpl(this);
        }
        return qrLocationDao;
      }
    }
  }

  @Override
  public QrMessageDao qrMessageDao() {
    if (qrMessageDao != null) {
      return qrMessageDao;
    } else {
      synchronized(this) {
        if(qrMessageDao == null) {
          qrMessageDao = new QrMessageDaoImpl(this);
        }
        return qrMessageDao;
      }
    }
  }

  @Override
  public QrProductDao qrProductDao() {
    if (qrProductDao != null) {
      return qrProductDao;
    } else {
      synchronized(this) {
        if(qrProductDao == null) {
          qrProductDao = new QrProductDaoImpl(this);
        }
        return qrProductDao;
      }
    }
  }

  @Override
  public QrTelephoneDao qrTelephoneDao() {
    if (qrTelephoneDao != null) {
      return qrTelephoneDao;
    } else {
      synchronized(this) {
        if(qrTelephoneDao == null) {
          qrTelephoneDao = new QrTelephoneDaoImpl(this);
        }
        return qrTelephoneDao;
      }
    }
  }

  @Override
  public QrTextDao qrTextDao() {
    if (qrTextDao != null) {
      return qrTextDao;
    } else {
      synchronized(this) {
        if(qrTextDao == null) {
          qrTextDao = new QrTextDaoImpl(this);
        }
        return qrTextDao;
      }
    }
  }

  @Override
  public QrUrlDao qrUrlDao() {
    if (qrUrlDao != null) {
      return qrUrlDao;
    } else {
      synchronized(this) {
        if(qrUrlDao == null) {
          qrUrlDao = new QrUrlDaoImpl(this);
        }
        return qrUrlDao;
      }
    }
  }
}
