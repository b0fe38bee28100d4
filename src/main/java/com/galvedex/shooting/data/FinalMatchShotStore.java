package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

/**
 * ShotDetail store. Most queries take two long ids positionally, so their order matters.
 */
public interface FinalMatchShotStore {
    ShotDetail save(ShotDetail entry);
    ShotDetail update(ShotDetail entry);

    List<ShotDetail> findAll();

    ShotDetail findByKey(long series, long match, long competition);
    List<ShotDetail> findForWorld(long match);
    List<ShotDetail> findForStage(long world);
    boolean delete(ShotDetail entry);

    boolean isUnlocked(long roundId, long sessionId, long seriesId);

    List<ShotDetail> findInRange(long series_id, long session_id);

    boolean isCompleted(long seriesId, long roundId);

    /**
     * The sum comes back as a long, while averageScore and maxScore return doubles.
     */
    long sumScores(long seriesId, long roundId);

    long countTotal( long seriesId, long roundId);

    double averageScore(long seriesId, long roundId);

    double maxScore(long seriesId, long roundId);

    List<Long> listIds(long seriesId);

    List<Long> listIdsFor(long roundId);

    boolean setCompleted(long shotId, boolean flag);

    boolean saveAll(List<Long> shotIds);
}
