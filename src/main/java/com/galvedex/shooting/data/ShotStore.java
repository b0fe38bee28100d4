package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShotGroup;

import java.util.List;

/**
 * Store for ShotGroup entries, keyed by long id.
 */
public interface ShotStore {
    ShotGroup update(ShotGroup entry);

    ShotGroup findById(long id);
    boolean exists(long id);
    List<ShotGroup> findBetween(long target_id, long match_id);
    boolean add(ShotGroup entry);
}
