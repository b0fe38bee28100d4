package com.galvedex.shooting.data;

import com.galvedex.shooting.model.Round;

import java.util.List;

/**
 * Round store; findInWindow takes three long keys positionally.
 */
public interface FinalMatchSeriesStore {
    Round save(Round entry);
    Round update(Round entry);

    List<Round> findAll();
    boolean exists(long id);
    Round findInWindow(long mode_id, long series_type, long id);
    boolean delete(Round entry);
}
