package com.galvedex.shooting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvedex.shooting.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example (README): does the host's part and no more. It points the database folder at the host's,
 * starts the manifest's MAIN/LAUNCHER activity as a launcher would, and saves a picture of the first screen
 * as target/start.png. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/** Starts the launcher activity the way a launcher does, after pointing the database folder at the host's. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		// as in a fresh process: the screens' click guard and FileProvider's roots (under this test's folders) are statics
		DatabaseSetupActivity.lastClickTime = 0;
		org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
		Context context = RuntimeEnvironment.getApplication();
		AppPreferences.databasePath = context.getDatabasePath("shooting_2.1.db").getParent() + "/";
		new java.io.File(AppPreferences.databasePath).mkdirs();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(context, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup();
	}

	/** Starts the activity that the given one asked the system for last, with that intent, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity started", next);
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Runs the work posted to the main thread. */
	public static void idle() {
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps as a user does, once the screens' one-second click guard has passed. */
	public static void tap(View view) {
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		view.performClick();
		idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		View screen = launch().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
