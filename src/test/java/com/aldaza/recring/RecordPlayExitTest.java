/*
 * Exercises the main screen's record and play buttons against Robolectric's recorder and player.
 * State is read from button art, the progress bar, the time label and toasts, while Host.pass
 * moves the looper clock. A recording shorter than the minimum cannot be stopped, one left running
 * stops itself after sixty seconds, and a finished recording is listed first. Exit goes through a
 * back-key dialog whose OK also deletes the file that a running recording was writing.
 */
package com.aldaza.recring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2, 3 and 7: record, play the latest recording, exit. Each test stops what it starts. */
@RunWith(RobolectricTestRunner.class)
public class RecordPlayExitTest {
	private Activity app;
	private Button record;
	private Button play;

	@Before
	public void setUp() throws Exception {
		Host.mountCard();
		Host.place("20200101000000.mp3");
		app = Host.start();
		record = app.findViewById(R.id.btnStart);
		play = app.findViewById(R.id.btnPlay);
	}

	private String time() {
		return ((TextView) app.findViewById(R.id.currentTime)).getText().toString();
	}

	private int bar() {
		return ((SeekBar) app.findViewById(R.id.progress)).getProgress();
	}

	private String topOfList() {
		ListView list = app.findViewById(R.id.myRecRingSongsId);
		assertEquals(2, list.getAdapter().getCount());
		// Expects two entries, the placed file and the new one, and reads the first entry's text
		// through the adapter's items field.
		return ((RecRingSongActivity.TextAdapter) list.getAdapter()).items.get(0).text;
	}

	@Test
	public void recordRefusesAnEarlyStopThenPutsTheNewNameOnTop() {
		record.performClick();
		assertEquals(R.drawable.stop, Host.art(record));
		// The label reads time elapsed over the one-minute limit, and the bar counts seconds up to
		// its maximum of 60.
		assertEquals("00:00/1:00", time());
		play.performClick();
		assertEquals(app.getString(R.string.rec_playWarningMsg), Host.toast());

		Host.pass(5);
		assertEquals("00:05/1:00", time());
		assertEquals(5, bar());
		// A stop at five seconds is refused with the minimum-length message, and recording goes
		// on.
		record.performClick();
		assertEquals(app.getString(R.string.songMinTime), Host.toast());

		Host.pass(6);
		// The refused stop left recording running, so six more seconds bring the bar to 11.
		assertEquals(11, bar());
		record.performClick();
		assertEquals("已经停止录音.", Host.toast());
		assertEquals(R.drawable.record, Host.art(record));
		assertTrue(topOfList().matches("\\d{14}\\.mp3"));
		// Two more seconds leave the bar at 11, so the per-second updates ended with the stop.
		Host.pass(2);
		assertEquals(11, bar());
	}

	@Test
	public void aRecordingStartedRightAfterAStopCountsOnce() {
		record.performClick();
		Host.pass(11);
		// Stop at eleven seconds and start again at once; if the old updates had survived, one
		// second would move the bar by 2 instead of 1.
		record.performClick();
		record.performClick();
		Host.pass(1);
		assertEquals(1, bar());
	}

	@Test
	public void aTurnWhileRecordingLeavesTheNewScreenReadyToRecord() {
		record.performClick();
		// Turning the screen recreates the activity, so the button must be looked up again on the
		// new one.
		app = Host.rotate();
		record = app.findViewById(R.id.btnStart);
		record.performClick();
		assertEquals(R.drawable.stop, Host.art(record));
	}

	/** A microphone that another app holds: the recorder's start fails. */
	@Implements(MediaRecorder.class)
	public static class BusyMicrophone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			// Every start of a recorder in a test that uses this shadow throws.
			throw new IllegalStateException("the microphone is in use");
		}
	}

	@Test
	@Config(shadows = BusyMicrophone.class)
	public void aRecordingThatCannotStartLeavesTheRecordButtonReady() {
		record.performClick();
		// The button shows record_pressed and not the stop art, so the screen does not treat a
		// recording as running.
		assertEquals(R.drawable.record_pressed, Host.art(record));
	}

	@Test
	public void aRecordingLeftRunningStopsAtSixtySeconds() {
		record.performClick();
		Host.pass(60);
		// At exactly 60 seconds the recording is still running, and the label shows the full
		// limit.
		assertEquals("01:00/1:00", time());

		// One more second passes the limit, so recording stops on its own and the file is listed.
		Host.pass(1);
		assertEquals("录音已超时长 已停止录音...", Host.toast());
		assertEquals(R.drawable.record_pressed, Host.art(record));
		assertTrue(topOfList().matches("\\d{14}\\.mp3"));
	}

	@Test
	public void playTheLatestFollowsItToItsEndAndStopsOnASecondPress() {
		// Play is refused although a placed file is on the card, so it does not fall back to files
		// made before launch.
		play.performClick();
		assertEquals(app.getString(R.string.norecordvideo), Host.toast());
		record.performClick();
		Host.pass(11);
		record.performClick();

		play.performClick();
		assertEquals("正在播放录音...", Host.toast());
		assertEquals(R.drawable.stop, Host.art(play));
		// Three seconds of playback move the bar and the label as recording does.
		Host.pass(3);
		assertEquals(3, bar());
		assertEquals("00:03/1:00", time());
		record.performClick();
		assertEquals(app.getString(R.string.recordWarningMsg), Host.toast());
		// The clip lasts 15 seconds, so this reaches its end and the play art returns.
		Host.pass(Host.CLIP_MS / 1000);
		assertEquals("录音播放完毕.", Host.toast());
		assertEquals(R.drawable.play, Host.art(play));

		// Start, wait a second and press again to stop; the later pass brings no completion toast,
		// so the latest toast is still the start message.
		play.performClick();
		Host.pass(1);
		play.performClick();
		assertEquals(R.drawable.play, Host.art(play));
		Host.pass(Host.CLIP_MS / 1000);
		assertEquals("正在播放录音...", Host.toast());
	}

	@Test
	public void exitAsksThenOkFinishesAndDeletesARecordingUnderWay() throws Exception {
		record.performClick();
		// Reads the activity's private mediaRecorder field by name, so renaming that field breaks
		// this test.
		MediaRecorder recorder = ReflectionHelpers.getField(app, "mediaRecorder");
		// The microphone's stand-in writes no file; put one where it was told to write.
		File underWay = new File(shadowOf(recorder).getOutputPath());
		assertTrue(underWay.createNewFile());

		AlertDialog dialog = pressBack();
		assertEquals(app.getString(R.string.alert_dialog_two_buttons_title), shadowOf(dialog).getTitle());
		// Cancel keeps the activity running.
		Host.answer(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(app.isFinishing());

		// OK finishes the activity and removes the partial recording.
		Host.answer(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.isFinishing());
		assertFalse(underWay.exists());
	}

	/** A back gesture sends the key's down and up events together, both to the activity. */
	private AlertDialog pressBack() {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Neither event finishes the activity; a dialog is shown instead.
		assertFalse(app.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
