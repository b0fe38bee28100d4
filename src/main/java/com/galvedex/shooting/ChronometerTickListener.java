/*
 * Drives the isometric drill forward on every chronometer tick. While a phase runs, it counts
 * whole seconds into that phase's donut. When the chronometer's mm:ss text reaches the target
 * string set by TrainingClickListener, it stops that chronometer and speaks the next cue under a
 * matching utterance id, and UtteranceCompletedListener then starts the next chronometer. Rifle
 * cycles run loose, tight, halt and pistol cycles run up, down, and the halt and down ends choose
 * between another round, a new phase announcement or finishing. All state lives in the activity's
 * fields.
 */
package com.galvedex.shooting;

import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.widget.Chronometer;

import com.galvedex.app.shooting.R;

class ChronometerTickListener implements Chronometer.OnChronometerTickListener {

    final IsoMetricTrainingActivity activity;

    ChronometerTickListener(IsoMetricTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Chronometers are told apart by view id, so each case handles one phase; an id not listed
        // is ignored.
        switch (chronometer.getId()) {
            case R.id.chronometer_loose:
                // The text compared is the chronometer's own display, so a target of "00:05"
                // matches once five seconds have shown. On a match the count is bumped one last
                // time and the tight cue is queued; its completion starts the tight chronometer.
                if (activity.looseChronometer.getText().toString().equalsIgnoreCase(activity.looseTime)) {
                    activity.looseDonut.setProgress(activity.looseCount++);
                    activity.looseChronometer.stop();
                    activity.utteranceParams.clear();
                    activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tight");
                    activity.speech.speak("tight", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                } else {
                    // Non-final ticks are counted at most once per 1000 ms, measured against
                    // lastTickTime, which all five chronometers share; a tick arriving 600 ms
                    // after the last counted one is dropped without touching the donut.
                    if ((SystemClock.elapsedRealtime() - activity.lastTickTime) < 1000) {
                        return;
                    }
                    activity.lastTickTime = SystemClock.elapsedRealtime();
                    // setProgress gets the value before the increment, so afterwards the donut
                    // shows one less than the count.
                    activity.looseDonut.setProgress(activity.looseCount++);
                }
                break;
            case R.id.chronometer_tight:
                if (activity.tightChronometer.getText().toString().equalsIgnoreCase(activity.tightTime)) {
                    activity.tightDonut.setProgress(activity.tightCount++);
                    activity.tightChronometer.stop();
                    activity.utteranceParams.clear();
                    activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "halt");
                    activity.speech.speak("halt", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                } else {
                    if ((SystemClock.elapsedRealtime() - activity.lastTickTime) < 1000) {
                        return;
                    }
                    activity.lastTickTime = SystemClock.elapsedRealtime();
                    activity.tightDonut.setProgress(activity.tightCount++);
                }
                break;
            case R.id.chronometer_halt:
                // End of a rifle cycle: resetTraining pauses a second, then zeroes all counts and
                // displays before the next round or phase is chosen.
                if (activity.haltChronometer.getText().toString().equalsIgnoreCase(activity.haltTime)) {
                    activity.haltDonut.setProgress(activity.haltCount++);
                    activity.haltChronometer.stop();
                    activity.resetTraining();
                    if (activity.phasesEnabled) {
                        // Phased mode, worked with totalRounds 3 and MAX_PHASES 3: rounds 0 and 1
                        // fall through and speak "loose" again, and round 2 either moves to the
                        // next phase or, in phase 3, finishes, so nine cycles run in all. With
                        // totalRounds 0 the first test fails and training finishes after one
                        // cycle.
                        if (activity.currentRound < activity.totalRounds && activity.currentPhase <= IsoMetricTrainingActivity.MAX_PHASES) {
                            // Last round of a phase: either finish or announce the next phase
                            if (activity.currentRound == (activity.totalRounds - 1)) {
                                if (activity.currentPhase == IsoMetricTrainingActivity.MAX_PHASES &&
                                        activity.currentRound == (activity.totalRounds - 1)) {
                                    activity.finishTraining();
                                    return;
                                }
                                // A new phase resets the round and is announced under the "init"
                                // id, so the utterance listener replays the start sequence before
                                // the first loose cue.
                                activity.currentPhase++;
                                activity.speechText = "Get ready for Phase  " + activity.currentPhase + ", "
                                        + activity.looseSeconds + " seconds loose, " + activity.tightSeconds + " seconds tight";
                                activity.currentRound = 0;
                                activity.utteranceParams.clear();
                                activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "init");
                                activity.speech.speak(activity.speechText, TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                                return;
                            }
                        } else {
                            activity.finishTraining();
                            return;
                        }
                        // Not yet the last round of the phase: advance the round and begin another
                        // loose phase.
                        activity.currentRound++;
                        activity.utteranceParams.clear();
                        activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "loose");
                        activity.speech.speak("loose", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                    } else {
                        // Without phases, rounds count straight up; with totalRounds 3, training
                        // finishes after the third halt, when currentRound becomes 3.
                        activity.currentRound++;
                        if (activity.currentRound < activity.totalRounds) {
                            activity.utteranceParams.clear();
                            activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "loose");
                            activity.speech.speak("loose", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                        } else {
                            activity.finishTraining();
                        }
                    }
                } else {
                    if ((SystemClock.elapsedRealtime() - activity.lastTickTime) < 1000) {
                        return;
                    }
                    activity.lastTickTime = SystemClock.elapsedRealtime();
                    activity.haltDonut.setProgress(activity.haltCount++);
                }
                break;
            case R.id.chronometer_up:
                // Pistol up phase, following the loose pattern: on target it queues the down cue,
                // otherwise it counts throttled seconds.
                if (activity.upChronometer.getText().toString().equalsIgnoreCase(activity.upTime)) {
                    activity.upDonut.setProgress(activity.upCount++);
                    activity.upChronometer.stop();
                    activity.utteranceParams.clear();
                    activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "down");
                    activity.speech.speak("down", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                } else {
                    if ((SystemClock.elapsedRealtime() - activity.lastTickTime) < 1000) {
                        return;
                    }
                    activity.lastTickTime = SystemClock.elapsedRealtime();
                    activity.upDonut.setProgress(activity.upCount++);
                }
                break;
            case R.id.chronometer_down:
                // End of a pistol cycle. The round and phase logic mirrors the halt case, but the
                // next cue is "up" and the phase announcement quotes the up and down seconds.
                if (activity.downChronometer.getText().toString().equalsIgnoreCase(activity.downTime)) {
                    activity.downDonut.setProgress(activity.downCount++);
                    activity.downChronometer.stop();
                    activity.resetTraining();
                    if (activity.phasesEnabled) {
                        if (activity.currentRound < activity.totalRounds && activity.currentPhase <= IsoMetricTrainingActivity.MAX_PHASES) {
                            // Last round of a phase: either finish or announce the next phase
                            if (activity.currentRound == (activity.totalRounds - 1)) {
                                if (activity.currentRound == (activity.totalRounds - 1) &&
                                        activity.currentPhase == IsoMetricTrainingActivity.MAX_PHASES) {
                                    activity.finishTraining();
                                    return;
                                }
                                activity.currentPhase++;
                                activity.speechText = "Get ready for Phase  " + activity.currentPhase + ", "
                                        + IsoMetricTrainingActivity.upSeconds + " seconds up, " + IsoMetricTrainingActivity.downSeconds + " seconds down";
                                activity.currentRound = 0;
                                activity.utteranceParams.clear();
                                activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "init");
                                activity.speech.speak(activity.speechText, TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                                return;
                            }
                        } else {
                            activity.finishTraining();
                            return;
                        }
                        activity.currentRound++;
                        activity.utteranceParams.clear();
                        activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "up");
                        activity.speech.speak("up", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                    } else {
                        activity.currentRound++;
                        if (activity.currentRound < activity.totalRounds) {
                            activity.utteranceParams.clear();
                            activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "up");
                            activity.speech.speak("up", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                        } else {
                            activity.finishTraining();
                        }
                    }
                } else {
                    // Same shared one-second throttle as the other phases.
                    if ((SystemClock.elapsedRealtime() - activity.lastTickTime) < 1000) {
                        return;
                    }
                    activity.lastTickTime = SystemClock.elapsedRealtime();
                    activity.downDonut.setProgress(activity.downCount++);
                }
                break;
        }
    }


}
