package dao;

import androidx.room.Dao;

/**
 * Queries on the sites table; no job reads it yet.
 */
@Dao
public interface ProfileDao {
}
