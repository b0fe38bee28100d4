/*
 * Reads and inserts shooting-condition rows, looking up each SQL text by key in a properties
 * resource that the constructor loads and passes to setQueries. Each method runs its keyed query
 * or prepared statement through the inherited helper, reads from the helper's shared cursor or
 * statement, and calls closeResources in finally so they are released even after an exception.
 * readShootingCondition maps whichever row the cursor is on, so it runs only after moveToFirst or
 * moveToNext has succeeded.
 */
package com.galvedex.shooting.dao;

import android.content.Context;

import java.io.InputStream;

import com.galvedex.shooting.model.ShootingCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Data access for shooting conditions, following the same pattern as SessionDao. Errors only
 * print a stack trace and give an empty list, null or the input.
 */
public class ShootingConditionDao extends DatabaseHelper implements ShootingConditionQueries {

    @Override
    public List<ShootingCondition> getAllShootingConditions() {
        // The list is created before the try, so a failure partway through returns the rows
        // already read.
        List<ShootingCondition> conditions = new ArrayList<>();
        try {
            runQuery("query.ShootingCondition.getAllShootingCondition", null);
            // moveToFirst is false for an empty result, so the do-while reads rows only when there
            // is at least one.
            if (getCursor().moveToFirst()) {
                do {
                    ShootingCondition condition = readShootingCondition();
                    conditions.add(condition);
                } while (getCursor().moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources();
        }
        return conditions;
    }

    /**
     * Returns null when no row matches or on an exception.
     */
    @Override
    public ShootingCondition findShootingConditionById(long id) {
        ShootingCondition obj = null;
        try {
            // The id is passed as a string because query arguments are string arrays.
            runQuery("query.ShootingCondition.findShootingConditionById",
                    new String[]{String.valueOf(id)});
            if (getCursor().getCount() > 0 && getCursor().moveToFirst()) {
                // Only the first matching row is read.
                obj = readShootingCondition();
            } else {
                obj = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return obj;
    }

    @Override
    public ShootingCondition insertShootingCondition(ShootingCondition obj) {
        if (obj != null) {
            try {
                prepareStatement("query.ShootingCondition.insertShootingCondition");
                // If getCondition is null, trim throws, the catch prints it, and obj comes back
                // with its id unchanged.
                getStatement().bindString(1, obj.getCondition().trim());
                // The new row id is written onto the caller's own object, so the caller's
                // reference shows it.
                obj.setId(getStatement().executeInsert());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeResources();
            }
            return obj;
        }
        // A null argument returns null without touching the database.
        return null;
    }

    private ShootingCondition readShootingCondition() {
        ShootingCondition condition = new ShootingCondition();
        // Columns are looked up by name for every row read.
        condition.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
        condition.setCondition(getCursor().getString(getCursor().getColumnIndex("condition")));
        return condition;
    }

    public ShootingConditionDao(Context context) {
        super(context);
        // The leading slash makes this an absolute classpath path; if the resource is absent the
        // stream is null, load throws, and setQueries is never called.
        try (InputStream in = getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/ShootingConditionQueries.propertires")) {
            Properties props = new Properties();
            props.load(in);
            setQueries(props);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
