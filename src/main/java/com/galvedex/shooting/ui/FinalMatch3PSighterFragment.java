/*
 * Inflates the 3P sighter layout, applies the app font to the whole view tree, and hands the root
 * view to FinalMatch3PSighterActivity.initializeLayout, which does the wiring.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.FinalMatch3PSighterActivity;
import com.galvedex.shooting.util.UiUtils;

@SuppressLint("ValidFragment")
public class FinalMatch3PSighterFragment extends android.support.v4.app.Fragment {

    /**
     * Host activity, set by the one-argument constructor, or from getActivity() when the system
     * used the no-argument constructor.
     */
    private FinalMatch3PSighterActivity activity;

    public FinalMatch3PSighterFragment() {
    }

    public FinalMatch3PSighterFragment(FinalMatch3PSighterActivity act) {
        this.activity = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_final_match3_psighter, container, false);
        // Must be set before the font call and initializeLayout, since both use it.
        if (activity == null) {
            activity = (FinalMatch3PSighterActivity) getActivity();
        }
        UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");

        activity.initializeLayout(view);

        return view;
    }

}
