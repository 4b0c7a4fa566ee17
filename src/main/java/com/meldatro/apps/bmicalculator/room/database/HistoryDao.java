package com.meldatro.apps.bmicalculator.room.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import history.HistoryItem;

/**
 * The saved calculations.
 */
@Dao
public interface HistoryDao {

    @Insert
    long insert(HistoryItem item);

    @Delete
    void delete(HistoryItem item);

    /** Newest first; rows saved in the same millisecond keep the order they were saved in. */
    @Query("SELECT * FROM history ORDER BY date DESC, id DESC")
    List<HistoryItem> getAll();
}
