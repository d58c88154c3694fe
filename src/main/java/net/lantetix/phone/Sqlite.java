/*
 * Opens the app's SQLite database, LanteTix_phone.db, which holds one table, news_bookmark.
 * Callers pass raw SQL to select, update or insert, and select returns an open Cursor that the
 * caller must close.
 */
package net.lantetix.phone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sqlite extends SQLiteOpenHelper {
 
    // 資料庫名稱
    private static final String DB_name = "LanteTix_phone.db";
    private String TB_name ="news_bookmark";

 
    // 資料庫版本
    private static final int DB_version = 1;
 
    public Sqlite(Context context) {
        super(context, DB_name, null, DB_version);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 資料表結構
        String sql = "create table "+TB_name+" (_id integer primary key autoincrement," +
        		"AD text,type text,id text,title text,summary text,img text,video text,adult text,date text);";
        // News_list_fragment reads columns by position, so changing the column order here shifts
        // every index it uses.
        db.execSQL(sql);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating on any version change discards all stored bookmarks.
        String sql = "DROP TABLE IF EXISTS "+TB_name ;
        db.execSQL(sql);
        onCreate(db);
    }
 
    public Cursor select(String sql) {
        SQLiteDatabase db = getReadableDatabase();
        // No selection arguments are bound, so any values must already be in the sql string.
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }
 
    /**
     * 進行insert、update、delete 處理
     * @param sql
     */
    public void update(String sql) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
    }
 
    /**
     * 新增資料
     * @param sql
     * @param obj
     */
    public void insert(String sql, Object[] obj) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql, obj);
    }
}
