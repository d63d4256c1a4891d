package cl.valrazo.database;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteUtils {
	
	private SQLiteDatabase db;
	// typeOpen: por ejemplo SQLiteDatabase.CREATE_IF_NECESSARY o SQLiteDatabase.OPEN_READWRITE
	public SQLiteUtils(String dbName, int typeOpen) {
		db = SQLiteDatabase.openDatabase(dbName, null, typeOpen);
	}
	
	public void insertQuery(String table, String values) {
		db.execSQL("INSERT INTO books VALUES(" + values + ")");
	}
		
	public static void insertQuery(SQLiteDatabase db,String table, String values) {
		if (db != null) db.execSQL("INSERT INTO books VALUES(" + values + ")");
	}
	
	

}
