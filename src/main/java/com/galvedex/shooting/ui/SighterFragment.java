/*
 * Inflates the sighter layout, applies the app font, and lets SighterActivity.initializeLayout set
 * up the inflated views.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.SighterActivity;
import com.galvedex.shooting.util.UiUtils;

@SuppressLint("ValidFragment")
public class SighterFragment extends android.support.v4.app.Fragment {

    private SighterActivity activity;

    public SighterFragment() {
    }

    public SighterFragment(SighterActivity act) {
        this.activity = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sighter, container, false);
        // Filled from getActivity() when the no-argument constructor was used, before the font
        // call and initializeLayout need it.
        if (activity == null) {
            activity = (SighterActivity) getActivity();
        }
        UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");

        activity.initializeLayout(view);

        return view;
    }

}
