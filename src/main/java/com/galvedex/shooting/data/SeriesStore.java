package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Series;

import java.util.List;

/**
 * Series store. findBySessionAndType takes an int second argument, while every other key is long.
 */
public interface SeriesStore {
    Series moveOldToNew(Series entry);
    Series save(Series entry);

    List<Series> findAll();
    boolean deleteBySession(long id);
    Series findBySessionAndSeriesNo(long sessionId, long seriesNo);
    List<Series> findBySession(long sessionId);
    boolean update(Series entry);

    List<Series> findBySessionAndType(long sessionId, int seriesType);

    List<Series> findAllOld();

    Series findBySessionAndId(long sessionId, long seriesId);
}
