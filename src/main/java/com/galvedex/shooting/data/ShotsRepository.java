package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.HitDao;
import com.galvedex.shooting.dao.ShotsDao;
import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Thin ShotsStore over a ShotsDao created from the Context. It adds no validation, caching or null
 * handling, so empty lists and nulls pass through from the DAO.
 */
public class ShotsRepository implements ShotsStore {
    private HitDao delegate;

    public ShotsRepository(Context context) {
        delegate = new ShotsDao(context);
    }

    @Override
    public int countHits(long shotId) {
        return delegate.getHitCount(shotId);
    }

    @Override
    public double averageDistance(long shotId) {
        return delegate.getHitDistance(shotId);
    }

    @Override
    public Shots findInRange(long a, long b, long c) {
        return delegate.findHit(a, b, c);
    }

    @Override
    public Shots save(Shots ex) {
        // The DAO's result, if any, is dropped and the caller's own instance is returned. Only
        // changes the DAO makes on that object become visible.
        delegate.insertHit(ex);
        return ex;
    }

    // Delegates to the same query as findForSession.
    @Override
    public List<Shots> findByGroup(long id) {
        return delegate.findHitsByTarget(id);
    }

    @Override
    public List<Shots> findNear(long id, double value, double range) {
        // The second and third arguments are doubles, passed positionally. The interface calls
        // them x_point and y_point, so order, not name, decides their meaning.
        return delegate.findHitsInArea(id, value, range);
    }

    @Override
    public List<Shots> findByPeriod(long a, long b) {
        return delegate.findHitsBySeries(a, b);
    }

    @Override
    public List<Shots> findAll() {
        return delegate.getAllHits();
    }

    @Override
    public boolean delete(Shots ex) {
        return delegate.deleteHit(ex);
    }

    @Override
    public Shots update(Shots ex) {
        // As with save, the same instance comes back, not a copy read from storage.
        delegate.updateHit(ex);
        return ex;
    }

    @Override
    public List<Shots> findInWindow(long from, long to, long seriesType) {
        // All three keys are passed in the order received. The interface names them idKey, from
        // and to.
        return delegate.findHitsByShotRange(from, to, seriesType);
    }

    @Override
    public List<Double> listValues(long shotId) {
        return delegate.getHitScores(shotId);
    }

    @Override
    public List<Shots> findBetween(long a, long b) {
        return delegate.findHitsByStage(a, b);
    }

    @Override
    public Shots findLatest(long a, long b) {
        return delegate.findHitByPosition(a, b);
    }

    @Override
    public List<Shots> findPending() {
        return delegate.getLatestHits();
    }

    @Override
    public boolean exists(long id) {
        return delegate.existsHit(id);
    }

    @Override
    public Shots findFirst(long id, long ref) {
        return delegate.findHitByShotAndIndex(id, ref);
    }

    @Override
    public List<Shots> findOlder(long shotId) {
        return delegate.findHitsByShot(shotId);
    }

    @Override
    public double sumValues(long shotId) {
        return delegate.getHitAverage(shotId);
    }

    @Override
    public int countAbove(long shotId) {
        return delegate.getHitTotal(shotId);
    }

    @Override
    public List<Shots> findForPlayer(long roundId) {
        return delegate.findHitsByRound(roundId);
    }

    @Override
    public List<Shots> findForSession(long targetId) {
        // Runs the same query as findByGroup. Changing one DAO call here leaves the other method
        // unaffected.
        return delegate.findHitsByTarget(targetId);
    }
}
