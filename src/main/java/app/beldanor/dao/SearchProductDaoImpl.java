/*
 * Stores, looks up and deletes SearchProduct rows in one SQLite table through Room, keyed either
 * by the `id` column or by the pair of barcode text and barcode format. The constructor builds
 * every write statement once against the shared database, and the public methods reuse those
 * objects rather than building new SQL per call. insert and deleteByBarcode block the calling
 * thread inside an explicit transaction, while findByBarcode is a suspending lookup that runs on
 * Room's executor and maps the first matching row back into a SearchProduct, or null. On the write
 * paths the barcode format enum is turned into a string by one converter instance, and on the read
 * path the same instance turns it back. A barcode lookup only finds a row if both sides agree on
 * that string form.
 */
package app.beldanor.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.zxing.BarcodeFormat;
import com.obralix.qrcode2023.data.models.qr.SearchProduct;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converters.BarcodeFormatConverter;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchProductDaoImpl implements SearchProductDao {
  // The database that owns every statement below. Every blocking method checks its transaction
  // state and opens its transaction on it.
  private final RoomDatabase __db;

  // Insert path used by insert. With OR IGNORE, a row that breaks a uniqueness or primary-key
  // constraint is skipped and the row already stored stays as it was.
  private final EntityInsertionAdapter<SearchProduct> __insertionAdapterOfSearchProduct;

  // Same column list and bindings as the ignoring insert, but with OR REPLACE. SQLite deletes any
  // conflicting row before writing the new one, so a clash replaces the stored row rather than
  // keeping it.
  private final EntityInsertionAdapter<SearchProduct> __insertionAdapterOfSearchProduct_1;

  // Deletes a single row matched only by `id`. Every other property of the entity passed in is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<SearchProduct> __deletionAdapterOfSearchProduct;

  // Rewrites every column of the row whose `id` equals the entity's id. Because of OR REPLACE, new
  // values that collide with another row's unique constraint remove that other row.
  private final EntityDeletionOrUpdateAdapter<SearchProduct> __updateAdapterOfSearchProduct;

  // Reusable statement for deleting by barcode and format. Each acquire must be paired with a
  // release so the compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBarcode;

  // Reusable statement that empties the whole table. It takes no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // A single converter instance shared by all three entity binders, deleteByBarcode and
  // findByBarcode. Stored and queried format strings therefore always come from the same mapping.
  private final BarcodeFormatConverter __barcodeFormatConverter = new BarcodeFormatConverter();

  // Only wires the adapters and shared statements to the database. Their SQL strings are turned
  // into prepared statements when a method first acquires them, not here.
  public SearchProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchProduct = new EntityInsertionAdapter<SearchProduct>(__db) {
      @Override
      public String createQuery() {
        // The 28 columns listed here must stay in the same order as the bind positions 1 to 28
        // below. Adding or renaming a column means changing this string, the bind method and the
        // cursor reads in findByBarcode together.
        return "INSERT OR IGNORE INTO `SearchProduct` (`id`,`product_id`,`barcode`,`barcodeFormat`,`name`,`model`,`manufacturer`,`image`,`avg_price`,`spec`,`feature`,`description`,`created`,`searchProductId`,`normalized_product_id`,`content`,`isExpandedProduct`,`sscc`,`lotNumber`,`productionDate`,`packagingDate`,`bestBeforeDate`,`expirationDate`,`weight`,`weightType`,`weightIncrement`,`priceIncrement`,`priceCurrency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchProduct entity) {
        // A null id is written as NULL. What the table then does with the key depends on how the
        // table defines `id`.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProductId());
        }
        if (entity.getBarcode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBarcode());
        }
        // The enum is stored as the converter's string form. If the converter yields null, NULL is
        // bound, and a row stored that way can never be found by findByBarcode because `= NULL` is
        // never true.
        final String _tmp = __barcodeFormatConverter.fromBarcodeFormat(entity.getBarcodeFormat());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModel());
        }
        if (entity.getManufacturer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getManufacturer());
        }
        if (entity.getImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImage());
        }
        if (entity.getAvg_price() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAvg_price());
        }
        if (entity.getSpec() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSpec());
        }
        if (entity.getFeature() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFeature());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDescription());
        }
        // created is a primitive long, so it is bound without a null check and is always present
        // in the row.
        statement.bindLong(13, entity.getCreated());
        if (entity.getSearchProductId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSearchProductId());
        }
        if (entity.getNormalized_product_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNormalized_product_id());
        }
        if (entity.getContent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getContent());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        // findByBarcode reads it back as true for any nonzero value.
        final int _tmp_1 = entity.isExpandedProduct() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        if (entity.getSscc() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSscc());
        }
        if (entity.getLotNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLotNumber());
        }
        if (entity.getProductionDate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getProductionDate());
        }
        if (entity.getPackagingDate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPackagingDate());
        }
        if (entity.getBestBeforeDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBestBeforeDate());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExpirationDate());
        }
        if (entity.getWeight() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getWeight());
        }
        if (entity.getWeightType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWeightType());
        }
        if (entity.getWeightIncrement() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getWeightIncrement());
        }
        if (entity.getPriceIncrement() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPriceIncrement());
        }
        if (entity.getPriceCurrency() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPriceCurrency());
        }
      }
    };
    this.__insertionAdapterOfSearchProduct_1 = new EntityInsertionAdapter<SearchProduct>(__db) {
      @Override
      public String createQuery() {
        // Same 28 columns and placeholders as the ignoring insert. Only the conflict rule differs.
        return "INSERT OR REPLACE INTO `SearchProduct` (`id`,`product_id`,`barcode`,`barcodeFormat`,`name`,`model`,`manufacturer`,`image`,`avg_price`,`spec`,`feature`,`description`,`created`,`searchProductId`,`normalized_product_id`,`content`,`isExpandedProduct`,`sscc`,`lotNumber`,`productionDate`,`packagingDate`,`bestBeforeDate`,`expirationDate`,`weight`,`weightType`,`weightIncrement`,`priceIncrement`,`priceCurrency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchProduct entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProductId());
        }
        if (entity.getBarcode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBarcode());
        }
        // Uses the same conversion as the other binders, so a row written here matches later
        // barcode lookups the same way.
        final String _tmp = __barcodeFormatConverter.fromBarcodeFormat(entity.getBarcodeFormat());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModel());
        }
        if (entity.getManufacturer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getManufacturer());
        }
        if (entity.getImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImage());
        }
        if (entity.getAvg_price() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAvg_price());
        }
        if (entity.getSpec() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSpec());
        }
        if (entity.getFeature() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFeature());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDescription());
        }
        // Like the ignoring insert, created is bound unconditionally because it cannot be null.
        statement.bindLong(13, entity.getCreated());
        if (entity.getSearchProductId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSearchProductId());
        }
        if (entity.getNormalized_product_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNormalized_product_id());
        }
        if (entity.getContent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getContent());
        }
        final int _tmp_1 = entity.isExpandedProduct() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        if (entity.getSscc() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSscc());
        }
        if (entity.getLotNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLotNumber());
        }
        if (entity.getProductionDate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getProductionDate());
        }
        if (entity.getPackagingDate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPackagingDate());
        }
        if (entity.getBestBeforeDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBestBeforeDate());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExpirationDate());
        }
        if (entity.getWeight() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getWeight());
        }
        if (entity.getWeightType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWeightType());
        }
        if (entity.getWeightIncrement() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getWeightIncrement());
        }
        if (entity.getPriceIncrement() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPriceIncrement());
        }
        if (entity.getPriceCurrency() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPriceCurrency());
        }
      }
    };
    this.__deletionAdapterOfSearchProduct = new EntityDeletionOrUpdateAdapter<SearchProduct>(__db) {
      @Override
      public String createQuery() {
        // If the entity's id is null, `id = NULL` matches no row and nothing is deleted.
        return "DELETE FROM `SearchProduct` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchProduct entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSearchProduct = new EntityDeletionOrUpdateAdapter<SearchProduct>(__db) {
      @Override
      public String createQuery() {
        // Has 29 placeholders: 28 for the SET list plus one for the WHERE clause. For an entity
        // with id 7, position 1 and position 29 are both bound to 7, so row 7 is rewritten in
        // place, including its own id.
        return "UPDATE OR REPLACE `SearchProduct` SET `id` = ?,`product_id` = ?,`barcode` = ?,`barcodeFormat` = ?,`name` = ?,`model` = ?,`manufacturer` = ?,`image` = ?,`avg_price` = ?,`spec` = ?,`feature` = ?,`description` = ?,`created` = ?,`searchProductId` = ?,`normalized_product_id` = ?,`content` = ?,`isExpandedProduct` = ?,`sscc` = ?,`lotNumber` = ?,`productionDate` = ?,`packagingDate` = ?,`bestBeforeDate` = ?,`expirationDate` = ?,`weight` = ?,`weightType` = ?,`weightIncrement` = ?,`priceIncrement` = ?,`priceCurrency` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchProduct entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProductId());
        }
        if (entity.getBarcode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBarcode());
        }
        final String _tmp = __barcodeFormatConverter.fromBarcodeFormat(entity.getBarcodeFormat());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModel());
        }
        if (entity.getManufacturer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getManufacturer());
        }
        if (entity.getImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImage());
        }
        if (entity.getAvg_price() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAvg_price());
        }
        if (entity.getSpec() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSpec());
        }
        if (entity.getFeature() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFeature());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDescription());
        }
        // created is again bound without a null check, in the same slot as in the insert
        // statements.
        statement.bindLong(13, entity.getCreated());
        if (entity.getSearchProductId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSearchProductId());
        }
        if (entity.getNormalized_product_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNormalized_product_id());
        }
        if (entity.getContent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getContent());
        }
        final int _tmp_1 = entity.isExpandedProduct() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        if (entity.getSscc() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSscc());
        }
        if (entity.getLotNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLotNumber());
        }
        if (entity.getProductionDate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getProductionDate());
        }
        if (entity.getPackagingDate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPackagingDate());
        }
        if (entity.getBestBeforeDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBestBeforeDate());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExpirationDate());
        }
        if (entity.getWeight() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getWeight());
        }
        if (entity.getWeightType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWeightType());
        }
        if (entity.getWeightIncrement() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getWeightIncrement());
        }
        if (entity.getPriceIncrement() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getPriceIncrement());
        }
        if (entity.getPriceCurrency() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPriceCurrency());
        }
        // The WHERE id is bound from the same getter as position 1. A null id matches no row, so
        // such an update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByBarcode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both barcode and format match. If either argument binds as
        // NULL, the equality is never true and no rows are deleted.
        final String _query = "DELETE FROM SearchProduct WHERE barcode = ? AND barcodeFormat = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed, whatever its id or barcode.
        final String _query = "DELETE FROM SearchProduct";
        return _query;
      }
    };
  }

  @Override
  public void deleteByBarcode(String barcode, BarcodeFormat barcodeFormat) {
    // Room throws here if this blocking call is made from inside a suspending transaction. Running
    // it there could deadlock the transaction thread.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller is still
    // using it. The finally block below gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBarcode.acquire();
    // Bind indexes are 1-based and follow the placeholder order in the DELETE: barcode first, then
    // format.
    int _argIndex = 1;
    if (barcode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, barcode);
    }
    _argIndex = 2;
    // The format goes through the same converter as the insert binders. Without that, the stored
    // string and the queried string could differ and the delete would miss.
    final String _tmp = __barcodeFormatConverter.fromBarcodeFormat(barcodeFormat);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // The delete runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, and inside finally, so the shared statement
      // is returned even when the delete fails.
      __preparedStmtOfDeleteByBarcode.release(_stmt);
    }
  }

  @Override
  public Long insert(SearchProduct searchProduct) {
    // Rejects calls from a suspending transaction, for the same reason as in deleteByBarcode.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row. On Android, when OR IGNORE skips a conflicting
      // row, no row changes and the id returned is -1.
      final Long _result = __insertionAdapterOfSearchProduct.insertAndReturnId(searchProduct);
      // Marking success before the return is what makes endTransaction commit. If the insert
      // throws, this line is skipped and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // A suspending function seen from Java. The returned Object is either the finished SearchProduct
  // or null, or Kotlin's suspension marker while the query is still running, in which case the
  // result arrives through $completion.
  @Override
  public Object findByBarcode(String barcode, BarcodeFormat barcodeFormat,
      Continuation<? super SearchProduct> $completion) {
    // Uses the same barcode-and-format predicate as deleteByBarcode. There is no LIMIT, and only
    // the first row returned is mapped.
    final String _sql = "SELECT * FROM SearchProduct WHERE barcode =? AND barcodeFormat =?";
    // Takes a pooled query object sized for 2 arguments. It is released in the cursor's finally
    // block once the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null barcode binds NULL, which matches nothing, so the lookup returns null rather than
    // throwing.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    _argIndex = 2;
    // Converts the format with the shared converter so the string matches what the insert binders
    // wrote.
    final String _tmp = __barcodeFormatConverter.fromBarcodeFormat(barcodeFormat);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The signal ties the query to the coroutine, so cancelling the caller can abort a query that
    // is still in progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the query does not run inside a transaction. Room runs the Callable on
    // its query executor and resumes the caller with the result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SearchProduct>() {
      @Override
      public SearchProduct call() throws Exception {
        // The false argument asks for the cursor as returned, without copying its rows into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up by name once per query, so the column order of `SELECT
          // *` does not matter. If a listed column is missing from the table, this throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfBarcodeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeFormat");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAvgPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_price");
          final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfSearchProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "searchProductId");
          final int _cursorIndexOfNormalizedProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_product_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsExpandedProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpandedProduct");
          final int _cursorIndexOfSscc = CursorUtil.getColumnIndexOrThrow(_cursor, "sscc");
          final int _cursorIndexOfLotNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lotNumber");
          final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "productionDate");
          final int _cursorIndexOfPackagingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "packagingDate");
          final int _cursorIndexOfBestBeforeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bestBeforeDate");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfWeightType = CursorUtil.getColumnIndexOrThrow(_cursor, "weightType");
          final int _cursorIndexOfWeightIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "weightIncrement");
          final int _cursorIndexOfPriceIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "priceIncrement");
          final int _cursorIndexOfPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrency");
          final SearchProduct _result;
          // Only the first row is read. An empty result skips the whole mapping block and returns
          // null.
          if (_cursor.moveToFirst()) {
            _result = new SearchProduct();
            final Long _tmpId;
            // Nullable columns are checked with isNull first, so a stored NULL becomes a Java null
            // instead of a default number or string.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _result.setProductId(_tmpProductId);
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _result.setBarcode(_tmpBarcode);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBarcodeFormat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBarcodeFormat);
            }
            // The stored string, or null, is passed to the converter. What comes back for null or
            // an unknown string is up to the converter.
            final BarcodeFormat _tmpBarcodeFormat = __barcodeFormatConverter.toBarcodeFormat(_tmp_1);
            _result.setBarcodeFormat(_tmpBarcodeFormat);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            _result.setModel(_tmpModel);
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            _result.setManufacturer(_tmpManufacturer);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _result.setImage(_tmpImage);
            final String _tmpAvg_price;
            if (_cursor.isNull(_cursorIndexOfAvgPrice)) {
              _tmpAvg_price = null;
            } else {
              _tmpAvg_price = _cursor.getString(_cursorIndexOfAvgPrice);
            }
            _result.setAvg_price(_tmpAvg_price);
            final String _tmpSpec;
            if (_cursor.isNull(_cursorIndexOfSpec)) {
              _tmpSpec = null;
            } else {
              _tmpSpec = _cursor.getString(_cursorIndexOfSpec);
            }
            _result.setSpec(_tmpSpec);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _result.setFeature(_tmpFeature);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final long _tmpCreated;
            // created is read without an isNull check, matching the write side, which always binds
            // a value.
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _result.setCreated(_tmpCreated);
            final Long _tmpSearchProductId;
            if (_cursor.isNull(_cursorIndexOfSearchProductId)) {
              _tmpSearchProductId = null;
            } else {
              _tmpSearchProductId = _cursor.getLong(_cursorIndexOfSearchProductId);
            }
            _result.setSearchProductId(_tmpSearchProductId);
            final String _tmpNormalized_product_id;
            if (_cursor.isNull(_cursorIndexOfNormalizedProductId)) {
              _tmpNormalized_product_id = null;
            } else {
              _tmpNormalized_product_id = _cursor.getString(_cursorIndexOfNormalizedProductId);
            }
            _result.setNormalized_product_id(_tmpNormalized_product_id);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final boolean _tmpIsExpandedProduct;
            final int _tmp_2;
            // Read as an int and treated as true for any nonzero value. A stored 1 gives true and
            // a stored 0 gives false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsExpandedProduct);
            _tmpIsExpandedProduct = _tmp_2 != 0;
            _result.setExpandedProduct(_tmpIsExpandedProduct);
            final String _tmpSscc;
            if (_cursor.isNull(_cursorIndexOfSscc)) {
              _tmpSscc = null;
            } else {
              _tmpSscc = _cursor.getString(_cursorIndexOfSscc);
            }
            _result.setSscc(_tmpSscc);
            final String _tmpLotNumber;
            if (_cursor.isNull(_cursorIndexOfLotNumber)) {
              _tmpLotNumber = null;
            } else {
              _tmpLotNumber = _cursor.getString(_cursorIndexOfLotNumber);
            }
            _result.setLotNumber(_tmpLotNumber);
            final String _tmpProductionDate;
            if (_cursor.isNull(_cursorIndexOfProductionDate)) {
              _tmpProductionDate = null;
            } else {
              _tmpProductionDate = _cursor.getString(_cursorIndexOfProductionDate);
            }
            _result.setProductionDate(_tmpProductionDate);
            final String _tmpPackagingDate;
            if (_cursor.isNull(_cursorIndexOfPackagingDate)) {
              _tmpPackagingDate = null;
            } else {
              _tmpPackagingDate = _cursor.getString(_cursorIndexOfPackagingDate);
            }
            _result.setPackagingDate(_tmpPackagingDate);
            final String _tmpBestBeforeDate;
            if (_cursor.isNull(_cursorIndexOfBestBeforeDate)) {
              _tmpBestBeforeDate = null;
            } else {
              _tmpBestBeforeDate = _cursor.getString(_cursorIndexOfBestBeforeDate);
            }
            _result.setBestBeforeDate(_tmpBestBeforeDate);
            final String _tmpExpirationDate;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmpExpirationDate = null;
            } else {
              _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            }
            _result.setExpirationDate(_tmpExpirationDate);
            final String _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            }
            _result.setWeight(_tmpWeight);
            final String _tmpWeightType;
            if (_cursor.isNull(_cursorIndexOfWeightType)) {
              _tmpWeightType = null;
            } else {
              _tmpWeightType = _cursor.getString(_cursorIndexOfWeightType);
            }
            _result.setWeightType(_tmpWeightType);
            final String _tmpWeightIncrement;
            if (_cursor.isNull(_cursorIndexOfWeightIncrement)) {
              _tmpWeightIncrement = null;
            } else {
              _tmpWeightIncrement = _cursor.getString(_cursorIndexOfWeightIncrement);
            }
            _result.setWeightIncrement(_tmpWeightIncrement);
            final String _tmpPriceIncrement;
            if (_cursor.isNull(_cursorIndexOfPriceIncrement)) {
              _tmpPriceIncrement = null;
            } else {
              _tmpPriceIncrement = _cursor.getString(_cursorIndexOfPriceIncrement);
            }
            _result.setPriceIncrement(_tmpPriceIncrement);
            final String _tmpPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfPriceCurrency)) {
              _tmpPriceCurrency = null;
            } else {
              _tmpPriceCurrency = _cursor.getString(_cursorIndexOfPriceCurrency);
            }
            _result.setPriceCurrency(_tmpPriceCurrency);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally frees both even when a
          // column lookup or conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the JDK's shared immutable empty list, so calling add on it throws
  // UnsupportedOperationException.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
