package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Series;

import java.util.List;

/**
 * Series store. findByLevelLimit takes an int second argument, while every other key is long.
 */
public interface SeriesStore {
    Series moveOldToNew(Series entry);
    Series save(Series entry);

    List<Series> findAll();
    boolean deleteBySession(long id);
    Series findBySessionAndSeriesNo(long user, long match);
    List<Series> findBySession(long track_id);
    boolean update(Series entry);

    List<Series> findBySessionAndType(long userId, int mode);

    List<Series> findAllOld();

    Series findBySessionAndId(long trackId, long trackIndex);
}
