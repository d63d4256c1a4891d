/*
 * Opens one SQLite database by path and flag at construction and inserts whole rows into it by
 * passing every value as a bound parameter.
 */
package cl.valrazo.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Collections;

public class SQLiteUtils {
	
	private SQLiteDatabase db;
	// typeOpen: por ejemplo SQLiteDatabase.CREATE_IF_NECESSARY o SQLiteDatabase.OPEN_READWRITE
	public SQLiteUtils(String dbName, int typeOpen) {
		db = SQLiteDatabase.openDatabase(dbName, null, typeOpen);
	}
	
	public void insertQuery(String table, Object... values) {
		insertQuery(db, table, values);
	}
		
	// Cada valor va como parametro (un "?" por valor), no como texto dentro del SQL
	public static void insertQuery(SQLiteDatabase db,String table, Object... values) {
		// With three values this runs "INSERT INTO t VALUES(?, ?, ?)", so the count must equal the
		// table's column count; a null db does nothing.
		if (db != null) db.execSQL("INSERT INTO " + table + " VALUES(" + TextUtils.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
	}
	
	

}
