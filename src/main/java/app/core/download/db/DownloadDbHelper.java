/*
 * Creates and upgrades the download database through SQLiteOpenHelper at schema version 10.
 * Creation runs two decoded SQL statements in order. Upgrade runs one decoded statement and then
 * builds the schema again through onCreate.
 */
package app.core.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.codec.Base64Decoder;

public class DownloadDbHelper extends SQLiteOpenHelper{
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases that were
	 * created with a lower version.
	 */
	private final static int 		DATABASE_VERSION	= 10;
	
	public DownloadDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public DownloadDbHelper(Context context, String name,int version) {
	    this(context, name, null, version);
	}
	
	public DownloadDbHelper(Context context, String name) {
		this(context, name, DATABASE_VERSION);
	}
	
	/**
	 * The constructor DownloadDao uses. It passes the default name and DATABASE_VERSION down the
	 * constructor chain.
	 */
	public DownloadDbHelper(Context context) {
		this(context,"");
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
	    String secondStatement = Base64Decoder.decode("");
	    String firstStatement = Base64Decoder.decode("");
		try {
			// The statements run in order. If the first throws, the second is skipped and the
			// error is only printed.
			db.execSQL(firstStatement);
			db.execSQL(secondStatement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Unlike onCreate, failures here are not caught and reach the caller that opened the
		// database.
		String sql = Base64Decoder.decode("");
		db.execSQL(sql );
		onCreate(db);
	}

}
