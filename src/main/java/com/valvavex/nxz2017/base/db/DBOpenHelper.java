package com.valvavex.nxz2017.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: read notices (msg), shops with their cart count (shops), searches.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		super(context, "nxz2017.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table msg (id integer primary key autoincrement, rid integer, title text)");
		db.execSQL("create table shops (id integer primary key autoincrement, rid integer, num integer, name text)");
		db.execSQL("create table search (id integer primary key autoincrement, name text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
