/*
 * Inflates the shooting layout, applies the app font, and passes the root view to
 * ShootingActivity.initializeLayout for the actual setup.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.ShootingActivity;
import com.galvedex.shooting.util.UiUtils;

@SuppressLint("ValidFragment")
public class ShootingFragment extends android.support.v4.app.Fragment {

    private ShootingActivity activity;

    public ShootingFragment() {
    }

    public ShootingFragment(Activity act) {
        // Casts to ShootingActivity, so passing any other Activity throws ClassCastException.
        this.activity = (ShootingActivity) act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shooting, container, false);
        // The font is applied with getActivity() rather than the activity field, so it works
        // before the field is filled in below.
        UiUtils.applyFontRecursively(getActivity(), view, "open_sans_reg.ttf");

        if (activity == null) {
            activity = (ShootingActivity) getActivity();
        }
        activity.initializeLayout(view);

        return view;
    }

}
