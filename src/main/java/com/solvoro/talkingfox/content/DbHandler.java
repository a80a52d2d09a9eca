/*
 * Keeps one SQLite database with a single sales table. Each row has a unique product id, begin and
 * end times, and a price, all stored as integers except the id. Any change of schema version drops
 * and recreates the table, so stored sales are lost on upgrade. clearSales empties the table and
 * returns how many rows it removed.
 */
package com.solvoro.talkingfox.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHandler extends SQLiteOpenHelper {

	// If constant name ends on _COL then it's a table column
	public static final String SALES_TABLE_NAME = "sales";
	public static final String PRODUCT_ID_COL = "product_id";
	public static final String BEGIN_DATE_COL = "begin_date";
	public static final String END_DATE_COL = "end_date";
	public static final String PRICE_COL = "price";

	/**
	 * The helper is given schema version 1; raising it makes the next open run onUpgrade.
	 */
	public DbHandler(final Context context) {
		super(context, "talking_fox_db", null, 1);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + SALES_TABLE_NAME + "("
				+ PRODUCT_ID_COL + " TEXT NOT NULL UNIQUE,"
				+ BEGIN_DATE_COL + " INTEGER NOT NULL,"
				+ END_DATE_COL + " INTEGER NOT NULL,"
				+ PRICE_COL + " INTEGER NOT NULL" +
						");");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + SALES_TABLE_NAME);
		onCreate(db);
	}
	
	public int clearSales() {
		final SQLiteDatabase db = getWritableDatabase();
		
		return db.delete(SALES_TABLE_NAME, null, null);
	}

}
