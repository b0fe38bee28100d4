/*
 * Chains the spoken cues: when an utterance finishes, its id decides what follows. "init" leads to
 * a spoken "start", and "start" leads to the first cue for the discipline on show, each after a
 * 1.5-second pause. A cue id starts the chronometer for that phase, whose tick listener later
 * speaks the next cue.
 */
package com.galvedex.shooting;

import android.speech.tts.TextToSpeech;
import android.widget.TextView;

class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {

    final IsoMetricTrainingActivity activity;

    UtteranceCompletedListener(IsoMetricTrainingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        switch (utteranceId) {
            case "init":
                // pause sleeps the thread delivering this callback, which spaces the announcements
                // apart.
                activity.pause(1500);
                activity.utteranceParams.clear();
                activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "start");
                activity.speech.speak("start", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                break;
            case "start":
                activity.pause(1500);
                // Rifle begins each run with loose and pistol with up; any other label speaks
                // nothing, and the chain stops there.
                switch (((TextView)activity.disciplineSpinner.getSelectedView()).getText().toString()) {
                    case "10m Air Rifle":
                        activity.utteranceParams.clear();
                        activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "loose");
                        activity.speech.speak("loose", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                        break;
                    case "10m Air Pistol":
                        activity.utteranceParams.clear();
                        activity.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "up");
                        activity.speech.speak("up", TextToSpeech.QUEUE_ADD, activity.utteranceParams);
                        break;
                }
                break;
            // Cue ids restart the named chronometer from zero; ids not listed are ignored.
            case "loose":
                activity.startChronometer(activity.looseChronometer);
                break;
            case "tight":
                activity.startChronometer(activity.tightChronometer);
                break;
            case "halt":
                activity.startChronometer(activity.haltChronometer);
                break;
            case "up":
                activity.startChronometer(activity.upChronometer);
                break;
            case "down":
                activity.startChronometer(activity.downChronometer);
                break;
        }
    }
}
