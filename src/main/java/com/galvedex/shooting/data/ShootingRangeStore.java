/*
 * Contract for saving ShootingRange entries and reading them back, all at once or by id.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.ShootingRange;

import java.util.List;

public interface ShootingRangeStore {
    ShootingRange save(ShootingRange entry);

    List<ShootingRange> findAll();
    ShootingRange findById(long id);
}
