package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.ShotsQueries;
import com.galvedex.shooting.dao.ShotsDao;
import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Thin ShotsStore over a ShotsDao created from the Context. It adds no validation, caching or null
 * handling, so empty lists and nulls pass through from the DAO.
 */
public class ShotsRepository implements ShotsStore {
    private ShotsQueries delegate;

    public ShotsRepository(Context context) {
        delegate = new ShotsDao(context);
    }

    @Override
    public int sumElapsedTimeBySession(long shotId) {
        return delegate.getSessionTotalTime(shotId);
    }

    @Override
    public double sumPointsBySession(long shotId) {
        return delegate.getSessionTotalPoints(shotId);
    }

    @Override
    public Shots findBySessionSeriesNoAndShotNo(long a, long b, long c) {
        return delegate.findShotBySessionSeriesNoAndShotNo(a, b, c);
    }

    @Override
    public Shots moveOldToNew(Shots ex) {
        // The DAO's result, if any, is dropped and the caller's own instance is returned. Only
        // changes the DAO makes on that object become visible.
        delegate.moveOldShotToNew(ex);
        return ex;
    }

    // Delegates to the same query as findForSession.
    @Override
    public List<Shots> findBySession(long id) {
        return delegate.findShotsBySessionId(id);
    }

    @Override
    public List<Shots> findBySessionAndPointsBetween(long id, double value, double range) {
        // The second and third arguments are doubles, passed positionally. The interface calls
        // them x_point and y_point, so order, not name, decides their meaning.
        return delegate.findShotsBySessionAndPointsBetween(id, value, range);
    }

    @Override
    public List<Shots> findBySessionAndSeriesNo(long a, long b) {
        return delegate.findShotsBySessionAndSeriesNo(a, b);
    }

    @Override
    public List<Shots> findAll() {
        return delegate.getAllShots();
    }

    @Override
    public boolean update(Shots ex) {
        return delegate.updateShot(ex);
    }

    @Override
    public Shots save(Shots ex) {
        // As with save, the same instance comes back, not a copy read from storage.
        delegate.insertShot(ex);
        return ex;
    }

    @Override
    public List<Shots> findBySessionAndSeriesNoBetween(long from, long to, long seriesType) {
        // All three keys are passed in the order received. The interface names them idKey, from
        // and to.
        return delegate.findShotsBySessionAndSeriesNoBetween(from, to, seriesType);
    }

    @Override
    public List<Double> findDistinctPointsBySession(long shotId) {
        return delegate.getDistinctPointsBySession(shotId);
    }

    @Override
    public List<Shots> findBySessionAndSeriesId(long a, long b) {
        return delegate.findShotsBySessionAndSeriesId(a, b);
    }

    @Override
    public Shots findFirstWithSeriesShots(long a, long b) {
        return delegate.findFirstShotWithSeriesShots(a, b);
    }

    @Override
    public List<Shots> findAllOld() {
        return delegate.getAllOldShots();
    }

    @Override
    public boolean deleteBySession(long id) {
        return delegate.deleteSessionShots(id);
    }

    @Override
    public Shots findBestBySessionAndSeriesNo(long id, long ref) {
        return delegate.findBestShotBySessionAndSeriesNo(id, ref);
    }

    @Override
    public List<Shots> findSightersBySession(long shotId) {
        return delegate.findSighterShotsBySession(shotId);
    }

    @Override
    public double sumPointsBySeries(long shotId) {
        return delegate.getSeriesTotalPoints(shotId);
    }

    @Override
    public int sumElapsedTimeBySeries(long shotId) {
        return delegate.getSeriesTotalTime(shotId);
    }

    @Override
    public List<Shots> findBySeriesId(long roundId) {
        return delegate.findShotsBySeriesId(roundId);
    }

    @Override
    public List<Shots> findForSession(long targetId) {
        // Runs the same query as findByGroup. Changing one DAO call here leaves the other method
        // unaffected.
        return delegate.findShotsBySessionId(targetId);
    }
}
