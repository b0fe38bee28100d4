package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Equipment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Player DAO that runs named SQL from PlayerQueries.properties; each method acquires and releases
 * its own database resources.
 */
public class PlayerDaoImpl extends DatabaseHelper implements PlayerDao {

    public PlayerDaoImpl(Context context) {
        super(context);
        // A failed load is only printed, so the instance is still constructed, but without its
        // query set.
        try (InputStream in =
                getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/PlayerQueries.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            this.setQueries(properties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Find details of the player using player id
     *
     * @return player record with id equal to "playerId" parameter, or null if none
     */
    @Override
    public Equipment findPlayerById(long playerId) {
        // Null is returned when the query throws, and also when no row matches.
        Equipment equipment = null;
        try {
            runQuery("query.Player.findPlayerById", new String[]{
                    String.valueOf(playerId)}
            );
            equipment = getCursor().moveToFirst() ? readPlayer() : null;
        }
        catch(Exception e) {
            Log.e("PlayerDao", "" + e.getMessage());
        }
        finally {
            closeResources();
        }
        return equipment;
    }

    @Override
    public Equipment findPlayerByFullName(String firstName, String lastName) {
        // Names are trimmed before matching, so padded input finds the same row; a null name
        // throws inside the try and null is returned.
        Equipment equipment = null;
        try {
            runQuery("query.Player.findByFullName", new String[]{
                    firstName.trim(), lastName.trim()}
            );
            equipment = getCursor().moveToFirst() ? readPlayer() : null;
        }
        catch(Exception e) {
            Log.e("PlayerDao", "" + e.getMessage());
        }
        finally {
            closeResources();
        }
        return equipment;
    }

    /**
     * Get all players details in database
     *
     * @return player list
     */
    @Override
    public List<Equipment> getAllPlayers() {
        // An empty table or a failed query gives an empty list, never null.
        List<Equipment> list = new ArrayList<>();
        try {
            runQuery("query.Player.findAllPlayer", null);
            if (getCursor().moveToFirst()) {
                do {
                    Equipment equipment = readPlayer();
                    list.add(equipment);
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return list;
    }


    /**
     * Update equipment into database.
     *
     * @param equipment instance of equipment model class to be updated in the database.
     * @return true if update successfully
     */
    @Override
    public boolean updatePlayer(Equipment equipment) {
        boolean success = false;
        Equipment equipmentModel = null;

        // The name lookup runs only when both values written to first_name and last_name are
        // non-blank; a blank value skips the duplicate check.
        if (!equipment.getFirstName().trim().isEmpty()
                && !equipment.getLastName().trim().isEmpty()) {
            equipmentModel = findPlayerByFullName(equipment.getFirstName(),
                    equipment.getLastName());
        }
        if (equipmentModel != null)
        {
            // The row found by name has a different _id value, so the name belongs to another
            // player and the update is refused with false.
            if (equipmentModel.getId() != equipment.getId()) {
                // Full name is found into the database, then terminate the process
                return success;
            }

            try {
                openDatabase(true);
                ContentValues initialValues = new ContentValues();
                initialValues.put("first_name", equipment.getFirstName());
                initialValues.put("last_name", equipment.getLastName());
                initialValues.put("gender", equipment.getGender());

                Log.d("Database:-->", ">>>" + getDatabase());
                // Matches on _id only; success means at least one row changed.
                if (getDatabase().update("Player", initialValues, "_id= " + equipment.getId(), null) > 0) {
                    success = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                closeResources();
            }
        } else {
            try {
                openDatabase(true);
                ContentValues initialValues = new ContentValues();
                initialValues.put("first_name", equipment.getFirstName());
                initialValues.put("last_name", equipment.getLastName());
                initialValues.put("gender", equipment.getGender());

                Log.d("Database:-->", ">>>" + getDatabase());
                if (getDatabase().update("Player", initialValues, "_id= " + equipment.getId(), null) > 0) {
                    success = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                closeResources();
            }
        }
        return success;
    }

    /**
     * Insert equipment data into the database.
     *
     * @param equipment instance of equipment model class to be inserted
     * @return Equipment instance
     */
    @Override
    public Equipment insertPlayer(Equipment equipment) {
        try {
            // Values are bound in first_name, last_name, gender order; the row id from
            // executeInsert is passed back into the instance, which is returned unchanged if the
            // insert throws.
            prepareStatement("query.Player.insert");
            getStatement().bindString(1, equipment.getFirstName());
            getStatement().bindString(2, equipment.getLastName());
            getStatement().bindString(3, equipment.getGender());
            equipment.setId(getStatement().executeInsert());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return equipment;

    }

    /**
     * Reads the current cursor row, so the caller must already have moved the cursor onto a row.
     */
    public Equipment readPlayer() {
        Equipment equipment = new Equipment();
        equipment.setId(getCursor().getInt(getCursor().getColumnIndex("_id")));
        equipment.setFirstName(getCursor().getString(getCursor().getColumnIndex("first_name")));
        equipment.setLastName(getCursor().getString(getCursor().getColumnIndex("last_name")));
        equipment.setGender(getCursor().getString(getCursor().getColumnIndex("gender")));
        return equipment;
    }

    /**
     * Delete person by id
     *
     * @param equipmentId id of a person to be deleted
     * @return true if successfully deleted
     */
    @Override
    public boolean deletePlayer(long equipmentId) {
        boolean success = false;
        try {
            openDatabase(true);
            // False both when no row has this id and when the delete throws.
            if (getDatabase().delete("Player", "_id=" + equipmentId, null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return success;
    }
}
