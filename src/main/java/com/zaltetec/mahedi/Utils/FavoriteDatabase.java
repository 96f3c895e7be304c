/*
 * Keeps the favorite image resource ids in one SQLite table, so the image screen can toggle a
 * favorite and the grid can list or mark them. Each write opens the writable database and closes
 * it when done.
 */
package com.zaltetec.mahedi.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDatabase extends SQLiteOpenHelper {

	public FavoriteDatabase(Context context) {
		// Database file "imageManager", version 1; raising the version runs onUpgrade, which drops
		// the table and so clears every favorite.
		super(context, "imageManager", null, 1);
	}

	public void addFavorite(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The image id is also the primary key, so removeFavorite's match on id and isFavorite's
		// match on image_id hit the same row; adding an id twice conflicts on the key and insert
		// returns -1 instead of adding a row.
		values.put(KEY_ID, id);
		values.put(KEY_IMAGE_ID, id);
		// Inserting Row
		db.insert(TABLE_FAVORITE, null, values);
		// 2nd argument is String containing nullColumnHack
		db.close(); // Closing database connection
	}

	public int[] getFavoriteIds() {
		// Stays null when the table is empty, which ImageAdapter's null branch handles.
		int ids[] = null;
		String selectQuery = "SELECT  * FROM fevrites_images";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			ids = new int[cursor.getCount()];

			for (int i = 0; i < ids.length; i++) {
				cursor.moveToPosition(i);
				// Column 1 is image_id, following the column order in onCreate.
				ids[i] = Integer.parseInt(cursor.getString(1));
			}
		}
		cursor.close();
		return ids;
	}

	// Deleting single favorite
	public void removeFavorite(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FAVORITE, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	public boolean isFavorite(int id) {
		String selectQuery = "SELECT  * FROM fevrites_images where image_id="
				+ id;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} 
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}

	// Favorites table name
	protected static final String TABLE_FAVORITE = "fevrites_images";

	// Table Columns names
	protected static final String KEY_ID = "id";
	protected static final String KEY_IMAGE_ID = "image_id";

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_IMAGE_ID + " INTEGER"
				+ ")";
		db.execSQL(CREATE_FAVORITE_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);

		// Create tables again
		onCreate(db);
	}
}
