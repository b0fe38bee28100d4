package com.galvedex.shooting.dao;

import com.galvedex.shooting.model.Series2;

import java.util.List;

/**
 * Persistence operations for groups, carried as Series2 instances.
 */
public interface GroupDao {
    boolean updateGroup(Series2 group);

    Series2 insertGroup(Series2 group);

    boolean deleteGroupById(long id);

    List<Series2> findGroupsByStage(long stageId, long code);

    Series2 findGroupById(long groupId);
}
