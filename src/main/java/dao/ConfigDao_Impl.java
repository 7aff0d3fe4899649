/*
 * Runs the two ovpns queries of ConfigDao on the Room database. Each acquires a pooled statement,
 * binds its arguments and reads the cursor into results. On every exit it closes the cursor and
 * releases the statement.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import co.jalvanor.ll.data.local.OvpnEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigDao_Impl implements ConfigDao {
  private final RoomDatabase __db;

  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public OvpnEntity getBestServer(final String country) {
    final String _sql = "SELECT * FROM ovpns WHERE ? IS NULL OR country = ? ORDER BY score DESC LIMIT 1";
    // Two placeholders, both bound to the same country, because the SQL uses it twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      // With null, both are bound as NULL, so "? IS NULL" holds for every row and the best server
      // of any country comes back. With "DE", only rows whose country is "DE" match.
      if (country == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, country);
      }
    }
    // Room checks that this thread is not inside a suspending transaction before running a
    // blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column order of SELECT * is read from the cursor, not assumed.
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfConnectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_at");
      final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, "retry");
      final int _cursorIndexOfOvpn = CursorUtil.getColumnIndexOrThrow(_cursor, "ovpn");
      // No matching row gives null rather than an exception.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Columns follow the constructor's order. Only ovpn may be NULL and is read as null; the
      // other columns are read as stored.
      return new OvpnEntity(
          _cursor.getString(_cursorIndexOfSid),
          _cursor.getString(_cursorIndexOfCountry),
          _cursor.getString(_cursorIndexOfIp),
          _cursor.getInt(_cursorIndexOfPort),
          _cursor.getInt(_cursorIndexOfProto),
          _cursor.getInt(_cursorIndexOfScore),
          _cursor.getLong(_cursorIndexOfUpdateAt),
          _cursor.getLong(_cursorIndexOfConnectedAt),
          _cursor.getInt(_cursorIndexOfRetry),
          _cursor.isNull(_cursorIndexOfOvpn) ? null : _cursor.getString(_cursorIndexOfOvpn));
    } finally {
      // Runs on return, on null and on exception; releasing the statement returns it to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getCountries() {
    final String _sql = "SELECT DISTINCT country FROM ovpns ORDER BY country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by the cursor's row count. The single selected column is read at index 0.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
