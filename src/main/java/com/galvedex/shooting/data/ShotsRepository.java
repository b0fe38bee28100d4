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
    public int sumElapsedTimeBySession(long sessionId) {
        return delegate.getSessionTotalTime(sessionId);
    }

    @Override
    public double sumPointsBySession(long sessionId) {
        return delegate.getSessionTotalPoints(sessionId);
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
    public List<Shots> findBySessionAndPointsBetween(long sessionId, double minPoints, double maxPoints) {
        // The second and third arguments are doubles, passed positionally.
        return delegate.findShotsBySessionAndPointsBetween(sessionId, minPoints, maxPoints);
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
        // As with moveOldToNew, the same instance comes back, not a copy read from storage.
        delegate.insertShot(ex);
        return ex;
    }

    @Override
    public List<Shots> findBySessionAndSeriesNoBetween(long sessionId, long fromSeriesNo, long toSeriesNo) {
        // All three keys are passed in the order received.
        return delegate.findShotsBySessionAndSeriesNoBetween(sessionId, fromSeriesNo, toSeriesNo);
    }

    @Override
    public List<Double> findDistinctPointsBySession(long sessionId) {
        return delegate.getDistinctPointsBySession(sessionId);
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
    public List<Shots> findSightersBySession(long sessionId) {
        return delegate.findSighterShotsBySession(sessionId);
    }

    @Override
    public double sumPointsBySeries(long seriesId) {
        return delegate.getSeriesTotalPoints(seriesId);
    }

    @Override
    public int sumElapsedTimeBySeries(long seriesId) {
        return delegate.getSeriesTotalTime(seriesId);
    }

    @Override
    public List<Shots> findBySeriesId(long seriesId) {
        return delegate.findShotsBySeriesId(seriesId);
    }

    @Override
    public List<Shots> findForSession(long sessionId) {
        // Runs the same query as findBySession. Changing one DAO call here leaves the other method
        // unaffected.
        return delegate.findShotsBySessionId(sessionId);
    }
}
