/*
 * Reacts to a new selection in any of the six chart filter Spinners by rereading a range of the
 * current session's shots and handing it to the activity's chartBuilder. The Spinner's id decides
 * the range: shot number from/to, series number from/to, or point value from/to. Each handler
 * reads both ends from the labels shown by the paired Spinners and skips the reload when a bound
 * is missing or the range is reversed. Otherwise it stores the result in the activity's shotList
 * before charting. Exceptions in a handler are caught and logged, so a bad selection leaves the
 * activity running.
 */
package com.galvedex.shooting;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;

/**
 * Selected item listener for the chart filter Spinners on the {@link ViewChartActivity}.
 */
class ViewChartSelectionListener implements AdapterView.OnItemSelectedListener
{
    final ViewChartActivity activity;

    ViewChartSelectionListener(ViewChartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

        Log.e("itemSelectedListener","itemSelectedListener call");

        // The handlers run only while the static debugMode flag is false.
        if (!ViewChartActivity.debugMode)
        {
            switch (parent.getId())
            {
                // Start shot changed: the chart is limited to the shots from the start label to
                // the end label.
                case R.id.spn_shot_from:
                    try
                    {
                        // resetSpinners is called with this Spinner before any check, so it runs
                        // even when the selection is then ignored.
                        activity.resetSpinners(activity.shotFromSpinner);
                        // A shot range applies only while both series Spinners are disabled;
                        // otherwise the series range governs the chart and this selection is
                        // ignored.
                        if (activity.seriesFromSpinner.isEnabled()
                                || activity.seriesToSpinner.isEnabled())
                        {
                            return;
                        }
                        // Position 0, or -1 when nothing is selected, means no start shot has been
                        // chosen, so nothing is reloaded.
                        if (activity.shotFromSpinner.getSelectedItemPosition() <= 0)
                        {
                            return;
                        }
                        int currentSpinnerValue = Integer.parseInt(((TextView) activity.shotFromSpinner.getSelectedView()).getText().toString().trim());
                        // Stays 0 while the end Spinner is at position 0; any start label above 0
                        // is then greater, so the check below returns without reloading.
                        int destinationSpinnerValue = 0;
                        if (activity.shotToSpinner.getSelectedItemPosition() > 0)
                        {
                            destinationSpinnerValue = Integer.parseInt(((TextView) activity.shotToSpinner.getSelectedView()).getText().toString().trim());
                        }

                        // A reversed range, such as start 7 with end 3, is ignored and the
                        // previous chart stays.
                        if (destinationSpinnerValue < currentSpinnerValue)
                        {
                            return;
                        }

                        activity.shotList = null;
                        //get all shots of the session
                        activity.shotList = activity.shotRepository.findForSession(SessionListActivity.currentSession.getId());

                        if (activity.shotFromSpinner.getSelectedView() != null && activity.shotToSpinner.getSelectedView() != null)
                        {
                            // Labels are used as 1-based places in the session's shot list: start
                            // 3 and end 7 become subList(2, 7), indices 2 to 6, five shots. An end
                            // label past the list size makes subList throw, which the catch below
                            // logs.
                            ViewChartActivity.instanceCount = activity.shotFromSpinner.getSelectedItemPosition();
                            // shotlist should only contain the selected shots and not all shots
                            activity.shotList = activity.shotList.subList(currentSpinnerValue - 1,destinationSpinnerValue);

                            activity.chartBuilder.showGraph(activity.shotList);
                        }
                    }
                    catch (Exception e)
                    {
                        // Parse, cast and index failures in this handler end here; the exception
                        // is printed and logged and the chart is not redrawn, although shotList
                        // may already hold the full session list.
                        e.printStackTrace();
                        Log.e("spn_shot_from", "crashes");
                    }
                    break;

                // End shot changed: the same steps as the start shot case, reading both Spinners
                // again, so either Spinner can complete the range.
                case R.id.spn_shot_to:
                    try
                    {
                        // Only the Spinner passed to resetSpinners differs from the start shot
                        // case.
                        activity.resetSpinners(activity.shotToSpinner);
                        if (activity.seriesFromSpinner.isEnabled()
                                || activity.seriesToSpinner.isEnabled())
                        {
                            return;
                        }
                        if (activity.shotFromSpinner.getSelectedItemPosition() <= 0)
                        {
                            return;
                        }
                        int currentSpinnerValue = Integer.parseInt(((TextView) activity.shotFromSpinner.getSelectedView()).getText().toString().trim());
                        int destinationSpinnerValue = 0;
                        if (activity.shotToSpinner.getSelectedItemPosition() > 0)
                        {
                            destinationSpinnerValue = Integer.parseInt(((TextView) activity.shotToSpinner.getSelectedView()).getText().toString().trim());
                        }

                        if (destinationSpinnerValue < currentSpinnerValue)
                        {
                            return;
                        }

                        activity.shotList = null;
                        //get all shots of the session
                        activity.shotList = activity.shotRepository.findForSession(SessionListActivity.currentSession.getId());

                        if (activity.shotFromSpinner.getSelectedView() != null && activity.shotToSpinner.getSelectedView() != null)
                        {
                            ViewChartActivity.instanceCount = activity.shotFromSpinner.getSelectedItemPosition();

                            // shotlist should only contain the selected shots and not all shots
                            activity.shotList = activity.shotList.subList(currentSpinnerValue - 1,destinationSpinnerValue);
                            activity.chartBuilder.showGraph(activity.shotList);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("spn_shot_to", "crashes");
                    }
                    break;

                // Start series changed: shots are fetched by series number range through the
                // repository rather than cut from the full list, so no subList index limits apply
                // here.
                case R.id.spn_series_from:
                    try
                    {
                        // The shot Spinners are not checked here; a series range applies whenever
                        // both series ends are set.
                        activity.resetSpinners(activity.seriesFromSpinner);
                        if (activity.seriesFromSpinner.getSelectedItemPosition() <= 0)
                        {
                            return;
                        }
                        int currentSpinnerValue = Integer.parseInt(((TextView) activity.seriesFromSpinner.getSelectedView()).getText().toString().trim());
                        // 0 when no end series is chosen, which makes the range reversed for any
                        // start above 0 and ends the handler.
                        int destinationSpinnerValue = 0;
                        if(activity.seriesToSpinner.getSelectedItemPosition() > 0)
                        {
                            destinationSpinnerValue = Integer.parseInt(((TextView) activity.seriesToSpinner.getSelectedView()).getText().toString().trim());
                        }
                        if (destinationSpinnerValue < currentSpinnerValue)
                        {
                            return;
                        }
                        // shotList is cleared before the view check, so returning at the check
                        // below leaves it null.
                        activity.shotList = null;
                        if (activity.seriesFromSpinner.getSelectedView() == null || activity.seriesToSpinner.getSelectedView() == null)
                        {
                            return;
                        }
                        // Example: start 2 and end 4 asks the repository for the session's shots
                        // whose series number lies between 2 and 4.
                        activity.shotList = activity.shotRepository.findBySessionAndSeriesNoBetween(SessionListActivity.currentSession.getId(), currentSpinnerValue, destinationSpinnerValue);
                        activity.chartBuilder.showGraph(activity.shotList);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("spn_series_from", "crashes");
                    }
                    break;

                // End series changed: the same steps as the start series case, differing only in
                // the Spinner passed to resetSpinners.
                case R.id.spn_series_to:
                    try
                    {
                        activity.resetSpinners(activity.seriesToSpinner);
                        if (activity.seriesFromSpinner.getSelectedItemPosition() <= 0)
                        {
                            return;
                        }
                        int currentSpinnerValue = Integer.parseInt(((TextView) activity.seriesFromSpinner.getSelectedView()).getText().toString().trim());
                        int destinationSpinnerValue = 0;
                        if(activity.seriesToSpinner.getSelectedItemPosition() > 0)
                        {
                            destinationSpinnerValue = Integer.parseInt(((TextView) activity.seriesToSpinner.getSelectedView()).getText().toString().trim());
                        }
                        if (destinationSpinnerValue < currentSpinnerValue)
                        {
                            return;
                        }
                        activity.shotList = null;
                        if (activity.seriesFromSpinner.getSelectedView() == null || activity.seriesToSpinner.getSelectedView() == null)
                        {
                            return;
                        }
                        activity.shotList = activity.shotRepository.findBySessionAndSeriesNoBetween(SessionListActivity.currentSession.getId(), currentSpinnerValue, destinationSpinnerValue);
                        activity.chartBuilder.showGraph(activity.shotList);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("spn_series_to", "crashes");
                    }
                    break;

                // Start point changed: acted on only once the activity's loading flag is true. The
                // end point handler below sets that flag on an event that finds it false, so until
                // then events from this Spinner draw nothing.
                case R.id.spn_point_from:
                    try
                    {
                        activity.resetSpinners(activity.pointFromSpinner);
                        if (!activity.loading)
                        {
                            return;
                        }
                        // Both point Spinners must be past position 0; with only one end chosen
                        // nothing is reloaded.
                        if (activity.pointFromSpinner.getSelectedItemPosition() > 0 && activity.pointToSpinner.getSelectedItemPosition() > 0)
                        {
                            // Point labels are compared as doubles, so a start of 9.5 above an end
                            // of 8.0 is ignored.
                            if (Double.parseDouble(((TextView) activity.pointFromSpinner.getSelectedView()).getText().toString()) > Double.parseDouble(((TextView) activity.pointToSpinner.getSelectedView()).getText().toString()))
                            {
                                return;
                            }

                            // As in the series case, an early return at the view check below
                            // leaves shotList null.
                            activity.shotList = null;

                            if (activity.pointFromSpinner.getSelectedView() == null || activity.pointToSpinner.getSelectedView() == null)
                            {
                                return;
                            }

                            // The two labels are parsed again and passed as lower and upper point
                            // bounds; for example 8.0 and 10.0 select the session's shots scored
                            // between those values.
                            activity.shotList = activity.shotRepository.findBySessionAndPointsBetween(SessionListActivity.currentSession.getId(), Double.parseDouble((String) ((TextView) activity.pointFromSpinner.getSelectedView()).getText()), Double.parseDouble((String) ((TextView) activity.pointToSpinner.getSelectedView()).getText()));
                            activity.chartBuilder.showGraph(activity.shotList);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("spn_point_from", "crashes");
                    }
                    break;

                // End point changed: the same range query as the start point case, guarded by the
                // loading flag.
                case R.id.spn_point_to:
                    try
                    {
                        activity.resetSpinners(activity.pointToSpinner);
                        if (activity.loading)
                        {
                            if (activity.pointFromSpinner.getSelectedItemPosition() > 0 && activity.pointToSpinner.getSelectedItemPosition() > 0)
                            {
                                if (Double.parseDouble(((TextView) activity.pointFromSpinner.getSelectedView()).getText().toString()) > Double.parseDouble(((TextView) activity.pointToSpinner.getSelectedView()).getText().toString()))
                                {
                                    return;
                                }

                                activity.shotList = null;

                                if (activity.pointFromSpinner.getSelectedView() == null || activity.pointToSpinner.getSelectedView() == null)
                                {
                                    return;
                                }

                                activity.shotList = activity.shotRepository.findBySessionAndPointsBetween(SessionListActivity.currentSession.getId(), Double.parseDouble((String) ((TextView) activity.pointFromSpinner.getSelectedView()).getText()), Double.parseDouble((String) ((TextView) activity.pointToSpinner.getSelectedView()).getText()));
                                activity.chartBuilder.showGraph(activity.shotList);
                            }
                        }
                        else
                        {
                            // An event that finds loading false draws nothing and only sets the
                            // flag, after which selections in either point Spinner are acted on.
                            activity.loading = true;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("spn_point_from", "crashes");
                    }
                    break;
                // A selection from any other Spinner id is ignored.
                default:
                    break;

            }
        }
        else
        {
            // With debugMode already true, a selection changes nothing but leaving the flag set.
            ViewChartActivity.debugMode = true;
        }
    }

    /**
     * Clearing a selection leaves the current chart and shotList as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
