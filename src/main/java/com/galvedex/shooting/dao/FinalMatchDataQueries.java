package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * Query returning the shots that lie between a start and an end value.
 */
public interface FinalMatchDataQueries {
    List<ShotDetail> findShotSeriesByMatchAndPlayer(long start, long end);
}
