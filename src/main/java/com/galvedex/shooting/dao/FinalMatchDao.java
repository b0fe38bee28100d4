package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.galvedex.shooting.columns.ShootingColumns;
import com.galvedex.shooting.model.SeriesResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Final match access through SeriesResult fields. shotCount holds _id, label matchTag, name the
 * date, totalScore discipline_id, and innerScore through time hold lanes A to G. Elapsed, position
 * and finished carry the player count, status and the isSighter flag.
 */
public class FinalMatchDao extends DatabaseHelper implements FinalMatchQueries {

	public FinalMatchDao(Context context) {
		super(context);
		
		try(InputStream in = this.getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/FinalMatchQueries.properties")){
				Properties qry =  new Properties();
				qry.load(in);
				this.setQueries(qry);
	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
    public boolean deleteFinalMatchById(long id) {
        boolean deleteSuccessful = false;
         
        try {
            openDatabase(true);
            if(getDatabase().delete("FinalMatchesNew", "_id="+ id, null) > 0){
                deleteSuccessful = true;
            }
        }catch (Exception e){
        		e.printStackTrace();
            Log.e("FinalMatchDao", "deleteFinalMatch-" +e.getMessage());
        }finally {
            this.closeResources();
        }
         
        return deleteSuccessful;
    }
	/**
	 * Same delete, but against the old FinalMatches table.
	 */
	public boolean deleteFromOldTable(long id) {
        boolean deleteSuccessful = false;
         
        try {
            openDatabase(true);
            if(getDatabase().delete("FinalMatches", "_id="+ id, null) > 0){
                deleteSuccessful = true;
            }
        }catch (Exception e){
        		e.printStackTrace();
        }finally {
            this.closeResources();
        }
         
        return deleteSuccessful;
    }

	@Override
    public SeriesResult moveOldFinalMatchToNew(SeriesResult s) {
        try {
            this.prepareStatement("query.FinalMatches.insertOldDataToNewTable");
                   
            getStatement().bindLong(1,s.getShotCount());
            getStatement().bindString(2,s.getLabel());
            getStatement().bindString(3,s.getName());
            getStatement().bindLong(4,s.getTotalScore());
            getStatement().bindLong(5,s.getInnerScore());
            getStatement().bindLong(6,s.getTenCount());
            getStatement().bindLong(7,s.getMisses());
            getStatement().bindLong(8,s.getPenalty());
            getStatement().bindLong(9,s.getBonus());
            getStatement().bindLong(10,s.getRank());
            getStatement().bindLong(11,s.getTime());
            getStatement().bindLong(12,s.getDuration());
            getStatement().bindLong(13,s.getPosition());
            
            
            // executeInsert returns the new row id, which replaces shotCount.
            s.setShotCount(getStatement().executeInsert());
        } catch (Exception e) {
        		
            Log.e("FinalMatchDao", "insertFinalMatchOldDataToNew - "+e.getMessage());
            // Returning here skips the old-table delete below when the insert fails. The finally
            // block still closes the statement.
            return s;
        }finally {
            this.closeResources();
        }
        // Runs only after finally has closed the statement, because deleteFromOldTable reuses the
        // same database field.
        deleteFromOldTable(s.getShotCount());
        return s;
    }
	@Override
    public SeriesResult insertFinalMatch(SeriesResult s) {
       
        try {
            this.prepareStatement("query.FinalMatches.insertFinalMatch");

			getStatement().bindString(1,s.getLabel());
			getStatement().bindString(2,s.getName());
            getStatement().bindLong(3,s.getTotalScore());
            getStatement().bindLong(4,s.getInnerScore());
            getStatement().bindLong(5,s.getTenCount());
            getStatement().bindLong(6,s.getMisses());
            getStatement().bindLong(7,s.getPenalty());
            getStatement().bindLong(8,s.getBonus());
            getStatement().bindLong(9,s.getRank());
            getStatement().bindLong(10,s.getTime());
            getStatement().bindLong(11,s.getDuration());
            getStatement().bindDouble(12,s.getElapsed());
            getStatement().bindLong(13,s.getPosition());
            // SQLite has no boolean type, so finished is stored as 1 or 0. readFinalMatch reads it
            // back with == 1.
            long isFinish=s.isFinished() ? 1 : 0;
    		getStatement().bindLong(14,isFinish);
            
            s.setShotCount(getStatement().executeInsert());
        } catch (Exception e) {
            Log.e("FinalMatchDao", "insertFinalMatch-"+e.getMessage());
        }finally {
            this.closeResources();
        }
        return s;
    }
	 @Override
	    public boolean updateFinalMatch(SeriesResult s) {
	        boolean updateSuccessful = false;
	        try {
	            this.openDatabase(true);
	            ContentValues cv = new ContentValues();
	            cv.put("matchTag", s.getLabel());
	            cv.put("final_date", s.getName());
	            cv.put("discipline_id", s.getTotalScore());
	            cv.put("playerA_id", s.getInnerScore());
	            cv.put("playerB_id", s.getTenCount());
	            cv.put("playerC_id", s.getMisses());
	            cv.put("playerD_id", s.getPenalty());
	            cv.put("playerE_id", s.getBonus());
	            cv.put("playerF_id", s.getRank());
	            cv.put("playerG_id", s.getTime());
	            cv.put("playerH_id", s.getDuration());
	            cv.put("numOfPlayers", s.getElapsed());
	            cv.put("matchStatus", s.getPosition());
	            int isFinish=s.isFinished() ? 1 : 0;
	            // The finished flag is stored in the isSighter column, as 1 or 0.
	            cv.put("isSighter", isFinish);
	            
	            if (this.getDatabase().update("FinalMatchesNew", cv, "_id= "+s.getShotCount(), null) > 0) {  
	                updateSuccessful = true;  
	            } 
	        } catch (Exception e) {
	        		
	            Log.e("FinalMatchDao", "updateFinalMatch-"+e.getMessage());
	        }finally {
	            closeResources();
	        }
	         
	        return updateSuccessful;
	    }
	
	@Override
    public List<SeriesResult> getAllOldFinalMatches() {
        List<SeriesResult> finalMatches = new ArrayList<SeriesResult>();
         
        try {
            runQuery("query.FinalMatches.getAllMatchesOldTable", null);

            Cursor c = this.getCursor();
            if(c.moveToFirst()){
                c.getString(0);
                do{
                    SeriesResult s = readOldFinalMatch();
                    finalMatches.add(s);
                }while(getCursor().moveToNext());
            }
        }catch(Exception e){
        		
            Log.e("FinalMatchDao", "getAllMatchesOldTable-"+e.getMessage());
            e.printStackTrace();
        }finally{
            closeResources();
        }
        return finalMatches;
    }

	
	
	
	 /**
     * @param checkTag player id to look for
     * @return TRUE if any final match has this player in one of its lanes and FALSE otherwise
     */
	@Override
    public boolean isPlayerInFinalMatch(long checkTag){
        List<SeriesResult> finalMatches = new ArrayList<SeriesResult>();
        boolean exists = false;
         
        try {
             
            // The rows checked come from the "getAllMatches" query.
            finalMatches = this.getAllFinalMatches();
            for(SeriesResult s : finalMatches){
				
                // Any lane field equal to checkTag sets the flag. The loop keeps scanning, so row
                // order has no effect. A failure returns false.
                if(s.getInnerScore() == checkTag ||
                   s.getTenCount() == checkTag ||
                   s.getMisses() == checkTag ||
                   s.getPenalty() == checkTag ||
                   s.getBonus() == checkTag ||
                   s.getRank() == checkTag ||
                   s.getTime() == checkTag ||
                   s.getDuration() == checkTag ){
                    exists = true;
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
         
        return exists;
    }
	 /**
     * @return List<SeriesResult> of all the finalMatches
     */
	@Override
    public List<SeriesResult> getAllFinalMatches() {
        List<SeriesResult> finalMatches = new ArrayList<SeriesResult>();
         
        try {
            this.runQuery("query.FinalMatches.getAllMatches", null);
            if(this.getCursor().moveToFirst()){
                do{
                    SeriesResult fm = this.readFinalMatch();
                    finalMatches.add(fm);
                }while(this.getCursor().moveToNext());
            }
        }catch(Exception e){
            Log.e("FinalMatchDao", "getAllFinalMatches-"+e.getMessage());
            e.printStackTrace();
        }finally{
            closeResources();
        }
         
        return finalMatches;
    }
	@Override
    public SeriesResult findFinalMatchById(long id) {
        SeriesResult fm = null;
         
        try {
            this.runQuery("query.FinalMatches.findFinalMatchById", new String[]{Long.toString(id)});
            if(this.getCursor().moveToFirst()){
                fm = this.readFinalMatch();
            }else{
                fm = null;
            }
        } catch (Exception e) {
            Log.e("FinalMatchDao", "findFinalMatchById-"+e.getMessage());
        }finally {
            closeResources();
        }
         
        return fm;
    }
	 /**
     * Reads the current cursor row of the new final match table.
     * @return fm SeriesResult
     */
    public SeriesResult readFinalMatch(){
        SeriesResult fm = new SeriesResult();
        
        fm.setShotCount(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnId)));
        fm.setLabel(this.getCursor().getString(this.getCursor().getColumnIndex(ShootingColumns.columnMatchTag)));
        fm.setName(this.getCursor().getString(this.getCursor().getColumnIndex(ShootingColumns.columnFinalDate)));
        fm.setTotalScore(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnDisciplineId)));
        fm.setInnerScore(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerAId)));
        fm.setTenCount(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerBId)));
        fm.setMisses(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerCId)));
        fm.setPenalty(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerDId)));
        fm.setBonus(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerEId)));
        fm.setRank(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerFId)));
        fm.setTime(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerGId)));
        // Lane H is read into duration, not reserved.
        fm.setDuration(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerHId)));
        fm.setElapsed(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnNumOfPlayers)));

        fm.setPosition(this.getCursor().getInt(this.getCursor().getColumnIndex(ShootingColumns.columnMatchStatus)));
        
        // Finished is true only when the stored value is exactly 1.
        fm.setFinished(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnIsSighter)) == 1);

        return fm;
    }
    /**
     * The old table names its lanes lane_A_player_id to lane_H_player_id and stores the match
     * status as text.
     */
    public SeriesResult readOldFinalMatch(){
        SeriesResult fm=new SeriesResult();
        int status;
        fm.setShotCount(this.getCursor().getLong(this.getCursor().getColumnIndex("_id")));
        fm.setTotalScore(this.getCursor().getLong(this.getCursor().getColumnIndex("discipline_id")));
        fm.setInnerScore(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_A_player_id")));
        fm.setTenCount(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_B_player_id")));
        fm.setMisses(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_C_player_id")));
        fm.setPenalty(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_D_player_id")));
        fm.setBonus(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_E_player_id")));
        fm.setRank(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_F_player_id")));
        fm.setTime(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_G_player_id")));
        fm.setDuration(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_H_player_id")));
        // The old "name" column goes into label, and "date" goes into name.
        fm.setLabel(this.getCursor().getString(this.getCursor().getColumnIndex("name")));
        fm.setName(this.getCursor().getString(this.getCursor().getColumnIndex("date")));
        
        // The old table stores the status as text; map it to the numeric status
        if(this.getCursor().getString(this.getCursor().getColumnIndex("match_status")).equals("new")) status=0;
        else if(this.getCursor().getString(this.getCursor().getColumnIndex("match_status")).equals("pause")) status=1;
        else if(this.getCursor().getString(this.getCursor().getColumnIndex("match_status")).equals("complete")) status= 2;
        else return fm;
        // Reached only for "new", "pause" or "complete", which map to 0, 1 and 2. Any other text
        // returns fm with its position left unset.
        fm.setPosition(status);

        
        return fm;
    }	
 

}
