/*
 * Reads and writes shooting ranges through named SQL strings that the constructor loads from a
 * properties resource and hands to DatabaseHelper. Each public method runs one named query or
 * prepared statement and works on the cursor or statement that DatabaseHelper holds. It then calls
 * closeResources in a finally block, so the next call starts with nothing left open. Lookups map
 * each cursor row through readShootingRange. Failures are printed and come back as null or an
 * empty list, not as exceptions.
 */
package com.galvedex.shooting.dao;

import android.content.Context;

import com.galvedex.shooting.model.ShootingRange;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ShootingRangeDao extends DatabaseHelper implements ShootingRangeQueries{
	
	public ShootingRangeDao(Context context){
		super(context);
		// If the resource is missing or cannot be read, the exception is printed and setQueries is
		// never called, but the object is still built.
		try{
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/ShootingRangeQueries.properties")) {
			properties.load(in);
		}
		setQueries(properties);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private ShootingRange readShootingRange(){
		ShootingRange sr = new ShootingRange();
		// Reads whatever row the cursor is on, so the caller must move the cursor onto a row
		// first. The name comes from the column called range.
		sr.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
		sr.setName(getCursor().getString(getCursor().getColumnIndex("range")));
		return sr;
	}


	@Override
	public ShootingRange findShootingRangeById(long rangeId) {
		ShootingRange shootingRange = new ShootingRange();
		try{
			runQuery("query.ShootingRange.findShootingRangeById", new String[]{String.valueOf(rangeId)});
			if(getCursor().getCount() > 0 && getCursor().moveToFirst()){
				shootingRange = readShootingRange();
			}else{
				// No row gives null. An exception also gives null.
				shootingRange = null;
			}
		}catch(Exception e){
			e.printStackTrace();
			shootingRange = null;
		}finally {
			closeResources();
		}
		
		return shootingRange;
	}

	@Override
	public ShootingRange insertShootingRange(ShootingRange recordedObj) {
		if (recordedObj != null) {
			try {
				prepareStatement("query.ShootingRange.insertShootingRange");
				// A null name throws here. The catch then returns null.
				getStatement().bindString(1, recordedObj.getName().trim());
				recordedObj.setId(getStatement().executeInsert());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}finally{
				closeResources();
			}
		} else {
			return null;
		}
		return recordedObj;
	}

	

	@Override
	public List<ShootingRange> getAllShootingRanges() {
		// Empty when there are no rows or the query fails. A failure partway through keeps the
		// ranges read before it.
		List<ShootingRange> shootingRangeList = new ArrayList<ShootingRange>();
		try{
			runQuery("query.ShootingRange.getAllShootingRange", null);
			if(getCursor().moveToFirst()){
				do{
					shootingRangeList.add(readShootingRange());
					
				}while(getCursor().moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			closeResources();
		}
		
		return shootingRangeList;
	}

}
