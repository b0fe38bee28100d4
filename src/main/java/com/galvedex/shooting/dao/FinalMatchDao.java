/*
 * Stores final matches in FinalMatchesNew and moves them out of the older FinalMatches table,
 * mapping each row to a SeriesResult. Writes either bind positional parameters of named SQL from a
 * properties resource or use ContentValues keyed by the FinalMatchesNew column names. Reads go
 * through readFinalMatch for the new layout and readOldFinalMatch for the old one, where lanes are
 * lane_X_player_id columns and status is text. moveOldFinalMatchToNew inserts one old match into
 * the new table and then deletes it from the old one. Methods that run SQL close the shared
 * handles in finally and catch their errors, returning a default.
 */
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
 * Final match access through SeriesResult fields. id holds _id, name matchTag, date the date,
 * disciplineId discipline_id, and laneAPlayerId through laneHPlayerId hold lanes A to H.
 * playerCount, status and sighter carry the player count, status and the isSighter flag.
 */
public class FinalMatchDao extends DatabaseHelper implements FinalMatchQueries {

	/**
	 * A failed resource load is printed and leaves queries null; each later named query then
	 * throws inside its method's try and yields that method's default.
	 */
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
	
	/**
	 * Deletes by _id from FinalMatchesNew; true when a row was removed, false when none matched or
	 * the delete threw.
	 */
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
	 * Same delete against the old FinalMatches table; moveOldFinalMatchToNew calls it once the
	 * copy has been inserted.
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

	/**
	 * Copies one old match into the new table: parameter 1 is getMatchId, then name, date,
	 * discipline, the eight lanes and status, 13 in all, so the placeholders of
	 * insertOldDataToNewTable must follow that order. If binding or the insert throws, the catch
	 * returns s at once and finally still closes the handles before that return, so the old row is
	 * kept.
	 */
	@Override
    public SeriesResult moveOldFinalMatchToNew(SeriesResult s) {
        try {
            this.prepareStatement("query.FinalMatches.insertOldDataToNewTable");
                   
            getStatement().bindLong(1,s.getMatchId());
            getStatement().bindString(2,s.getName());
            // bindString throws for a null value, so an old row with no name or date ends in the
            // catch and stays in the old table.
            getStatement().bindString(3,s.getDate());
            getStatement().bindLong(4,s.getDisciplineId());
            getStatement().bindLong(5,s.getLaneAPlayerId());
            getStatement().bindLong(6,s.getLaneBPlayerId());
            getStatement().bindLong(7,s.getLaneCPlayerId());
            getStatement().bindLong(8,s.getLaneDPlayerId());
            getStatement().bindLong(9,s.getLaneEPlayerId());
            getStatement().bindLong(10,s.getLaneFPlayerId());
            getStatement().bindLong(11,s.getLaneGPlayerId());
            getStatement().bindLong(12,s.getLaneHPlayerId());
            getStatement().bindLong(13,s.getStatus());
            
            
            // executeInsert returns the new row id, which replaces id.
            s.setId(getStatement().executeInsert());
        } catch (Exception e) {
        		
            Log.e("FinalMatchDao", "insertFinalMatchOldDataToNew - "+e.getMessage());
            return s;
        }finally {
            this.closeResources();
        }
        // Runs only after a successful insert, since the catch returns first; it opens and closes
        // its own handle.
        deleteFromOldTable(s.getMatchId());
        return s;
    }
	/**
	 * Binds 14 parameters in order: name, date, discipline, lanes A to H, player count, status and
	 * the sighter flag; the SQL under insertFinalMatch must list its placeholders the same way. On
	 * an exception s comes back with its id unchanged and the error only logged.
	 */
	@Override
    public SeriesResult insertFinalMatch(SeriesResult s) {
       
        try {
            this.prepareStatement("query.FinalMatches.insertFinalMatch");

			getStatement().bindString(1,s.getName());
			getStatement().bindString(2,s.getDate());
            getStatement().bindLong(3,s.getDisciplineId());
            getStatement().bindLong(4,s.getLaneAPlayerId());
            getStatement().bindLong(5,s.getLaneBPlayerId());
            getStatement().bindLong(6,s.getLaneCPlayerId());
            getStatement().bindLong(7,s.getLaneDPlayerId());
            getStatement().bindLong(8,s.getLaneEPlayerId());
            getStatement().bindLong(9,s.getLaneFPlayerId());
            getStatement().bindLong(10,s.getLaneGPlayerId());
            getStatement().bindLong(11,s.getLaneHPlayerId());
            getStatement().bindDouble(12,s.getPlayerCount());
            getStatement().bindLong(13,s.getStatus());
            // SQLite has no boolean type, so sighter is stored as 1 or 0. readFinalMatch reads it
            // back with == 1.
            long isFinish=s.isSighter() ? 1 : 0;
    		getStatement().bindLong(14,isFinish);
            
            s.setId(getStatement().executeInsert());
        } catch (Exception e) {
            Log.e("FinalMatchDao", "insertFinalMatch-"+e.getMessage());
        }finally {
            this.closeResources();
        }
        return s;
    }
	 /**
	  * Writes every column except _id for the row whose _id equals getMatchId, not getId; true
	  * when at least one row changed.
	  */
	 @Override
	    public boolean updateFinalMatch(SeriesResult s) {
	        boolean updateSuccessful = false;
	        try {
	            this.openDatabase(true);
	            ContentValues cv = new ContentValues();
	            cv.put("matchTag", s.getName());
	            cv.put("final_date", s.getDate());
	            cv.put("discipline_id", s.getDisciplineId());
	            cv.put("playerA_id", s.getLaneAPlayerId());
	            cv.put("playerB_id", s.getLaneBPlayerId());
	            cv.put("playerC_id", s.getLaneCPlayerId());
	            cv.put("playerD_id", s.getLaneDPlayerId());
	            cv.put("playerE_id", s.getLaneEPlayerId());
	            cv.put("playerF_id", s.getLaneFPlayerId());
	            cv.put("playerG_id", s.getLaneGPlayerId());
	            cv.put("playerH_id", s.getLaneHPlayerId());
	            cv.put("numOfPlayers", s.getPlayerCount());
	            cv.put("matchStatus", s.getStatus());
	            int isFinish=s.isSighter() ? 1 : 0;
	            // The sighter flag is stored in the isSighter column, as 1 or 0.
	            cv.put("isSighter", isFinish);
	            
	            if (this.getDatabase().update("FinalMatchesNew", cv, "_id= "+s.getMatchId(), null) > 0) {  
	                updateSuccessful = true;  
	            } 
	        } catch (Exception e) {
	        		
	            Log.e("FinalMatchDao", "updateFinalMatch-"+e.getMessage());
	        }finally {
	            closeResources();
	        }
	         
	        return updateSuccessful;
	    }
	
