/*
 * Contract for saving, updating, listing, finding and deleting Ammunition entries by long id.
 */
package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Ammunition;

import java.util.List;

public interface AmmunitionStore {
    boolean update(Ammunition entry);
    Ammunition save(Ammunition entry);

    List<Ammunition> findAll();
    boolean deleteById(long id);
    Ammunition findById(long id);
}
