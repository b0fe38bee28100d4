package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Series;

import java.util.List;

/**
 * Persistence operations for series; moveOldSeriesToNew moves one series row from the old table
 * layout into the new one.
 */
public interface SeriesDao {
    Series moveOldSeriesToNew(Series series);

    List<Series> findSeriesBySessionId(long id);

    List<Series> findSeriesBySessionAndType(long sessionId, int seriesType);

    boolean updateSeries(Series series);

    Series insertSeries(Series series);

    List<Series> getAllSeries();

    Series findSeriesBySessionAndSeriesNo(long sessionId, long seriesNo);

    List<Series> getAllOldSeries();
    Series findSeriesBySessionAndId(long sessionId, long seriesId);
    boolean deleteSessionSeries(long sessionId);

}