	/**
	 * Reads the old FinalMatches table through readOldFinalMatch; an exception part way, such as a
	 * null match_status, stops the loop and returns the rows read so far.
	 */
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
            // Every lane of every match is checked and the loop does not stop early; with lanes
            // A=4, B=9, C=7 and checkTag 7, the lane C test sets exists to true.
            // getAllFinalMatches returns an empty list on error, so a failed read yields false.
            for(SeriesResult s : finalMatches){
				
                if(s.getLaneAPlayerId() == checkTag ||
                   s.getLaneBPlayerId() == checkTag ||
                   s.getLaneCPlayerId() == checkTag ||
                   s.getLaneDPlayerId() == checkTag ||
                   s.getLaneEPlayerId() == checkTag ||
                   s.getLaneFPlayerId() == checkTag ||
                   s.getLaneGPlayerId() == checkTag ||
                   s.getLaneHPlayerId() == checkTag ){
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
            // Rows come from the getAllMatches query and are mapped by readFinalMatch, so that
            // query must select every column it reads by name; an empty result leaves the list
            // empty.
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
            // The id is passed as a text selection argument; null when no row matches or the query
            // throws.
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
        // Column indexes are looked up by name on each read, so the column order of the query is
        // free, but the cursor must be on a row and not yet closed.
        SeriesResult fm = new SeriesResult();
        
        fm.setId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnId)));
        fm.setName(this.getCursor().getString(this.getCursor().getColumnIndex(ShootingColumns.columnMatchTag)));
        fm.setDate(this.getCursor().getString(this.getCursor().getColumnIndex(ShootingColumns.columnFinalDate)));
        fm.setDisciplineId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnDisciplineId)));
        fm.setLaneAPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerAId)));
        fm.setLaneBPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerBId)));
        fm.setLaneCPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerCId)));
        fm.setLaneDPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerDId)));
        fm.setLaneEPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerEId)));
        fm.setLaneFPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerFId)));
        fm.setLaneGPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerGId)));
        // Lane H is read into laneHPlayerId, not reserved.
        fm.setLaneHPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnPlayerHId)));
        // playerCount is read as a long from the INTEGER column numOfPlayers.
        fm.setPlayerCount(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnNumOfPlayers)));

        fm.setStatus(this.getCursor().getInt(this.getCursor().getColumnIndex(ShootingColumns.columnMatchStatus)));
        
        // Sighter is true only when the stored value is exactly 1.
        fm.setSighter(this.getCursor().getLong(this.getCursor().getColumnIndex(ShootingColumns.columnIsSighter)) == 1);

        return fm;
    }
    /**
     * Maps a row of the old FinalMatches layout: lanes come from lane_A_player_id to
     * lane_H_player_id and the status from the text column match_status; player count and sighter
     * are not read.
     */
    public SeriesResult readOldFinalMatch(){
        SeriesResult fm=new SeriesResult();
        int status;
        fm.setId(this.getCursor().getLong(this.getCursor().getColumnIndex("_id")));
        fm.setDisciplineId(this.getCursor().getLong(this.getCursor().getColumnIndex("discipline_id")));
        fm.setLaneAPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_A_player_id")));
        fm.setLaneBPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_B_player_id")));
        fm.setLaneCPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_C_player_id")));
        fm.setLaneDPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_D_player_id")));
        fm.setLaneEPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_E_player_id")));
        fm.setLaneFPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_F_player_id")));
        fm.setLaneGPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_G_player_id")));
        fm.setLaneHPlayerId(this.getCursor().getLong(this.getCursor().getColumnIndex("lane_H_player_id")));
        // The old "name" column goes into name, and "date" goes into date.
        fm.setName(this.getCursor().getString(this.getCursor().getColumnIndex("name")));
        fm.setDate(this.getCursor().getString(this.getCursor().getColumnIndex("date")));
        
        // The old table stores the status as text; map it to the numeric status
        if(this.getCursor().getString(this.getCursor().getColumnIndex("match_status")).equals("new")) status=0;
        else if(this.getCursor().getString(this.getCursor().getColumnIndex("match_status")).equals("pause")) status=1;
        else if(this.getCursor().getString(this.getCursor().getColumnIndex("match_status")).equals("complete")) status= 2;
        else return fm;
        // Reached only for "new", "pause" or "complete", which map to 0, 1 and 2. Any other text
        // returns fm with its status left unset.
        fm.setStatus(status);

        
        return fm;
    }	
 

}
