/*
 * Stores players, typed as Equipment, through a PlayerDao; unlike the other stores, its list comes
 * back as an ArrayList.
 */
package com.galvedex.shooting.data;

import android.content.Context;

import com.galvedex.shooting.dao.PlayerDao;
import com.galvedex.shooting.dao.PlayerDaoImpl;
import com.galvedex.shooting.model.Equipment;

import java.util.ArrayList;

/**
 * PlayerStore over a PlayerDaoImpl built from the Context. Calls pass through without checks.
 */
public class PlayerRepository implements PlayerStore {
    /**
     * Typed as the PlayerDao interface but always built as PlayerDaoImpl in the constructor.
     */
    private PlayerDao delegate;

    public PlayerRepository(Context context) {
        delegate = new PlayerDaoImpl(context);
    }

    @Override
    public Equipment findById(long id) {
        return delegate.findPlayerById(id);
    }

    @Override
    public Equipment findByFullName(String firstName, String lastName) {
        return delegate.findPlayerByFullName(firstName, lastName);
    }

    @Override
    public ArrayList<Equipment> findAll() {
        // The cast succeeds only when getAllPlayers returns an ArrayList or a subclass; any other
        // List type throws ClassCastException here, while null passes through.
        return (ArrayList<Equipment>) delegate.getAllPlayers();
    }

    @Override
    public boolean update(Equipment ex) {
        return delegate.updatePlayer(ex);
    }

    @Override
    public Equipment save(Equipment ex) {
        // Any insertPlayer result is ignored and the argument itself is returned.
        delegate.insertPlayer(ex);
        return ex;
    }

    @Override
    public boolean deleteById(long s) {
        return delegate.deletePlayer(s);
    }


}
