/*
 * Gives each DAO one SQLite helper plus a single set of handles: a database, a compiled statement,
 * a cursor and a Properties map of named SQL. Subclasses load the map in their constructor, call
 * prepareStatement or runQuery by key, read getStatement or getCursor, and finish with
 * closeResources, which releases all three. Because the handles are fields, one DAO instance runs
 * one query at a time; starting another replaces the references. Schema creation happens in
 * onUpgrade.
 */
package com.galvedex.shooting.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Properties;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context) {
		// The database file name and schema version 6 go to SQLiteOpenHelper, which calls
		// onUpgrade when the stored version is older.
		super(context, "shooting_2.1.db", null, 6);
		

	}
	
	private Properties queries;
	private SQLiteDatabase database;
	private SQLiteStatement statement;
	private Cursor cursor;
	
	/**
	 * Opens a writable handle, since the statements compiled here are run with executeInsert.
	 */
	public void prepareStatement(String key){
		this.openDatabase(false);
		statement = database.compileStatement(getQueries().getProperty(key));
	}
	
	/**
	 * params fill the ? placeholders in order and may be null for a query without any; the result
	 * replaces the shared cursor.
	 */
	public void runQuery(String key, String[] params){
		this.openDatabase(true);
		cursor = this.database.rawQuery(getQueries().getProperty(key), params);
	}

	public Properties getQueries() {
		return queries;
	}

	public void setQueries(Properties queries) {
		this.queries = queries;
	}

	public Cursor getCursor() {
		return cursor;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public SQLiteStatement getStatement() {
		return statement;
	}

	/**
	 * Binds a text parameter of the current statement, as NULL when the value is null.
	 */
	protected void bindText(int index, String value) {
		if (value == null) statement.bindNull(index);
		else statement.bindString(index, value);
	}

	public void openDatabase(boolean readable){
		try {
			// Closes the current handle when one exists and it is already closed or its read-only
			// state differs from the request; a null handle is skipped.
			if((this.database == null || !this.database.isOpen() || readable != this.database.isReadOnly()) && this.database != null) this.database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always replaces the field with the helper's readable or writable database.
		this.database = (readable)?this.getReadableDatabase():this.getWritableDatabase();
	}
	
	/**
	 * Creates no tables; all CREATE statements live in onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	
	}


	/**
	 * Ignores both version numbers; every statement uses IF NOT EXISTS, so rerunning it keeps
	 * existing tables and their rows. Older tables are not copied here;
	 * FinalMatchDao.moveOldFinalMatchToNew moves final matches one at a time.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS FinalMatchesNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "matchTag VARCHAR, final_date TEXT, discipline_id INTEGER, playerA_id INTEGER, playerB_id INTEGER, "
						+ "playerC_id INTEGER, playerD_id INTEGER, playerE_id INTEGER, playerF_id INTEGER, playerG_id INTEGER, playerH_id INTEGER,"
							+ " numOfPlayers INTEGER, matchStatus INTEGER, isSighter BOOLEAN);");
		db.execSQL("CREATE TABLE IF NOT EXISTS FinalMatchSeriesNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, finalmatch_id INTEGER,"
						+ " player_id INTEGER, isFinished BOOLEAN, isSighter BOOLEAN, series_type INTEGER, series_order INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS FinalMatchShotsNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, series_id INTEGER,"
						+ " player_id INTEGER, shot_no INTEGER, points DOUBLE, angle INTEGER, direction INTEGER, quadrant TEXT,"
						+ " elapsed_time INTEGER, note TEXT, isWindOn BOOLEAN, wind_flag_angle DOUBLE, shot_time INTEGER, "
							+ "analyse_time INTEGER, series_order INTEGER, isTie BOOLEAN, isEliminated BOOLEAN )");
		db.execSQL("CREATE TABLE IF NOT EXISTS SessionNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
						+ "_date TEXT, session_type INTEGER, shooting_range TEXT, discipline_id INTEGER, "
						+ "shooting_condition TEXT, equipment_note TEXT, equipment_type_id INTEGER, player_id INTEGER,"
						+ " other_information TEXT, ammunition_id INTEGER, isSighterFinish BOOLEAN, isTimerOn BOOLEAN, session_status INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS SeriesNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER,"
						+ " series_order INTEGER, series_type INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS ShotsNew(_id INTEGER PRIMARY KEY AUTOINCREMENT, session_series_id INTEGER,"
						+ " shot_no INTEGER, points DOUBLE, angle INTEGER, direction INTEGER, quadrant INTEGER, elapsed_time INTEGER,"
						+ " note TEXT, isWindOn BOOLEAN, wind_flag_angle INTEGER, isSighter BOOLEAN, shot_time INTEGER, analyse_time INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS ShootingCondition(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "condition TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS ShootingRange(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "range TEXT)");
	}

	/**
	 * Called in the finally block of each DAO query method, so values must be copied out of the
	 * cursor before it runs; the statement reference stays set after it is closed.
	 */
	public void closeResources() {
		if(this.cursor != null && !this.cursor.isClosed()) this.cursor.close();
		if(this.statement != null) this.statement.close();
		
		if(this.database != null && this.database.isOpen()) this.database.close();
	}

}
