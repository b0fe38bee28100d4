/*
 * Maps series rows to Series objects and back through the shared cursor, statement and database
 * that DatabaseHelper holds; every method releases them with closeResources in a finally block, so
 * each call starts fresh. Two readers cover two column layouts: the new one keeps the series
 * number in series_order and the old one in series_no. Old rows migrate in two steps:
 * getAllOldSeries reads them, and moveOldSeriesToNew inserts each one and then deletes its source
 * row. Failures are logged and swallowed, so callers see an empty list, null, false or the
 * unchanged argument instead of an exception.
 */
package com.galvedex.shooting.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Series;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Series DAO that runs named SQL from SeriesQueries.properties. Updates and session deletes go to
 * SeriesNew, while deleteOldSeries removes rows from Series.
 */
public class SeriesDaoImpl extends DatabaseHelper implements SeriesDao {

    /**
     * If the resource is missing or cannot be read, load throws; the exception is logged and
     * setQueries is never called.
     */
    public SeriesDaoImpl(Context context) {
        super(context);
        try {
            Properties properties = new Properties();
            // Try-with-resources closes the stream even when load throws.
            try (InputStream in =
                    getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/SeriesQueries.properties")) {
                properties.load(in);
            }
            setQueries(properties);
        } catch (Exception ex) {
            Log.e("SeriesDao", "SeriesDao " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Maps the cursor's current row in the new layout, reading the series number from
     * series_order. Call it only after moveToFirst or moveToNext has returned true.
     */
    private Series readSeries() {
        Series series = new Series();
        series.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
        series.setSessionId(getCursor().getLong(getCursor().getColumnIndex("session_id")));
        series.setSeriesNo(getCursor().getLong(getCursor().getColumnIndex("series_order")));
        series.setSeriesType(getCursor().getLong(getCursor().getColumnIndex("series_type")));
        return series;
    }

    /**
     * Same mapping as readSeries, but the series number comes from series_no; getAllOldSeries is
     * its only caller here.
     */
    private Series readOldSeries() {
        Series series = new Series();
        series.setId(getCursor().getLong(getCursor().getColumnIndex("_id")));
        series.setSessionId(getCursor().getLong(getCursor().getColumnIndex("session_id")));
        series.setSeriesNo(getCursor().getLong(getCursor().getColumnIndex("series_no")));
        series.setSeriesType(getCursor().getLong(getCursor().getColumnIndex("series_type")));
        return series;
    }

    /**
     * Works on the Series table, not SeriesNew; moveOldSeriesToNew uses it to drop the source row
     * after copying.
     */
    public boolean deleteOldSeries(long seriesId) {
        boolean status = false;
        try {
            openDatabase(true);
            // The where clause is built by concatenating the id with no whereArgs. The result is
            // true only when at least one row was removed.
            if (getDatabase().delete("Series", "_id=" + seriesId, null) > 0) {
                status = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return status;
    }

    /**
     * Binds the series' existing id first, then session id, number and type, so the query's
     * placeholders must follow that order. The rowid from executeInsert is discarded and the
     * argument is returned unchanged.
     */
    @Override
    public Series moveOldSeriesToNew(Series series) {
        try {
            prepareStatement("query.Series.insertSeriesFromOldToNew");
            getStatement().bindLong(1, series.getId());
            getStatement().bindLong(2, series.getSessionId());
            getStatement().bindLong(3, series.getSeriesNo());
            getStatement().bindLong(4, series.getSeriesType());
            getStatement().executeInsert();
        } catch (Exception ex) {
            Log.e("SeriesDao", "insertSeries " + ex.getMessage());
            ex.printStackTrace();
            // Returning from the catch skips deleteOldSeries, so a failed insert leaves the old
            // row in place; the finally still closes resources first.
            return series;
        } finally {
            closeResources();
        }
        // Runs after closeResources because deleteOldSeries opens and closes its own database. Its
        // result is ignored, so a failed delete leaves the series in both tables.
        deleteOldSeries(series.getId());
        return series;
    }

    /**
     * Binds the session id as the only argument. The do-while reads the row that moveToFirst has
     * already positioned, then advances; no rows or an error gives an empty list.
     */
    @Override
    public List<Series> findSeriesBySessionId(long id) {
        List<Series> list = new ArrayList<>();
        try {
            runQuery("query.Series.findSeriesBySessionId", new String[]{
                    String.valueOf(id)}
            );
            if (getCursor().moveToFirst()) {
                do {
                    list.add(readSeries());
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SeriesDao", "getAllSeriesBySessionId " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return list;
    }

    @Override
    public List<Series> findSeriesBySessionAndType(long sessionId, int seriesType) {
        List<Series> list = new ArrayList<>();
        try {
            // Session id and type are bound as strings in that order, which must match the
            // placeholder order of findAllSeriesBySeriesType.
            runQuery("query.Series.findAllSeriesBySeriesType",
                    new String[]{Long.toString(sessionId), String.valueOf(seriesType)});
            if (getCursor().moveToFirst()) {
                do {
                    list.add(readSeries());
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SeriesDao", "findAllSeriesBySeriesType " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return list;
    }

    /**
     * Writes session_id, series_order and series_type to the SeriesNew row with the object's id;
     * the id itself is never changed. The result is false when no row has that id or the update
     * throws.
     */
    @Override
    public boolean updateSeries(Series series) {
        boolean success = false;
        try {
            openDatabase(true);
            ContentValues initialValues = new ContentValues();
            initialValues.put("session_id", series.getSessionId());
            initialValues.put("series_order", series.getSeriesNo());
            initialValues.put("series_type", series.getSeriesType());

            if (getDatabase().update("SeriesNew", initialValues, "_id= " + series.getId(), null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            Log.e("SeriesDao", "updateSeries " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return success;
    }

    /**
     * Binds session, number and type, with no id, so the database assigns one. executeInsert
     * returns the new rowid, or -1 if the insert fails; if an exception is thrown first, the
     * object's id is left as it was.
     */
    @Override
    public Series insertSeries(Series series) {
        try {
            prepareStatement("query.Series.insertSeries");
            getStatement().bindLong(1, series.getSessionId());
            getStatement().bindLong(2, series.getSeriesNo());
            getStatement().bindLong(3, series.getSeriesType());
            series.setId(getStatement().executeInsert());
        } catch (Exception ex) {
            Log.e("SeriesDao", "insertSeries " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return series;
    }

    @Override
    public List<Series> getAllSeries() {
        List<Series> list = new ArrayList<>();
        try {
            // A null argument array is passed because getAllSeries has no placeholders.
            runQuery("query.Series.getAllSeries", null);
            if (getCursor().moveToFirst()) {
                do {
                    Series series = readSeries();
                    list.add(series);
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SeriesDao", "getAllSeries " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return list;
    }

    @Override
    public Series findSeriesBySessionAndSeriesNo(long sessionId, long seriesNo) {
        Series series = null;
        try {
            // Session id is bound first, then series number; when several rows match, only the
            // first is read.
            runQuery("query.Series.findSeriesBySeriesNo", new String[]{
                    Long.toString(sessionId),
                    Long.toString(seriesNo)});
            // Null when no row matches or the query throws.
            series = getCursor().moveToFirst() ? readSeries() : null;
        } catch (Exception ex) {
            Log.e("SeriesDao", "findSeriesBySeriesNo-" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return series;
    }

    /**
     * Rows go through readOldSeries, so this query must return series_no rather than series_order.
     * Each returned Series carries the values that moveOldSeriesToNew binds.
     */
    @Override
    public List<Series> getAllOldSeries() {
        List<Series> list = new ArrayList<>();
        try {
            runQuery("query.Series.getAllOldSeriesData", null);
            if (getCursor().moveToFirst()) {
                do {
                    Series series = readOldSeries();
                    list.add(series);
                } while (getCursor().moveToNext());
            }
        } catch (Exception ex) {
            Log.e("SeriesDao", "getAllOldSeriesData " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return list;
    }

    @Override
    public Series findSeriesBySessionAndId(long sessionId, long seriesId) {
        Series series = null;
        List<Series> list = new ArrayList<>();
        try {
            runQuery("query.Series.getSeriesBySessionIdAndSeriesId", new String[]{
                    String.valueOf(sessionId), String.valueOf(seriesId)}
            );
            if (getCursor().moveToFirst()) {
                // The result is taken from the first matching row, so later rows cannot change
                // what is returned; no match or an error gives null.
                series = readSeries();
                do {
                    list.add(readSeries());
                } while (getCursor().moveToNext());
            } else {
                series = null;
            }
        } catch (Exception ex) {
            Log.e("SeriesDao", "getSeriesBySessionIdAndSeriesId " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            closeResources();
        }
        return series;
    }

    @Override
    public boolean deleteSessionSeries(long sessionId) {
        boolean success = false;
        try {
            openDatabase(true);
            // Removes every series of the session. A session that has no series gives false, the
            // same as an error.
            if (getDatabase().delete("SeriesNew", "session_id=" + sessionId, null) > 0) {
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("SeriesDao", "deleteSessionSeries-" + ex.getMessage());
        } finally {
            closeResources();
        }
        return success;
    }
}
