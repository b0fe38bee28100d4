/*
 * Drives the isometric training screen from the home tile and checks its settings dialog, its
 * spoken cues and its timed run on Robolectric's clock. open reaches the screen, marks its window
 * visible and picks a discipline from the spinner. settings fills chosen dialog fields and presses
 * the positive button, returning the dialog so the caller can tell whether validation kept it
 * open. The run test advances the main looper second by second until the start button is enabled
 * again, then checks the recorded utterances and elapsed time.
 */
package com.galvedex.shooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galvedex.shooting.StartApp.idle;
import static com.galvedex.shooting.StartApp.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Isometric training from home; the speech engine's part is Robolectric's, which reports each utterance done. */
@RunWith(RobolectricTestRunner.class)
public class IsoMetricTrainingJobsTest {
	/**
	 * position indexes the discipline spinner, and the tests use 1 for the rifle layout and 2 for
	 * the pistol layout.
	 */
	static IsoMetricTrainingActivity open(int position) throws Exception {
		Activity home = StartApp.launch().get();
		tap(home.findViewById(R.id.tv_iso_metric_training));
		IsoMetricTrainingActivity training = StartApp.follow(home, IsoMetricTrainingActivity.class);
		// Robolectric's window manager leaves the window GONE; the test tells it shown, as the device's does.
		training.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		((Spinner) training.findViewById(R.id.spn_discipline)).setSelection(position);
		// Idling lets the spinner's selection handler switch the layout before the caller inspects
		// views.
		idle();
		return training;
	}

	/**
	 * ids and values are paired by index, so values must have at least as many entries as ids.
	 */
	static Dialog settings(IsoMetricTrainingActivity training, int[] ids, String... values) {
		tap(training.findViewById(R.id.imb_setting));
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < ids.length; i++)
			((EditText) dialog.findViewById(ids[i])).setText(values[i]);
		dialog.findViewById(R.id.btn_positive).performClick();
		return dialog;
	}

	@Test
	public void rifleRunSpeaksItsCuesThroughThreePhasesToCompletion() throws Exception {
		IsoMetricTrainingActivity training = open(1);
		Spinner spinner = training.findViewById(R.id.spn_discipline);
		// Spinner position 2 is the pistol entry, which the second test switches to.
		assertEquals("10m Air Pistol", ((TextView) spinner.getAdapter().getView(2, null, spinner)).getText().toString());
		// In the rifle layout the halt chronometer is shown and the up donut is hidden.
		assertEquals(View.VISIBLE, training.findViewById(R.id.chronometer_halt).getVisibility());
		assertEquals(View.GONE, training.findViewById(R.id.donut_up).getVisibility());
		assertTrue(training.findViewById(R.id.imb_setting).isEnabled());
		// Loose, tight and halt of 2 seconds each with a loop of 1; a dialog that closes means all
		// four were accepted.
		Dialog dialog = settings(training, new int[] {R.id.edt_loose, R.id.edt_tight, R.id.edt_halt, R.id.edt_loop}, "2", "2", "2", "1");
		assertFalse(dialog.isShowing());
		long started = SystemClock.elapsedRealtime();
		tap(training.findViewById(R.id.btn_start));
		View start = training.findViewById(R.id.btn_start);
		assertFalse(start.isEnabled());
		// Each step advances one simulated second, with 60 as the upper bound in case the run
		// never finishes.
		for (int second = 0; second < 60 && !start.isEnabled(); second++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Training Completed", ListJobsTest.message());
		assertTrue(start.isEnabled());
		List<String> cycle = Arrays.asList("start", "loose", "tight", "halt");
		// The speech field is read through its shadow, which keeps every utterance in order.
		List<String> spoken = shadowOf(training.speech).getSpokenTextList();
		assertEquals("Get ready for training 2second loose,2seconds tight", spoken.get(0));
		// Each phase speaks an intro and then the four cues, five utterances per phase, so phase
		// 3's intro lands at index 10 and three phases make 15 in all.
		assertEquals(cycle, spoken.subList(1, 5));
		assertEquals("Get ready for Phase  3, 2 seconds loose, 2 seconds tight", spoken.get(10));
		assertEquals(cycle, spoken.subList(11, 15));
		assertEquals(15, spoken.size());
		long seconds = (SystemClock.elapsedRealtime() - started) / 1000;
		// The bounds expect about 7 seconds per phase over three phases, with up to 5 seconds of
		// slack.
		assertTrue("" + seconds, seconds >= 3 * 7 && seconds <= 3 * 7 + 5);
	}

	@Test
	public void settingsRefuseAnEmptyFieldAndCancelCloses() throws Exception {
		IsoMetricTrainingActivity training = open(1);
		// An empty loose time is rejected, and the dialog stays open with a toast naming the
		// field.
		Dialog rifle = settings(training, new int[] {R.id.edt_loose}, "");
		assertTrue(rifle.isShowing());
		assertEquals("Please enter Loose Time", ShadowToast.getTextOfLatestToast());
		rifle.findViewById(R.id.btn_negative).performClick();
		assertFalse(rifle.isShowing());
		((Spinner) training.findViewById(R.id.spn_discipline)).setSelection(2);
		idle();
		// Switching to pistol swaps the chronometers, showing the down one and hiding the loose
		// one.
		assertEquals(View.VISIBLE, training.findViewById(R.id.chronometer_down).getVisibility());
		assertEquals(View.GONE, training.findViewById(R.id.chronometer_loose).getVisibility());
		// Up and down are filled but the loop field is left empty, so the dialog refuses to close.
		Dialog pistol = settings(training, new int[] {R.id.edt_up, R.id.edt_down}, "4", "6");
		assertTrue(pistol.isShowing());
		assertEquals("All field are mendotory.", ShadowToast.getTextOfLatestToast());
		((EditText) pistol.findViewById(R.id.edt_loop)).setText("2");
		pistol.findViewById(R.id.btn_positive).performClick();
		assertFalse(pistol.isShowing());
		// After the loop is set to 2, the dialog accepts, storing 6 as the static down time and 2
		// as the round count.
		assertEquals(6, IsoMetricTrainingActivity.downSeconds);
		assertEquals(2, training.totalRounds);
	}
}
