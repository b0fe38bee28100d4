/*
 * Shows the main menu, whose icons start the player, ammunition, equipment, discipline and final
 * match list activities and open an about page. The host activity comes from the constructor or,
 * when the no-argument constructor was used, from getActivity in onCreateView before any view is
 * bound. The close button works out which screen the host activity stands for from its simple
 * class name and shows that section's fragment in place of the menu.
 */
package com.galvedex.shooting.ui;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.AmunationListActivity;
import com.galvedex.shooting.DisciplineListActivity;
import com.galvedex.shooting.EquipmentListActivity;
import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.PlayerListActivity;
import com.galvedex.shooting.util.FragmentNavigator;
import com.galvedex.shooting.util.UiUtils;

/**
 * One instance listens to the close button and to every icon, and onClick dispatches on the view
 * id.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * owner acivity of this fragment
     */
    private AppCompatActivity activity;
    ImageView playerIcon;
    ImageView equipmentIcon;
    ImageView ammunitionIcon;
    ImageView finalMatchIcon;
    ImageView aboutIcon;

    public MenuFragment() {
    }

    /**
     * Lets the host pass itself in, so onCreateView skips the getActivity lookup.
     */
    public MenuFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The match on the simple class name is exact and case-sensitive, so a host named
     * AddPlayerActivity shows the AddPlayer fragment, while any name not listed, including this
     * menu's own host, shows the Menu fragment.
     */
    private void navigateToSection() {
        FragmentNavigator.FragmentType fragmentType;
        switch (activity.getClass().getSimpleName()) {
            case "SessionListActivity":
                fragmentType = FragmentNavigator.FragmentType.SessionList;
                break;
            case "AddSessionActivity":
                fragmentType = FragmentNavigator.FragmentType.AddSession;
                break;
            case "PlayerListActivity":
                fragmentType = FragmentNavigator.FragmentType.PlayerList;
                break;
            case "AddPlayerActivity":
                fragmentType = FragmentNavigator.FragmentType.AddPlayer;
                break;
            case "DisciplineListActivity":
                fragmentType = FragmentNavigator.FragmentType.DisciplineList;
                break;
            case "EquipmentListActivity":
                fragmentType = FragmentNavigator.FragmentType.EquipmentList;
                break;
            case "AmunationListActivity":
                fragmentType = FragmentNavigator.FragmentType.AmmunitionList;
                break;
            case "SessionDetailsActivity":
                fragmentType = FragmentNavigator.FragmentType.SessionDetails;
                break;
            case "FinalMatchListActivity":
                fragmentType = FragmentNavigator.FragmentType.FinalMatchList;
                break;
            case "AddFinalMatchActivity":
                fragmentType = FragmentNavigator.FragmentType.AddFinalMatch;
                break;
            default:
                fragmentType = FragmentNavigator.FragmentType.Menu;
                break;
        }
        FragmentNavigator.showFragment(activity, fragmentType, MenuFragment.class, false);
    }

    /**
     * The close button and all six icons use this fragment as their listener, so each id must
     * have a case in onClick.
     */
    private void bindViews(View parent) {
        ImageButton btn_close = parent.findViewById(R.id.ibtn_close_menu);
        playerIcon = parent.findViewById(R.id.imv_player);
        ammunitionIcon = parent.findViewById(R.id.imv_ammunition);
        equipmentIcon = parent.findViewById(R.id.imv_equipment);
        finalMatchIcon = parent.findViewById(R.id.imv_final_match);
        aboutIcon = parent.findViewById(R.id.imv_about);
        btn_close.setOnClickListener(this);
        playerIcon.setOnClickListener(this);
        ammunitionIcon.setOnClickListener(this);
        equipmentIcon.setOnClickListener(this);
        finalMatchIcon.setOnClickListener(this);
        aboutIcon.setOnClickListener(this);
        parent.findViewById(R.id.imv_discipline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Each list activity starts with no bundle, no flags and -1 as the last argument; only
        // final match passes FLAG_ACTIVITY_REORDER_TO_FRONT, which brings a running instance of
        // that activity to the front instead of creating a new one.
        switch (v.getId()) {
            case R.id.ibtn_close_menu:
                navigateToSection();
                break;
            case R.id.imv_player:
                UiUtils.startActivityWith(activity, PlayerListActivity.class
                        , null, 0, -1);
                break;
            case R.id.imv_ammunition:
                UiUtils.startActivityWith(activity, AmunationListActivity.class
                        , null, 0, -1);
                break;
            case R.id.imv_equipment:
                UiUtils.startActivityWith(activity, EquipmentListActivity.class
                        , null, 0, -1);
                break;
            case R.id.imv_discipline:
                UiUtils.startActivityWith(activity, DisciplineListActivity.class, null, 0, -1);
                break;
            case R.id.imv_about:
                // ACTION_VIEW hands the address to whatever app can view it; if none can,
                // startActivity throws and the exception is only printed, so the menu stays open.
                try {
                    in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/"));
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imv_final_match:
                UiUtils.startActivityWith(activity, FinalMatchListActivity.class
                        ,null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,-1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed when the no-argument constructor was used, as when the system recreates the
        // fragment; font loading and binding below both need the activity.
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        View root = inflater.inflate(R.layout.fragment_menu, container, false);
        UiUtils.applyFontRecursively(activity, root, "open_sans_reg.ttf");
        bindViews(root);
        return root;
    }
}
