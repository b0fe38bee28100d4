/*
 * Touch listener for the chart filter Spinners that, on the first touch of a gesture, rebuilds the
 * touched Spinner's adapter from fresh session data. For a start Spinner the choices are cut to
 * end at the value picked in its paired end Spinner; for an end Spinner they are cut to begin at
 * the paired start value. Shot choices come from the session's shot list, series choices from the
 * seriesLoader, and point choices from the session's distinct point values. Each rebuild ends with
 * setAdapter on the touched Spinner.
 */
package com.galvedex.shooting;

import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.adapters.RoundSpinnerAdapter;
import com.galvedex.shooting.adapters.ShotCountSpinnerAdapter;
import com.galvedex.shooting.adapters.ValueSpinnerAdapter;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * This touch listener is set up for each of the chart data filter Spinners in
 * the {@link ViewChartActivity}.  It refreshes the values offered by each
 * filter Spinner, limited by the value chosen in its counterpart Spinner.
 */
class ViewChartSpinnerTouchListener implements View.OnTouchListener
{
    final ViewChartActivity activity;

    ViewChartSpinnerTouchListener(ViewChartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Only ACTION_DOWN triggers a rebuild, so the move and up events of the same touch do not
        // query the data again.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Shots before = new Shots();
            before.setId((long) 0);
            BaseAdapter adapter;
            // Start value used to cut lists; it stays 0 in the start Spinner cases, so those lists
            // are cut from their first element.
            int currentSpinnerValue = 0;
            int destinationSpinnerValue = 0;
            List<Shots> shotList;
            List<Series> seriesList;
            List<Double> valueList;

            switch (view.getId())
            {
                case R.id.spn_shot_from:
                    //get all shots of the session
                    shotList = activity.shotRepository.findForSession(SessionListActivity.currentSession.getId());
                    // End shot not chosen: every shot of the session is offered.
                    if (activity.shotToSpinner.getSelectedItemPosition() == 0)
                    {
                        adapter = new ShotCountSpinnerAdapter(activity, shotList, currentSpinnerValue);
                    }
                    else
                    {
                        // An end label of 7 gives subList(0, 7), the first seven shots, so the
                        // start cannot be set past the end.
                        destinationSpinnerValue = Integer.parseInt(((TextView) activity.shotToSpinner.getSelectedView())
                                .getText().toString().trim());
                        shotList = shotList.subList(currentSpinnerValue, destinationSpinnerValue);
                        adapter = new ShotCountSpinnerAdapter(activity, shotList, currentSpinnerValue);
                    }
                    adapter.notifyDataSetChanged();
                    activity.shotFromSpinner.setAdapter(adapter);
                    break;
                case R.id.spn_shot_to:
                    //get all shots of the session
                    shotList = activity.shotRepository.findForSession(SessionListActivity.currentSession.getId());
                    if (activity.shotFromSpinner.getSelectedItemPosition() == 0)
                    {
                        // The position is 0 on this branch, so 0 is passed as the adapter's third
                        // argument.
                        currentSpinnerValue = activity.shotFromSpinner.getSelectedItemPosition();
                        adapter = new ShotCountSpinnerAdapter(activity, shotList, currentSpinnerValue);
                    }
                    else
                    {
                        // Start label 3 gives subList(2, size), the shots from the third onward,
                        // so the end cannot be set below the start. The third adapter argument is
                        // then the start Spinner's position, assigned inside the call.
                        currentSpinnerValue = Integer.parseInt(((TextView) activity.shotFromSpinner.getSelectedView())
                                .getText().toString().trim());
                        shotList = shotList.subList(currentSpinnerValue - 1, shotList.size());
                        adapter = new ShotCountSpinnerAdapter(activity, shotList,
                                currentSpinnerValue = activity.shotFromSpinner.getSelectedItemPosition());
                    }

                    adapter.notifyDataSetChanged();
                    activity.shotToSpinner.setAdapter(adapter);
                    break;

                case R.id.spn_series_from:
                    // Series choices are rebuilt the same way as shots, from the series of the
                    // current session.
                    seriesList = activity.seriesLoader.findBySession(SessionListActivity.currentSession.getId());
                    if (activity.seriesToSpinner.getSelectedItemPosition() == 0)
                    {
                        adapter = new RoundSpinnerAdapter(activity, seriesList, currentSpinnerValue);
                    }
                    else
                    {
                        destinationSpinnerValue = Integer.parseInt(((TextView) activity.seriesToSpinner.getSelectedView())
                                .getText().toString().trim());
                        // An end label of 4 gives subList(0, 4), the first four series.
                        seriesList = seriesList.subList(currentSpinnerValue, destinationSpinnerValue);
                        adapter = new RoundSpinnerAdapter(activity, seriesList, currentSpinnerValue);
                    }
                    adapter.notifyDataSetChanged();
                    activity.seriesFromSpinner.setAdapter(adapter);
                    break;

                case R.id.spn_series_to:
                    seriesList = activity.seriesLoader.findBySession(SessionListActivity.currentSession.getId());
                    if (activity.seriesFromSpinner.getSelectedItemPosition() == 0)
                    {
                        adapter = new RoundSpinnerAdapter(activity, seriesList, currentSpinnerValue);
                    }
                    else
                    {
                        currentSpinnerValue = Integer.parseInt(((TextView) activity.seriesFromSpinner.getSelectedView())
                                .getText().toString().trim());
                        // Start label 2 gives subList(1, size); the start Spinner's position, not
                        // its label, is passed to the adapter.
                        seriesList = seriesList.subList(currentSpinnerValue - 1, seriesList.size());
                        adapter = new RoundSpinnerAdapter(activity,
                                seriesList, activity.seriesFromSpinner.getSelectedItemPosition());
                    }
                    adapter.notifyDataSetChanged();
                    activity.seriesToSpinner.setAdapter(adapter);
                    break;

                case R.id.spn_point_from:
                    // Distinct point values of the session; the start case below finds the chosen
                    // end by value, the end case finds the chosen start by position.
                    valueList = activity.shotRepository.findDistinctPointsBySession(SessionListActivity.currentSession.getId());
                    if (activity.pointToSpinner.getSelectedItemPosition() == 0)
                    {
                        adapter = new ValueSpinnerAdapter(activity, valueList);
                    }
                    else
                    {
                        // The end Spinner's list may start past the first value, so the chosen end
                        // is looked up by value; the start choices run up to and include it.
                        adapter = new ValueSpinnerAdapter(activity, valueList.subList(0,
                                valueList.indexOf(activity.pointToSpinner.getSelectedItem()) + 1));
                    }
                    // An end value missing from the fresh list makes indexOf return -1, so
                    // subList(0, 0) offers no start choices.
                    adapter.notifyDataSetChanged();
                    activity.pointFromSpinner.setAdapter(adapter);
                    break;

                case R.id.spn_point_to:
                    valueList = activity.shotRepository.findDistinctPointsBySession(SessionListActivity.currentSession.getId());
                    if (activity.pointFromSpinner.getSelectedItemPosition() == 0)
                    {
                        adapter = new ValueSpinnerAdapter(activity, valueList);
                    }
                    else
                    {
                        // Start position p keeps values from index p-1 onward: position 3 gives
                        // subList(2, size), treating position 1 as the first value.
                        currentSpinnerValue = activity.pointFromSpinner.getSelectedItemPosition();
                        adapter = new ValueSpinnerAdapter(activity, valueList.subList(currentSpinnerValue - 1, valueList.size()));
                    }
                    adapter.notifyDataSetChanged();
                    activity.pointToSpinner.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the Spinner's own touch handling still
        // runs after the adapter is replaced.
        return false;
    }
}
