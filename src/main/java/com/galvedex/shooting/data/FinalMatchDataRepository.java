/*
 * EquipmentRepository-style wrapper whose DAO is created once in the constructor and kept for the
 * repository's lifetime. Its only query returns the DAO's list as it is.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.FinalMatchDataDao;
import com.galvedex.shooting.dao.FinalMatchDataQueries;
import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * Single-query store over a FinalMatchDataDao. Both keys pass straight through in order.
 */
public class FinalMatchDataRepository implements FinalMatchDataStore {
    private FinalMatchDataQueries delegate;

    public FinalMatchDataRepository(Context context) {
        delegate = new FinalMatchDataDao(context);
    }

    /**
     * Parameter a is the match id and b the player id, in the order FinalMatchDataQueries declares
     * them.
     */
    @Override
    public List<ShotDetail> findShotSeriesByMatchAndPlayer(long a, long b) {
        return delegate.findShotSeriesByMatchAndPlayer(a, b);
    }
}
