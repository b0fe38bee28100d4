/*
 * Contract returning the ShotDetail list for two long keys, a and b.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

public interface FinalMatchDataStore {
    List<ShotDetail> findShotSeriesByMatchAndPlayer(long a, long b);
}
