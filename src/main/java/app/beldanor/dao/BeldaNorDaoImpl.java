/*
 * Keeps QR code template rows in the qr_template table of a Room database and reads them back as
 * QRCodeTemplate objects, matched either by numeric id or by their raw_data_text value. The
 * constructor prepares the write statements against the one database handle kept in __db. Each
 * write method binds its values and runs them inside its own transaction. Each read method binds
 * its argument, opens a cursor, looks up column positions by name and copies every column into a
 * new template, keeping SQL NULL as Java null.
 */
package app.beldanor.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance works only against the RoomDatabase passed to its constructor, and every query and
 * statement below runs on that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BeldaNorDaoImpl implements QRCodeTemplateDao {
    // Set once in the constructor and used by every method for transactions, for compiling
    // statements and for running queries.
    private final RoomDatabase __db;

    // Writes all ten columns of a template in one INSERT OR REPLACE; insertTemplate uses it and
    // returns the row id it produces.
    private final EntityInsertionAdapter<QRCodeTemplate> __insertionAdapterOfQRCodeTemplate;

    private final EntityDeletionOrUpdateAdapter<QRCodeTemplate> __deletionAdapterOfQRCodeTemplate;

    // Rewrites every column of the row whose id equals the entity's id; updateTemplate uses it and
    // reports how many rows changed.
    private final EntityDeletionOrUpdateAdapter<QRCodeTemplate> __updateAdapterOfQRCodeTemplate;

    private final SharedSQLiteStatement __updateAdapterOfQRCodeTemplateForRawData;

    // DELETE keyed by raw_data_text that deleteByRawDataText acquires and releases on each call,
    // so one compiled statement can be shared across calls.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByRawDataText;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only supplies SQL text through each createQuery and binding logic through each bind; the
    // statements are compiled when they are first acquired, not here.
    public BeldaNorDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQRCodeTemplate = new EntityInsertionAdapter<QRCodeTemplate>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a template with id 0 is stored
                // without a caller-chosen id, while id 7 is written as 7. Because of OR REPLACE,
                // inserting id 7 when a row 7 already exists replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `qr_template` (`id`,`raw_data_text`,`foreground_color`,`background_color`,`logo`,`text`,`text_position`,`text_color`,`frame_setting`,`frame_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QRCodeTemplate entity) {
                // Placeholder positions are 1-based and follow the column list in the INSERT. id
                // is a primitive long, so it is always bound, and a 0 is left for nullif to
                // handle.
                statement.bindLong(1, entity.getId());
                // Each nullable column binds SQL NULL explicitly when its getter returns null,
                // instead of passing null to bindString.
                if (entity.getRawDataText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRawDataText());
                }
                if (entity.getForegroundColor() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getForegroundColor());
                }
                if (entity.getBackgroundColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBackgroundColor());
                }
                if (entity.getLogo() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLogo());
                }
                if (entity.getText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getText());
                }
                if (entity.getTextPosition() == null) {
                    statement.bindNull(7);
                } else {
                    // textPosition is an Integer that is unboxed here and bound as a 64-bit
                    // integer. For example, 2 is stored as 2, and the read methods turn it back
                    // into an Integer with getInt.
                    statement.bindLong(7, entity.getTextPosition());
                }
                if (entity.getTextColor() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTextColor());
                }
                if (entity.getFrameSetting() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getFrameSetting());
                }
                if (entity.getFrameColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFrameColor());
                }
            }
        };
        this.__deletionAdapterOfQRCodeTemplate = new EntityDeletionOrUpdateAdapter<QRCodeTemplate>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `qr_template` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QRCodeTemplate entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfQRCodeTemplate = new EntityDeletionOrUpdateAdapter<QRCodeTemplate>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and matched, so an update never moves a row to another key.
                // OR REPLACE means that if the new values break a uniqueness constraint, the
                // conflicting row is replaced and the update does not fail.
                return "UPDATE OR REPLACE `qr_template` SET `id` = ?,`raw_data_text` = ?,`foreground_color` = ?,`background_color` = ?,`logo` = ?,`text` = ?,`text_position` = ?,`text_color` = ?,`frame_setting` = ?,`frame_color` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QRCodeTemplate entity) {
                // Positions 1 to 10 follow the same column order as the insert adapter, so any
                // change to the column list has to be made in both adapters.
                statement.bindLong(1, entity.getId());
                if (entity.getRawDataText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRawDataText());
                }
                if (entity.getForegroundColor() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getForegroundColor());
                }
                if (entity.getBackgroundColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBackgroundColor());
                }
                if (entity.getLogo() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLogo());
                }
                if (entity.getText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getText());
                }
                if (entity.getTextPosition() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getTextPosition());
                }
                if (entity.getTextColor() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTextColor());
                }
                if (entity.getFrameSetting() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getFrameSetting());
                }
                if (entity.getFrameColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFrameColor());
                }
                // Position 11 feeds the WHERE clause. With id 5, both position 1 and position 11
                // get 5. An entity whose id matches no row changes nothing.
                statement.bindLong(11, entity.getId());
            }
        };
        this.__updateAdapterOfQRCodeTemplateForRawData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE qr_template SET raw_data_text =? WHERE raw_data_text=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByRawDataText = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM qr_template WHERE raw_data_text = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM qr_template";
                return _query;
            }
        };
    }

    @Override
    public void deleteByRawDataText(String qrRawData) {
        // Throws before any work if called from inside a suspending transaction. Every method in
        // this class makes the same check first.
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It must be handed back by release in the finally
        // block so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRawDataText.acquire();
        // A null argument binds SQL NULL. Since raw_data_text = NULL never matches in SQL, passing
        // null deletes no rows.
        if (qrRawData == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, qrRawData);
        }
        // The delete runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the work back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction has ended, on both the success path and the failure
            // path.
            __preparedStmtOfDeleteByRawDataText.release(_stmt);
        }
    }

    @Override
    public void deleteByRawDataTexts(List<String> qrRawData) {
        __db.assertNotSuspendingTransaction();
        // Builds the IN list with one placeholder per element. For example, three values give
        // "delete from qr_template where raw_data_text in (?,?,?)".
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from qr_template where raw_data_text in (");
        // qrRawData must not be null, because its size is read first to decide how many
        // placeholders the SQL gets.
        final int _inputSize = qrRawData.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The SQL text changes with the list size, so this method compiles a fresh statement on
        // every call instead of using a shared one.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Bind positions start at 1 and follow the list order. A null element binds NULL and so
        // matches no row, and a duplicate value just binds the same text twice.
        int _argIndex = 1;
        for (String _item : qrRawData) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // All matching rows are deleted in one transaction, so a failure part-way rolls back the
        // whole batch and either every match goes or none does.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public QRCodeTemplate getByRawDataText(String qrRawData) {
        // LIMIT 1 stops the query after the first match. The query has no ORDER BY, so when
        // several rows share the same raw data text, it does not fix which one comes first.
        final String _sql = "SELECT * FROM qr_template WHERE raw_data_text=? LIMIT 1";
        // Borrows a pooled query object sized for one argument. It is released in the finally
        // block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, which matches no row, so the method then returns null.
        if (qrRawData == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qrRawData);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the bound query on __db with no cancellation signal and returns a cursor that must
        // be closed by this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A column
            // missing from the result throws here instead of producing a half-filled template.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRawDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data_text");
            final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_color");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTextPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position");
            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
            final int _cursorIndexOfFrameSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_setting");
            final int _cursorIndexOfFrameColor = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_color");
            final QRCodeTemplate _result;
            // moveToFirst is false when the result is empty, so a missing match returns null
            // rather than an empty template.
            if (_cursor.moveToFirst()) {
                _result = new QRCodeTemplate();
                final long _tmpId;
                // id is read as a long with no null check, matching the primitive field it fills.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpRawDataText;
                // Every nullable column is checked with isNull before it is read, so a stored NULL
                // comes back as Java null.
                if (_cursor.isNull(_cursorIndexOfRawDataText)) {
                    _tmpRawDataText = null;
                } else {
                    _tmpRawDataText = _cursor.getString(_cursorIndexOfRawDataText);
                }
                _result.setRawDataText(_tmpRawDataText);
                final String _tmpForegroundColor;
                if (_cursor.isNull(_cursorIndexOfForegroundColor)) {
                    _tmpForegroundColor = null;
                } else {
                    _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
                }
                _result.setForegroundColor(_tmpForegroundColor);
                final String _tmpBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                    _tmpBackgroundColor = null;
                } else {
                    _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                }
                _result.setBackgroundColor(_tmpBackgroundColor);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _result.setLogo(_tmpLogo);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                _result.setText(_tmpText);
                final Integer _tmpTextPosition;
                // The isNull check keeps a stored NULL as null. getInt alone would read it as 0,
                // which would look like a real text position.
                if (_cursor.isNull(_cursorIndexOfTextPosition)) {
                    _tmpTextPosition = null;
                } else {
                    _tmpTextPosition = _cursor.getInt(_cursorIndexOfTextPosition);
                }
                _result.setTextPosition(_tmpTextPosition);
                final String _tmpTextColor;
                if (_cursor.isNull(_cursorIndexOfTextColor)) {
                    _tmpTextColor = null;
                } else {
                    _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
                }
                _result.setTextColor(_tmpTextColor);
                final String _tmpFrameSetting;
                if (_cursor.isNull(_cursorIndexOfFrameSetting)) {
                    _tmpFrameSetting = null;
                } else {
                    _tmpFrameSetting = _cursor.getString(_cursorIndexOfFrameSetting);
                }
                _result.setFrameSetting(_tmpFrameSetting);
                final String _tmpFrameColor;
                if (_cursor.isNull(_cursorIndexOfFrameColor)) {
                    _tmpFrameColor = null;
                } else {
                    _tmpFrameColor = _cursor.getString(_cursorIndexOfFrameColor);
                }
                _result.setFrameColor(_tmpFrameColor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even if mapping a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public QRCodeTemplate findByRawDataText(String qrRawData) {
        // There is no LIMIT, unlike getByRawDataText, so the cursor may hold several matching
        // rows. Only the first row is mapped below and the rest are ignored.
        final String _sql = "SELECT * FROM qr_template WHERE raw_data_text=?";
        // Sized for the single raw_data_text argument and released in finally after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, which never equals anything, so the method returns null.
        if (qrRawData == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qrRawData);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRawDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data_text");
            final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_color");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTextPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position");
            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
            final int _cursorIndexOfFrameSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_setting");
            final int _cursorIndexOfFrameColor = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_color");
            final QRCodeTemplate _result;
            // An empty cursor means no match and gives a null return. Otherwise the first row is
            // copied column by column, the same way getByRawDataText does it.
            if (_cursor.moveToFirst()) {
                _result = new QRCodeTemplate();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpRawDataText;
                if (_cursor.isNull(_cursorIndexOfRawDataText)) {
                    _tmpRawDataText = null;
                } else {
                    _tmpRawDataText = _cursor.getString(_cursorIndexOfRawDataText);
                }
                _result.setRawDataText(_tmpRawDataText);
                final String _tmpForegroundColor;
                if (_cursor.isNull(_cursorIndexOfForegroundColor)) {
                    _tmpForegroundColor = null;
                } else {
                    _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
                }
                _result.setForegroundColor(_tmpForegroundColor);
                final String _tmpBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                    _tmpBackgroundColor = null;
                } else {
                    _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                }
                _result.setBackgroundColor(_tmpBackgroundColor);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _result.setLogo(_tmpLogo);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                _result.setText(_tmpText);
                final Integer _tmpTextPosition;
                // The isNull check keeps a missing text position null instead of letting getInt
                // turn it into 0.
                if (_cursor.isNull(_cursorIndexOfTextPosition)) {
                    _tmpTextPosition = null;
                } else {
                    _tmpTextPosition = _cursor.getInt(_cursorIndexOfTextPosition);
                }
                _result.setTextPosition(_tmpTextPosition);
                final String _tmpTextColor;
                if (_cursor.isNull(_cursorIndexOfTextColor)) {
                    _tmpTextColor = null;
                } else {
                    _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
                }
                _result.setTextColor(_tmpTextColor);
                final String _tmpFrameSetting;
                if (_cursor.isNull(_cursorIndexOfFrameSetting)) {
                    _tmpFrameSetting = null;
                } else {
                    _tmpFrameSetting = _cursor.getString(_cursorIndexOfFrameSetting);
                }
                _result.setFrameSetting(_tmpFrameSetting);
                final String _tmpFrameColor;
                if (_cursor.isNull(_cursorIndexOfFrameColor)) {
                    _tmpFrameColor = null;
                } else {
                    _tmpFrameColor = _cursor.getString(_cursorIndexOfFrameColor);
                }
                _result.setFrameColor(_tmpFrameColor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Freed in finally whether mapping succeeds or throws, so the pooled query object can
            // be reused.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertTemplate(QRCodeTemplate qrCodeTemplate) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite row id of the row just written. For a template
            // with id 0, this is how the caller learns the key the table assigned.
            final long _result = __insertionAdapterOfQRCodeTemplate.insertAndReturnId(qrCodeTemplate);
            // The id is captured before commit. If the insert throws, the transaction rolls back
            // and the exception leaves the method with nothing returned.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateTemplate(QRCodeTemplate qrCodeTemplate) {
        __db.assertNotSuspendingTransaction();
        // Holds the number of rows the UPDATE changed. That is 0 when no row has the entity's id,
        // and the caller can use it to tell an update from a no-op.
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle binds all eleven positions through the update adapter and executes the
            // statement, returning the row count added to _total.
            _total += __updateAdapterOfQRCodeTemplate.handle(qrCodeTemplate);
            // Marked successful only after the update returns, so an exception from handle makes
            // endTransaction roll the change back.
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<QRCodeTemplate> getAll() {
        // Returns the newest ids first. For example, rows with ids 1, 2 and 3 come back in the
        // order 3, 2, 1.
        final String _sql = "SELECT * FROM qr_template ORDER BY id DESC";
        // No arguments are bound, so the pooled query object is acquired with size 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once and reused for every row in the loop, rather than
            // looked up again per row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRawDataText = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data_text");
            final int _cursorIndexOfForegroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_color");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTextPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "text_position");
            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
            final int _cursorIndexOfFrameSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_setting");
            final int _cursorIndexOfFrameColor = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_color");
            // Sized to the row count in advance. An empty table gives an empty list, never null.
            final List<QRCodeTemplate> _result = new ArrayList<QRCodeTemplate>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and a new template is built for each.
            while (_cursor.moveToNext()) {
                final QRCodeTemplate _item;
                _item = new QRCodeTemplate();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRawDataText;
                if (_cursor.isNull(_cursorIndexOfRawDataText)) {
                    _tmpRawDataText = null;
                } else {
                    _tmpRawDataText = _cursor.getString(_cursorIndexOfRawDataText);
                }
                _item.setRawDataText(_tmpRawDataText);
                final String _tmpForegroundColor;
                if (_cursor.isNull(_cursorIndexOfForegroundColor)) {
                    _tmpForegroundColor = null;
                } else {
                    _tmpForegroundColor = _cursor.getString(_cursorIndexOfForegroundColor);
                }
                _item.setForegroundColor(_tmpForegroundColor);
                final String _tmpBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                    _tmpBackgroundColor = null;
                } else {
                    _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                }
                _item.setBackgroundColor(_tmpBackgroundColor);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                _item.setText(_tmpText);
                final Integer _tmpTextPosition;
                // A NULL text position stays null here rather than being read by getInt as 0.
                if (_cursor.isNull(_cursorIndexOfTextPosition)) {
                    _tmpTextPosition = null;
                } else {
                    _tmpTextPosition = _cursor.getInt(_cursorIndexOfTextPosition);
                }
                _item.setTextPosition(_tmpTextPosition);
                final String _tmpTextColor;
                if (_cursor.isNull(_cursorIndexOfTextColor)) {
                    _tmpTextColor = null;
                } else {
                    _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
                }
                _item.setTextColor(_tmpTextColor);
                final String _tmpFrameSetting;
                if (_cursor.isNull(_cursorIndexOfFrameSetting)) {
                    _tmpFrameSetting = null;
                } else {
                    _tmpFrameSetting = _cursor.getString(_cursorIndexOfFrameSetting);
                }
                _item.setFrameSetting(_tmpFrameSetting);
                final String _tmpFrameColor;
                if (_cursor.isNull(_cursorIndexOfFrameColor)) {
                    _tmpFrameColor = null;
                } else {
                    _tmpFrameColor = _cursor.getString(_cursorIndexOfFrameColor);
                }
                _item.setFrameColor(_tmpFrameColor);
                // Items are added in cursor order, which keeps the descending id order of the
                // query.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed and released in finally, so a failure while building any row still frees the
            // cursor and the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list, meaning this class needs no type converter classes. Every column
    // above is bound and read with plain string and integer calls.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
