package dao;

import androidx.room.Dao;

/**
 * Queries on the sites table; nothing reads it yet.
 */
@Dao
public interface ProfileDao {
}
