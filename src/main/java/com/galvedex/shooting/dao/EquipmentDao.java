/*
 * Manages EquipmentType rows in the Equipment table: insert, rename, delete, find by name or id,
 * and list all. Named SQL comes from a properties resource; each method opens a handle through
 * DatabaseHelper, reads rows via readEquipment and calls closeResources in finally. Insert and
 * update check the trimmed name with findByName first and skip writing when it is taken. Errors
 * are printed and turned into false, null or an empty list.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.EquipmentType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class EquipmentDao extends DatabaseHelper implements EquipmentQueries {

	public EquipmentDao(Context context) {
		
		super(context);
		
		try(InputStream in = this.getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/EquipmentQueries.properties")){
			Properties qry =  new Properties();
			qry.load(in);
			this.setQueries(qry);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The cursor must sit on a row that selects _id and name.
	 */
	private EquipmentType readEquipment(){
		EquipmentType et=new EquipmentType();
      
        et.setId(this.getCursor().getLong(this.getCursor().getColumnIndex("_id")));
        et.setName(this.getCursor().getString(this.getCursor().getColumnIndex("name")));
        
		return et;
        
	}

	@Override
	public boolean updateEquipment(EquipmentType e) {
		 // If any row already has the trimmed new name, including this one, nothing is written and
		 // false is returned.
		 EquipmentType found = findByName(e.getName().trim());
		 boolean success=false;
		 if(found==null){
			 try{
				this.openDatabase(true);
		           
		        ContentValues cv = new ContentValues();
		        cv.put("name", e.getName());
		          
		        Log.d("Database:-->",">>>"+this.getDatabase());
		        // Only the row whose _id equals the id changes; true when at least one did.
		        if (this.getDatabase().update("Equipment", cv, "_id= "+e.getId(), null) > 0) {  
		           success = true;  
		        } 
		          
		        
			 }catch(Exception ex){
				 ex.printStackTrace();
		           
			 }finally{
		      
				 closeResources();
			 }
		 }
		return success;
	}

	@Override
	public EquipmentType insertEquipment(EquipmentType e) {
		// Unlike insertAmmunition, a taken name returns null rather than the argument.
		EquipmentType found=findByName(e.getName().trim());
		 if(found==null){
			 try{
		        this.prepareStatement("query.Equipment.insertEquipment");
		        this.getStatement().bindString(1, e.getName().trim());
		        // The new row id from executeInsert becomes the id of e; if an exception occurs, e
		        // is still returned with its old id.
		        e.setId(this.getStatement().executeInsert());
		        
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				closeResources();
			}
			return e;
		 }
		 else return null;
	}
	 /**
	  * Compares the name as passed; insertEquipment and updateEquipment trim it before calling.
	  */
	 public EquipmentType findByName(String name){
		 EquipmentType e=null;
	        try{
	            this.runQuery("query.Equipment.findEquipmentByName", new String[]{name});
	            if(this.getCursor().moveToFirst()){
	                e = readEquipment();
	
	            }else{
	                e= null;
	            }


	        }catch(Exception ex){
	            ex.printStackTrace();
	        }finally{
	            closeResources();
	        }
	        return e;
	    }

	@Override
	public EquipmentType findEquipmentById(long id) {

		
    	EquipmentType e= null;
        try {
            this.runQuery("query.Equipment.findEquipmentById", new String[]{String.valueOf(id)});
            if(getCursor().moveToFirst()){
                e = readEquipment();

            }else{
                e= null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally{
            closeResources();
        }
        return e;
	}

	@Override
	public List<EquipmentType> getAllEquipment() {
		List<EquipmentType> l=new ArrayList<EquipmentType>();
		try {
			this.runQuery("query.Equipment.getAllEquipment", null);
            // moveToFirst is false on an empty result, which skips the loop and leaves the list
            // empty.
            if(this.getCursor().moveToFirst()){

               do{
                   EquipmentType et = readEquipment();
                   l.add(et);

               }while(this.getCursor().moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally{
            closeResources();
        }
        return l;
	}

	@Override
	public boolean deleteEquipment(long id) {
		boolean deleteSuccess=false;
		try {
	        this.openDatabase(true);
	        // True only if a row with this _id was removed.
	        if(this.getDatabase().delete("Equipment", "_id="+ id, null)>0) deleteSuccess = true;
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally{
	        closeResources();
	    }
		return deleteSuccess;
	}
}
