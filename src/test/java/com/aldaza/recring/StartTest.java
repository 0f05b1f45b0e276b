/*
 * Launches the app from its manifest and checks the first screen on a card with recordings, on an
 * empty card and with no card. Each test mounts the card itself, because noCardIsSaid changes the
 * state after mounting.
 */
package com.aldaza.recring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1, and the README's start: the app opened from its manifest's launch intent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void opensTheMainScreenAndListsTheRecordings() throws Exception {
		Host.mountCard();
		Host.place("20240101120000.mp3");
		// The upper-case .MP3 file is listed too, so the match ignores case, while notes.txt is
		// left out.
		Host.place("20240102120000.MP3");
		Host.place("notes.txt");

		Activity app = Host.start();

		assertTrue(app instanceof RecRingSongActivity);
		assertTrue(app.findViewById(R.id.btnStart) instanceof Button);
		assertTrue(app.findViewById(R.id.btnPlay) instanceof Button);
		assertEquals(60, ((SeekBar) app.findViewById(R.id.progress)).getMax());
		assertTrue(app.findViewById(R.id.currentTime) instanceof TextView);
		ListView list = app.findViewById(R.id.myRecRingSongsId);
		assertEquals(2, list.getAdapter().getCount());
		// A child count equal to the adapter count shows that both rows were laid out by the time
		// start returned.
		assertEquals(2, list.getChildCount());
	}

	@Test
	public void anEmptyCardGetsTheFolderAndTheHint() throws Exception {
		Host.mountCard();

		Activity app = Host.start();

		assertTrue(Host.recordings().isDirectory());
		// With no recordings the folder is created and a hint is shown.
		assertEquals(app.getString(R.string.str_agosong_msg), Host.toast());
	}

	@Test
	public void noCardIsSaid() throws Exception {
		Host.mountCard();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

		Activity app = Host.start();

		assertTrue(ShadowToast.showedToast(app.getString(R.string.str_err_nosd)));
		// Without a card the folder is never made.
		assertTrue(!Host.recordings().exists());
	}
}
