/*
 * Lists the players from the player store, opens a player for editing on tap and asks to delete
 * one on long press. The host activity and the three stores are set in the activity constructor
 * or, when the no-argument constructor was used, in onCreateView. A long press builds a
 * confirmation dialog whose delete button carries the player id as a tag;
 * DeletePlayerClickListener reads it, checks the session and final match stores, deletes the
 * player and calls refreshPlayerList back through the UI thread. The dialog is kept in
 * confirmDialog so both dialog listeners can cancel it.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.AddPlayerActivity;
import com.galvedex.shooting.PlayerListActivity;
import com.galvedex.shooting.adapters.PlayerAdapter;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.util.UiUtils;

import java.util.ArrayList;

/**
 * Silences the lint warning about the constructor that takes an activity; the no-argument
 * constructor is kept for recreation by the system.
 */
@SuppressLint("ValidFragment")
public class PlayerListFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    // UI references
    private ListView playerListView;
    private TextView emptyLabel;
    /**
     * Holds the dialog created most recently by showDeleteDialog; DeletePlayerClickListener and
     * DialogCancelClickListener cancel it through this field.
     */
    AlertDialog confirmDialog;
    // implementations
    Activity activity;
    /**
     * These stay package-private so the dialog listeners in this package can query and delete
     * through them.
     */
    PlayerStore playerStore;
    FinalMatchStore matchStore;
    SessionStore sessionStore;

    public PlayerListFragment() {
    }

    public PlayerListFragment(Activity activity) {
        this.activity = activity;
        playerStore = new PlayerRepository(this.activity.getApplicationContext());
        matchStore = new FinalMatchRepository(this.activity.getApplicationContext());
        sessionStore = new SessionRepository(this.activity.getApplicationContext());
    }

    /**
     * Builds the delete dialog content. The title joins first and last name from findById. The player
     * id goes on the delete button as a string tag, which DeletePlayerClickListener parses back.
     */
    private View createConfirmationView(long playerId) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_confirmation_view, null);
        UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf".trim());
        TextView tv_title = view.findViewById(R.id.tv_conf_dialog_title);
        TextView tv_msg = view.findViewById(R.id.tv_confirmation_msg);
        Button btn_discard = view.findViewById(R.id.btn_negative_res);
        Button btn_delete = view.findViewById(R.id.btn_positive_res);
        tv_title.setText(playerStore.findById(playerId).getFirstName() + " " + playerStore
                .findById(playerId).getLastName());
        tv_msg.setText("Do you want to delete this \nplayer?");
        btn_delete.setTag(Long.toString(playerId));
        btn_delete.setText(R.string.btn_delete);
        btn_delete.setOnClickListener(new DeletePlayerClickListener(this));
        btn_discard.setText(R.string.btn_cancel);
        btn_discard.setOnClickListener(new DialogCancelClickListener(this));
        return view;
    }

    /**
     * Builds a new adapter from findAll on every call; a null or empty result hides the list and
     * shows the empty label instead. Both views must already be bound, because this runs from
     * initListView and later from ListRefreshRunnable.
     */
    final void refreshPlayerList() {
        ArrayList<Equipment> players = playerStore.findAll();
        if (players != null && !players.isEmpty()) {
            PlayerAdapter adapter = new PlayerAdapter(activity, R.layout.row_player, players);
            playerListView.setAdapter(adapter);
            emptyLabel.setVisibility(View.GONE);
            playerListView.setVisibility(View.VISIBLE);
        } else {
            emptyLabel.setVisibility(View.VISIBLE);
            playerListView.setVisibility(View.GONE);
        }
    }

    private void initListView(View parent) {
        playerListView = parent.findViewById(R.id.lv_players);
        playerListView.setOnItemClickListener(this);
        playerListView.setOnItemLongClickListener(this);
        emptyLabel = parent.findViewById(R.id.tv_player_list_empty);
        // Data is loaded only after both views and their listeners are set, since
        // refreshPlayerList writes to playerListView and emptyLabel.
        refreshPlayerList();
    }

    private void showDeleteDialog(long playerId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Being not cancelable, the dialog ignores back presses and taps outside it, so only its
        // two buttons, which both call cancel, close it.
        builder.setView(createConfirmationView(playerId)).setCancelable(false);
        // Each long press replaces the field, so the listeners cancel the most recently created
        // dialog.
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
            playerStore = new PlayerRepository(activity.getApplicationContext());
            matchStore = new FinalMatchRepository(activity.getApplicationContext());
            sessionStore = new SessionRepository(activity.getApplicationContext());
        }
        View root = inflater.inflate(R.layout.fragment_player_list, container, false);
        UiUtils.applyFontRecursively(activity, root, "open_sans_reg.ttf");
        initListView(root);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped row in the static PlayerListActivity.selectedPlayer before
        // AddPlayerActivity opens with mode 1 in the bundle; a null item opens nothing.
        PlayerListActivity.selectedPlayer = (Equipment) playerListView.getItemAtPosition(position);
        if (PlayerListActivity.selectedPlayer != null) {
            Bundle bdl = new Bundle();
            bdl.putInt("mode", 1);
            UiUtils.startActivityWith(activity, AddPlayerActivity.class
                    , bdl, 0, 1);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Equipment p = (Equipment) playerListView.getItemAtPosition(position);
        if (p != null) {
            showDeleteDialog(p.getId());
        }
        // Returning true consumes the long press, so the item click does not fire as well.
        return true;
    }
}
