package dao;

import androidx.room.Dao;
import androidx.room.Query;

import co.jalvanor.ll.data.local.OvpnEntity;

import java.util.List;

/**
 * Queries on the ovpns table.
 */
@Dao
public interface ConfigDao {
  /** The server with the best score, of the given country or, for null, of any. */
  @Query("SELECT * FROM ovpns WHERE ? IS NULL OR country = ? ORDER BY score DESC LIMIT 1")
  OvpnEntity getBestServer(String country);

  /** The countries that have servers, by name. */
  @Query("SELECT DISTINCT country FROM ovpns ORDER BY country")
  List<String> getCountries();
}
