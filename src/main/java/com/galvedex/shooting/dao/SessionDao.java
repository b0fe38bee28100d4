/*
 * Maps sessions between Session objects and the SessionNew table, and moves rows over from the
 * legacy Session table. Reads use readSession for the new layout and readLegacySession for the old
 * one, which has no session_status; writes use either a prepared statement with positional
 * bindings or ContentValues with an id where clause built by string concatenation. Migration goes
 * through moveOldSessionToNew, which runs a parameterless copy statement and then deletes the
 * legacy row, plus bulk copies of shooting ranges and conditions. Each call releases the shared
 * cursor, statement and database in a finally block, and errors are logged and swallowed.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Session;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SessionDao extends DatabaseHelper implements SessionQueries {

    /**
     * Binds nothing, so what updateSessionNewTable copies depends only on its SQL. The session
     * argument supplies just the id handed to deleteLegacySession, and it is returned unchanged.
     */
    @Override
    public Session moveOldSessionToNew(Session session) {
        try {
            prepareStatement("query.Session.updateSessionNewTable");
            getStatement().executeInsert();
        } catch (Exception ex) {
            Log.e("SessionDao", "updateSessionNewTable " + ex.getMessage());
            ex.printStackTrace();
            // Returning here skips the legacy delete, so a failed copy keeps the old row.
            return session;
        } finally {
            closeResources();
        }
        // Runs after closeResources because deleteLegacySession opens its own database; its
        // boolean result is ignored.
        deleteLegacySession(session.getId());
        return session;
    }

    /**
     * Binds playerId as the only argument of "findSessionByPlayerId". Returns an empty list when
     * there are no rows or on error. Rows go through readSession, so the query must return
     * session_status as well.
     */
    @Override
    public List<Session> findSessionsByPlayerId(long playerId) {
        List<Session> sessions = new ArrayList<>();
        try {
            runQuery("query.Session.findSessionByPlayerId", new String[]{String.valueOf(playerId)});
            if (getCursor().moveToFirst()) {
                do {
                    Session session = readSession();
                    sessions.add(session);
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "findSessionByPlayerId " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return sessions;
    }

    /**
     * Executes insertShootingRange with no bindings. A failure is logged without a stack trace and
     * not reported, since the method returns void.
     */
    @Override
    public void copyShootingRangesFromOldSessions() {
        try {
            prepareStatement("query.Session.insertShootingRange");
            getStatement().executeInsert();
        } catch (Exception ex) {
            Log.e("SessionDao", "insertShootingRange " + ex.getMessage());
        } finally {
            closeResources();
        }
    }

    /**
     * Maps the current row in the new layout. The flag columns are stored as integers, and only
     * the exact value 1 counts as true: 1 gives true, while 0 or 2 gives false.
     */
    private Session readSession() {
        Session session = new Session();
        session.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
        session.setName(getCursor().getString(getCursor().getColumnIndex("name")));
        session.setDate(getCursor().getString(getCursor().getColumnIndex("_date")));
        session.setSessionStatus(getCursor().getLong(getCursor().getColumnIndex("session_status")));
        session.setSessionType(getCursor().getLong(getCursor().getColumnIndex("session_type")));
        session.setShootingRange(getCursor().getLong(getCursor().getColumnIndex("shooting_range")));
        session.setDisciplineId(getCursor().getLong(getCursor().getColumnIndex("discipline_id")));
        session.setShootingCondition(getCursor().getLong(getCursor().getColumnIndex("shooting_condition")));
        session.setEquipmentNote(getCursor().getString(getCursor().getColumnIndex("equipment_note")));
        session.setEquipmentTypeId(getCursor().getLong(getCursor().getColumnIndex("equipment_type_id")));
        session.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
        session.setOtherInformation(getCursor().getString(getCursor().getColumnIndex("other_information")));
        session.setAmmunitionId(getCursor().getLong(getCursor().getColumnIndex("ammunition_id")));
        session.setSighterFinish(getCursor().getLong(getCursor().getColumnIndex("isSighterFinish")) == 1);
        session.setTimerOn(getCursor().getLong(getCursor().getColumnIndex("isTimerOn")) == 1);
        return session;
    }

    /**
     * Same mapping as readSession except session_status, which the legacy table lacks; the status
     * keeps whatever value a new Session starts with.
     */
    private Session readLegacySession() {
        Session session = new Session();
        session.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
        session.setName(getCursor().getString(getCursor().getColumnIndex("name")));
        session.setDate(getCursor().getString(getCursor().getColumnIndex("_date")));
        session.setSessionType(getCursor().getLong(getCursor().getColumnIndex("session_type")));
        session.setShootingRange(getCursor().getLong(getCursor().getColumnIndex("shooting_range")));
        session.setDisciplineId(getCursor().getLong(getCursor().getColumnIndex("discipline_id")));
        session.setShootingCondition(getCursor().getLong(getCursor().getColumnIndex("shooting_condition")));
        session.setEquipmentNote(getCursor().getString(getCursor().getColumnIndex("equipment_note")));
        session.setEquipmentTypeId(getCursor().getLong(getCursor().getColumnIndex("equipment_type_id")));
        session.setPlayerId(getCursor().getLong(getCursor().getColumnIndex("player_id")));
        session.setOtherInformation(getCursor().getString(getCursor().getColumnIndex("other_information")));
        session.setAmmunitionId(getCursor().getLong(getCursor().getColumnIndex("ammunition_id")));
        session.setSighterFinish(getCursor().getLong(getCursor().getColumnIndex("isSighterFinish")) == 1);
        session.setTimerOn(getCursor().getLong(getCursor().getColumnIndex("isTimerOn")) == 1);
        return session;
    }

    /**
     * Rows are read with readLegacySession, so this query may omit session_status.
     */
    @Override
    public List<Session> getAllOldSessions() {
        List<Session> sessions = new ArrayList<>();
        try {
            runQuery("query.Session.getAllSessionOldData", null);
            if (getCursor().moveToFirst()) {
                do {
                    Session session = readLegacySession();
                    sessions.add(session);
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "getAllSessionOldData " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return sessions;
    }

    /**
     * Writes every column except _id into SessionNew. The booleans become 1 or 0 so that
     * readSession's == 1 test reads them back. The result is true only if at least one row with
     * that id was changed.
     */
    @Override
    public boolean updateSession(Session session) {
        boolean success = false;
        try {
            openDatabase(true);
            ContentValues values = new ContentValues();
            values.put("discipline_id", session.getDisciplineId());
            values.put("player_id", session.getPlayerId());
            values.put("ammunition_id", session.getAmmunitionId());
            values.put("equipment_type_id", session.getEquipmentTypeId());
            values.put("name", session.getName());
            values.put("_date", session.getDate());
            values.put("session_type", session.getSessionType());
            values.put("session_status", session.getSessionStatus());
            values.put("shooting_range", session.getShootingRange());
            values.put("shooting_condition", session.getShootingCondition());
            values.put("equipment_note", session.getEquipmentNote());
            values.put("other_information", session.getOtherInformation());
            values.put("isSighterFinish", (session.isSighterFinish() ? 1 : 0));
            values.put("isTimerOn", (session.isTimerOn() ? 1 : 0));
            if (getDatabase().update("SessionNew", values, "_id" + "= " + session.getId(), null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "updateSession " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return success;
    }

    /**
     * Returns null when no row matches or an exception is thrown.
     */
    @Override
    public Session findSessionById(long id) {
        Session session = null;
        try {
            runQuery("query.Session.findSessionById",
                    new String[]{String.valueOf(id)});
            if (getCursor().moveToFirst()) {
                session = readSession();
            } else {
                session = null;
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "findSessionById " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return session;
    }

    @Override
    public List<Session> getAllSessions() {
        List<Session> sessions = new ArrayList<>();
        try {
            runQuery("query.Session.getAllSession", null);
            if (getCursor().moveToFirst()) {
                do {
                    Session session = readSession();
                    sessions.add(session);
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "getAllSession " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return sessions;
    }

    /**
     * Binds 14 positional parameters in this order: name, date, type, range, discipline,
     * condition, equipment note, equipment type, player, other information, ammunition, sighter
     * flag, timer flag, status. The insertSession placeholders must follow the same order.
     * bindString rejects null, so a null name, date, note or other information throws; the
     * exception is logged and the id stays unset.
     */
    @Override
    public Session insertSession(Session session) {
        try {
            prepareStatement("query.Session.insertSession");

            getStatement().bindString(1, session.getName());
            getStatement().bindString(2, session.getDate());
            getStatement().bindLong(3, session.getSessionType());
            getStatement().bindLong(4, session.getShootingRange());
            getStatement().bindLong(5, session.getDisciplineId());
            getStatement().bindLong(6, session.getShootingCondition());
            getStatement().bindString(7, session.getEquipmentNote());
            getStatement().bindLong(8, session.getEquipmentTypeId());
            getStatement().bindLong(9, session.getPlayerId());
            getStatement().bindString(10, session.getOtherInformation());
            getStatement().bindLong(11, session.getAmmunitionId());
            getStatement().bindLong(12, (session.isSighterFinish() ? 1 : 0));
            getStatement().bindLong(13, (session.isTimerOn() ? 1 : 0));
            getStatement().bindLong(14, session.getSessionStatus());
            // executeInsert returns the new rowid, or -1 if the insert fails.
            session.setId(getStatement().executeInsert());
        } catch (Exception ex) {
            Log.e("SessionDao", "insertSession " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return session;
    }

    /**
     * The Boolean is bound as 1 or 0, which matches readSession's == 1 check. The update count is
     * ignored, so an unknown id fails silently.
     */
    @Override
    public void updateTimerOn(boolean active, long id) {
        try {
            openDatabase(true);
            ContentValues values = new ContentValues();
            values.put("isTimerOn", active);
            getDatabase().update("SessionNew", values, "_id" + "= " + id, null);
        } catch (Exception ex) {
            Log.e("SessionDao", "updateSighter " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
    }

    /**
     * Same pattern as copyShootingRangesFromOldSessions, but runs insertShootingCondition; errors
     * are logged and hidden from the caller.
     */
    @Override
    public void copyShootingConditionsFromOldSessions() {
        try {
            prepareStatement("query.Session.insertShootingCondition");
            getStatement().executeInsert();
        } catch (Exception ex) {
            Log.e("SessionDao", "insertShootingCondition " + ex.getMessage());
        } finally {
            closeResources();
        }
    }

    /**
     * Only isSighterFinish is written; of the other fields, only the id is used, to pick the row.
     * The result is false when no row matches.
     */
    @Override
    public boolean updateSighterFinish(Session session) {
        boolean success = false;
        try {
            openDatabase(true);
            ContentValues values = new ContentValues();
            values.put("isSighterFinish", session.isSighterFinish());
            Log.d("Database:-->",">>>"+getDatabase());
            if (getDatabase().update("SessionNew", values, "_id" + "= " + session.getId(), null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "updateSighter " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return success;
    }

    /**
     * Deletes from SessionNew only; a row still in the legacy Session table is untouched and needs
     * deleteLegacySession.
     */
    @Override
    public boolean deleteSessionById(long id) {
        boolean success = false;
        try {
            openDatabase(true);
            if (getDatabase().delete("SessionNew", "_id" + "=" + id, null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            Log.e("SessionDao", "deleteSession " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return success;
    }

    /**
     * Works on the legacy Session table; moveOldSessionToNew calls it after a successful copy. The
     * result is true only if a row was removed.
     */
    public boolean deleteLegacySession(long id) {
        boolean success = false;
        try {
            openDatabase(true);
            if (getDatabase().delete("Session", "_id" + "=" + id, null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return success;
    }

    /**
     * Loads the named queries from SessionQueries.properties on the classpath. If the resource is
     * missing or cannot be read, the error is logged and setQueries is not called.
     */
    public SessionDao(Context context) {
        super(context);
        try {
            Properties props = new Properties();
            try (InputStream in = getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/SessionQueries.properties")) {
                props.load(in);
            }
            setQueries(props);
        } catch (Exception ex) {
            Log.e("SessionDao", "SessionDao " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
