/*
 * Contract for the shots of a final match: saving and updating ShotDetail entries, looking them up
 * by match, player and shot number, aggregating counts, sums and maxima, and recording
 * eliminations per shot or per player.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

public interface FinalMatchShotStore {
    ShotDetail moveOldToNew(ShotDetail entry);
    ShotDetail save(ShotDetail entry);

    List<ShotDetail> findAllOld();

    ShotDetail findByMatchPlayerAndShotNo(long matchId, long playerId, long shotNo);
    List<ShotDetail> findByMatchId(long matchId);
    List<ShotDetail> findSightersByMatchId(long matchId);
    boolean update(ShotDetail entry);

    /**
     * Takes a match id; FinalMatchShotRepository spreads it over every series of that match.
     */
    boolean eliminatePlayerAtShot(long matchId, long playerId, long shotNo);

    List<ShotDetail> findByMatchAndPlayer(long matchId, long playerId);

    boolean isPlayerEliminated(long matchId, long playerId);

    /**
     * The shot number comes back as a long, while sumPoints and maxScore return doubles.
     */
    long findEliminatedShotNo(long matchId, long playerId);

    long countShots( long matchId, long playerId);

    double sumPoints(long matchId, long playerId);

    double maxScore(long matchId, long playerId);

    List<Long> findSeriesIdsByMatchId(long matchId);

    List<Long> findEliminatedPlayerIds(long matchId);

    /**
     * Works on a single shot id, while eliminatePlayerAtShot works on match, player and shot
     * number.
     */
    boolean setShotEliminated(long shotId, boolean flag);

    /**
     * Expects series ids, not a match id.
     */
    boolean deleteBySeriesIds(List<Long> seriesIds);
}
