/*
 * Gathers the Robolectric setup and steps that the tests share: a mounted card with known free
 * space, files placed in the aldazaRec folder, a launch from the manifest, and control of the main
 * looper's clock. Tests call mountCard first, then place, then start. rotate works on the
 * controller that start stores, so it needs start to have run first. Everything is static, and a
 * test reads results through toast, art and the looper helpers.
 */
package com.aldaza.recring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a run under Robolectric: the card (ShadowEnvironment, ShadowStatFs), media info for
 * the player's stand-in (ShadowMediaPlayer), and the start that Android does from the manifest.
 */
final class Host {
	/** Every clip the player's stand-in is given lasts this long. */
	static final int CLIP_MS = 15000;

	/**
	 * The controller from the last start; rotate acts on it, so start must come first.
	 */
	private static ActivityController<? extends Activity> shown;

	private Host() {
	}

	/** Mounts the card with 200 MB free (50000 blocks of 4 KB), gives the player media info, lets the test
	 * keep the clock. */
	static void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100000 blocks in total, with 50000 free and 50000 available; FileUtilsTest's free-space
		// check rests on these counts.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Every data source gets a clip of CLIP_MS milliseconds with no preparation delay, so a
		// preview or playback ends after 15 seconds of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		// A frame takes no time, so only the test moves the clock.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
	}

	static File recordings() {
		return new File(Environment.getExternalStorageDirectory(), "aldazaRec");
	}

	/** Places a file in aldazaRec before the start, as a recording made earlier. */
	static File place(String name) throws IOException {
		// mkdirs does nothing when the folder already exists, so several place calls can share it.
		recordings().mkdirs();
		File file = new File(recordings(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A kilobyte of zeros gives the file content that a copy can be compared with byte for
			// byte.
			out.write(new byte[1024]);
		}
		return file;
	}

	/** Launches the activity that the manifest's launch intent names, as Android does. */
	static Activity start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest names the activity that is launched, so changing the launcher there changes
		// what every test opens.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and visible, so its views exist
		// and its first toasts are already shown when this returns.
		shown = Robolectric.buildActivity(activity, launch).setup();
		return shown.get();
	}

	/** Turns the screen; the manifest declares no configChanges, so Android makes the activity anew. */
	static Activity rotate() {
		// Copies the current configuration so that only the orientation differs.
		Configuration turned = new Configuration(shown.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The returned activity is the recreated one; callers must look up their views again on
		// it, as RecordPlayExitTest does.
		return shown.configurationChange(turned).get();
	}

	/** Presses a dialog's button; the dialog hands the click on through the main looper. */
	static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling here lets the button's handler finish before the test checks the list or the
		// files.
		idle();
	}

	/** Runs what is due on the main looper, such as a click handed on or a list's layout. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawable resource that a view's background was made from. */
	static int art(View view) {
		// Tests compare this id with R.drawable values to read a button's state from its art.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lets the given seconds pass on the main looper. */
	static void pass(int seconds) {
		// idleFor advances the clock and runs every task that falls due within the span, so a task
		// posted with a delay runs once the total time passed reaches that delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
