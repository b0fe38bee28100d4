/*
 * When text-to-speech setup reports back, sets the activity's speech engine to English at rate 1,
 * whatever the status value is.
 */
package com.galvedex.shooting;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class SpeechInitListener implements TextToSpeech.OnInitListener {
    final IsoMetricTrainingActivity activity;

    SpeechInitListener(IsoMetricTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        activity.speech.setLanguage(Locale.ENGLISH);
        activity.speech.setSpeechRate(1f);
    }
}
