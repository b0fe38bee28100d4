/*
 * Stores and looks up Ammunition rows through named SQL loaded from a properties resource, using
 * the cursor, statement and database handle held by DatabaseHelper. Each public method opens a
 * handle, runs one query or statement, copies cursor rows with readAmmunition and calls
 * closeResources in finally, so no cursor outlives the call. Insert and update first run
 * findByName on the trimmed name and write only when no row matches. Errors are printed and yield
 * false, null, an empty list or the unchanged argument.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.columns.ShootingColumns;
import com.galvedex.shooting.model.Ammunition;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AmmunitionDao extends DatabaseHelper implements AmmunitionQueries{

	/**
	 * If the resource cannot be read, the exception is printed and queries stays null, so each
	 * later named query throws inside its caller's try and that caller returns its default.
	 */
	public AmmunitionDao(Context context) {
		super(context);

		try(InputStream in = this.getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/AmunationQueries.properties")){
				Properties qry =  new Properties();
				qry.load(in);
				this.setQueries(qry);
	
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Reads the row under the shared cursor, so the caller must have moved it onto a row and not
	 * yet called closeResources.
	 */
	private Ammunition readAmmunition(){
		Ammunition ammunition=new Ammunition();
        ammunition.setId(getCursor().getInt(getCursor().getColumnIndex(ShootingColumns.columnId)));
        ammunition.setName(getCursor().getString(getCursor().getColumnIndex(ShootingColumns.columnName)));
        return ammunition;
        
	}
	
	@Override
	public boolean updateAmmunition(Ammunition a) {
		// A rename is written only when no row has the trimmed new name; if one exists, even this
		// same row, nothing changes and false is returned.
		Ammunition found =  findByName(a.getName().trim());
		boolean success=false;
		if(found==null){
		try{
		this.openDatabase(true);
		
		ContentValues cv= new ContentValues();
        cv.put(ShootingColumns.columnName, a.getName());
          
        Log.d("Database:-->",">>>"+this.getDatabase());
        // True only when at least one row with this id changed; an id with no row returns false.
        if (this.getDatabase().update("Ammunition", cv, "_id= "+a.getId(), null) > 0) {  
           success = true;  
        } 
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources();
		}}
		return success;
	}

	@Override
	public Ammunition insertAmmunition(Ammunition a) {
		// When the name is taken, a is returned unchanged and its id is not replaced.
		Ammunition found=findByName(a.getName().trim());
		 if(found==null){
		try{
	        this.prepareStatement("query.Ammunition.insertAmmunition");
	        this.getStatement().bindString(1, a.getName().trim());
	        // The new row id from executeInsert replaces the id of a.
	        a.setId(this.getStatement().executeInsert());
	        
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources();
		}}
		return a;
	}
	/**
	 * Matches the name exactly as passed, while insert and update trim it before calling; returns
	 * null for no row or on error.
	 */
	public Ammunition findByName(String name){
		 Ammunition ammunition=null;
		try {
			this.runQuery("query.Ammunition.findAmmunitionByName", new String[]{name});
	        if(getCursor().moveToFirst()){
	            ammunition = readAmmunition();
	
	        }else{
	        		ammunition=null;
	        }
	        
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeResources();
		}
		
		return ammunition;
	}

	@Override
	public List<Ammunition> getAllAmmunition() {
		List<Ammunition> l= new ArrayList<Ammunition>();
		try{
			this.runQuery("query.Ammunition.getAllAmmunition", null);
			if(getCursor().moveToFirst()){
				do{
					l.add(readAmmunition());
				}while(this.getCursor().moveToNext());
		
			}
			}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources();
		}
		return l;
	}
		

	@Override
	public boolean deleteById(long id) {
		boolean deleteSuccess=false;
		try {
	        this.openDatabase(true);
	        if(this.getDatabase().delete("Ammunition", ShootingColumns.columnId+"="+ id, null)>0) deleteSuccess = true;
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally{
	        closeResources();
	    }
		return deleteSuccess;
	}
	@Override
	public Ammunition findAmmunitionById(long id) {
		Ammunition a= null;
		try {
			this.runQuery("query.Ammunition.findAmmunitionById", new String[]{String.valueOf(id)});
	        if(getCursor().moveToFirst()){
	            a = readAmmunition();
	
	        }else{
	            a= null;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeResources();
		}
        return a;
		
	}

}
