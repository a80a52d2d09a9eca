/*
 * Exposes the sales table and product purchase state through content URIs under one authority. A
 * static matcher maps product_sales to the whole table, product_sales/<id> to one product's sale,
 * and product/<id> to a product. query serves a single sale, insert and delete act on the whole
 * table, and update marks a product bought through ProductManager rather than the database. Writes
 * to the sales URI notify observers, and single-sale cursors register for their own URI.
 */
package com.solvoro.talkingfox.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductManager;

public class TalkingFoxContentProvider extends ContentProvider {
	
	private static final String logTag = TalkingFoxContentProvider.class.getSimpleName();
	
	public static final String AUTHORITY 
		= "com.solvoro.talkingfox";
	
	public static final String PRODUCT_PATH = "product";
	public static final String PURCHASED_COLUMN = "purchased";
	/**
	 * These are the match codes uriMatcher returns; UriMatcher.NO_MATCH, which is -1, means no
	 * pattern fit.
	 */
	private static final int PRODUCT_ID = 1;
	private static final int SALES_ID = 2;
	private static final int SALE_ID = 3;
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(AUTHORITY, "product_sales", SALES_ID);
		// The * matches exactly one path segment, so product_sales/abc gives SALE_ID, while
		// product alone, with no id, matches nothing.
		uriMatcher.addURI(AUTHORITY, "product_sales/*", SALE_ID);
		uriMatcher.addURI(AUTHORITY, "product/*", PRODUCT_ID);
	}

	// Database
	private DbHandler dbHandler;

	/**
	 * appendPath encodes the id, so an id "a b" becomes the segment a%20b, and getLastPathSegment
	 * decodes it back in query and update.
	 */
	public static Uri buildUriForPathAndId(final String path, final String id) {
		return Uri.parse("content://"+AUTHORITY+"/" + path).buildUpon()
				.appendPath(id).build();
	}

	public static Uri buildUriForSalesWithId(final String id) {
		return Uri.parse("content://"+AUTHORITY+"/product_sales").buildUpon()
				.appendPath(id).build();
	}

	public static Uri buildUriForSales() {
		return Uri.parse("content://"+AUTHORITY+"/product_sales").buildUpon()
				.build();
	}

	@Override
	public boolean onCreate() {
		// Building the helper does not open the database; it opens on the first
		// getReadableDatabase or getWritableDatabase call.
		dbHandler = new DbHandler(getContext());
		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		
		Cursor result = null;
		
		final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(DbHandler.SALES_TABLE_NAME);

		final int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case SALE_ID:
			// appendWhereEscapeString quotes the last segment as a SQL string literal, and the
			// builder ANDs any caller selection after this clause.
			queryBuilder.appendWhere(DbHandler.PRODUCT_ID_COL + "=");
			queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
			final Cursor c = queryBuilder.query(dbHandler.getReadableDatabase(), projection, selection, selectionArgs, null,
					null, sortOrder);
			// The code below shall very much smell
			// TODO - figure out a way to set this only once
			c.setNotificationUri(getContext().getContentResolver(), uri);
			
			result = c;
			break;
		case SALES_ID:
		}

		return result;
	}

	@Override
	public String getType(final Uri uri) {
		String result = "unknown";
		final int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case PRODUCT_ID:
			result = "product";
			break;
		case SALES_ID:
			result = "sales";
			break;
		case SALE_ID:
			result = "sale value for product";
			break;
		}

		return result;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		// An unmatched URI comes back unchanged and nothing is written.
		Uri result = uri;
		final int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case SALES_ID:
			// A second row for an existing product id breaks the UNIQUE column, and
			// SQLiteDatabase.insert reports that as -1 rather than throwing.
			dbHandler.getWritableDatabase().insert(DbHandler.SALES_TABLE_NAME, null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The returned URI is product_sales/<product id>, which query matches as SALE_ID.
			result = buildUriForSalesWithId(values.getAsString(DbHandler.PRODUCT_ID_COL));
			break;
		}
		
		return result;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		int rowsDeleted = 0;
		final int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case SALES_ID:
			// The selection and its args are not used: the whole table is emptied and the deleted
			// row count is returned.
			rowsDeleted = dbHandler.clearSales();
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		default:
			break;
		}
		return rowsDeleted;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection,
			final String[] selectionArgs) {
		int rows = 0;

		final int type = uriMatcher.match(uri);
		// -1 is UriMatcher.NO_MATCH.
		if (type == -1) {
			// Unknown URI, nothing to update
		} else {
			final PreferencesHelper preferencesHelper = new PreferencesHelper(getContext());
			final ProductManager pm = ProductManager.getInstance(getContext());
			switch (type) {
			case PRODUCT_ID:
				final String pid = uri.getLastPathSegment();
				// Only a true purchased flag changes anything; false leaves the product as it is
				// and reports 0 rows.
				final boolean purchased = values.getAsBoolean(PURCHASED_COLUMN);
				final Product p = pm.getProduct(pid);
				// An id unknown to ProductManager also gives 0 rows.
				if (p != null) {
					if (purchased) {
						pm.setProductAsBought(p);
						rows = 1;
					}
				}
			}
		}

		return rows;
	}
}
