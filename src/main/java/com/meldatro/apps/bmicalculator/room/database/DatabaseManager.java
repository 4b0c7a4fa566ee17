/*
 * Opens the Room database whose one table holds HistoryItem rows and hands out a single shared
 * instance of it. getInstance builds it on the first call and returns that same object afterwards,
 * and historyDao gives its queries. DateConverter lets Room keep Date fields as Long milliseconds.
 */
package com.meldatro.apps.bmicalculator.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import java.util.Date;

import history.HistoryItem;

/**
 * The app's Room database, one file shared by every screen.
 */
@Database(entities = {HistoryItem.class}, version = 1, exportSchema = false)
@TypeConverters(DatabaseManager.DateConverter.class)
public abstract class DatabaseManager extends RoomDatabase {

    private static final String DATABASE_NAME = "bmi_calculator.db";

    // Volatile, so a thread that sees it non-null also sees a fully built database.
    private static volatile DatabaseManager instance;

    public abstract HistoryDao historyDao();

    /**
     * The shared database, opened on first use; null without a context.
     */
    public static DatabaseManager getInstance(Context context) {
        // Checked before the instance, so a null context returns null even once the database
        // exists.
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                // Checked again under the lock, so two threads making the first call build only
                // one database.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    /** Stores dates as milliseconds. */
    public static class DateConverter {
        @TypeConverter
        public static Long fromDate(Date date) {
            return date == null ? null : date.getTime();
        }

        @TypeConverter
        public static Date toDate(Long time) {
            return time == null ? null : new Date(time);
        }
    }
}
