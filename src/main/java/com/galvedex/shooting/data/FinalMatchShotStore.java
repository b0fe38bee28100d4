package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * ShotDetail store. Most queries take two long ids positionally, so their order matters.
 */
public interface FinalMatchShotStore {
    ShotDetail moveOldToNew(ShotDetail entry);
    ShotDetail save(ShotDetail entry);

    List<ShotDetail> findAllOld();

    ShotDetail findByMatchPlayerAndShotNo(long series, long match, long competition);
    List<ShotDetail> findByMatchId(long match);
    List<ShotDetail> findSightersByMatchId(long world);
    boolean update(ShotDetail entry);

    boolean eliminatePlayerAtShot(long roundId, long sessionId, long seriesId);

    List<ShotDetail> findByMatchAndPlayer(long series_id, long session_id);

    boolean isPlayerEliminated(long seriesId, long roundId);

    /**
     * The sum comes back as a long, while averageScore and maxScore return doubles.
     */
    long findEliminatedShotNo(long seriesId, long roundId);

    long countShots( long seriesId, long roundId);

    double sumPoints(long seriesId, long roundId);

    double maxScore(long seriesId, long roundId);

    List<Long> findSeriesIdsByMatchId(long seriesId);

    List<Long> findEliminatedPlayerIds(long roundId);

    boolean setShotEliminated(long shotId, boolean flag);

    boolean deleteBySeriesIds(List<Long> shotIds);
}
