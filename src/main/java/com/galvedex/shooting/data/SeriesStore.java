package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Series;

import java.util.List;

/**
 * Series store. findByLevelLimit takes an int second argument, while every other key is long.
 */
public interface SeriesStore {
    Series save(Series entry);
    Series update(Series entry);

    List<Series> findAll();
    boolean exists(long id);
    Series findByKey(long user, long match);
    List<Series> findByLevel(long track_id);
    boolean delete(Series entry);

    List<Series> findByLevelLimit(long userId, int mode);

    List<Series> listLatest();

    Series findNearest(long trackId, long trackIndex);
}
