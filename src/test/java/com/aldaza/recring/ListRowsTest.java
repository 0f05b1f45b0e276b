/*
 * Drives the row buttons of the one recording placed before launch: preview through Robolectric's
 * media player, delete through a confirmation dialog, and set-as-ringtone by copying the file and
 * inserting it into the media store. Each test mounts the card, places the file and starts the app
 * afresh. It then finds the row as the list's last child, and reads the results from toasts, the
 * file system and the inserts that the content resolver has recorded.
 */
package com.aldaza.recring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** Jobs 4, 5 and 6: a listed recording's preview, delete and set-as-ringtone buttons. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
	/**
	 * These are passed to findViewById on a row, so they must equal the ids of the row's buttons.
	 */
	private static final int DELETE = 1;
	private static final int PREVIEW = 2;
	private static final int SET = 5;
	/**
	 * A 14-digit name of the same form that RecordPlayExitTest expects for new recordings.
	 */
	private static final String NAME = "20200101000000.mp3";

	private File recording;
	private Activity app;

	@Before
	public void setUp() throws Exception {
		Host.mountCard();
		recording = Host.place(NAME);
		app = Host.start();
	}

	private ListView list() {
		return app.findViewById(R.id.myRecRingSongsId);
	}

	/** Clicks a button of the list's last row, the recording placed before the start. */
	private void click(int button) {
		Host.idle(); // lets the list lay out a new adapter's rows
		// The last child stays on the placed file even after a new recording is listed on top, as
		// happens in the test that records first.
		View row = list().getChildAt(list().getChildCount() - 1);
		row.findViewById(button).performClick();
	}

	@Test
	public void previewPlaysTheRowsFile() {
		click(PREVIEW);
		assertEquals("开始试听......", Host.toast());

		// CLIP_MS is 15000, so 15 seconds takes the clip to its end.
		Host.pass(Host.CLIP_MS / 1000);
		assertEquals("试听完毕.", Host.toast());
	}

	@Test
	public void previewRecordAndPlayRefuseEachOther() {
		// Recording runs first, so the preview is refused.
		app.findViewById(R.id.btnStart).performClick();
		click(PREVIEW);
		assertEquals(app.getString(R.string.Rec_testl_warring), Host.toast());
		// Eleven seconds is past the shortest recording that the app will stop, as
		// RecordPlayExitTest shows, so the next press really stops it.
		Host.pass(11);
		app.findViewById(R.id.btnStart).performClick();

		app.findViewById(R.id.btnPlay).performClick();
		click(PREVIEW);
		assertEquals(app.getString(R.string.test_listen_warring), Host.toast());
		app.findViewById(R.id.btnPlay).performClick();

		click(PREVIEW);
		// With a preview running, both record and play are refused, each with its own message.
		app.findViewById(R.id.btnStart).performClick();
		assertEquals(app.getString(R.string.testl_Rec_warring), Host.toast());
		app.findViewById(R.id.btnPlay).performClick();
		assertEquals(app.getString(R.string.testl_play_warring), Host.toast());
		Host.pass(Host.CLIP_MS / 1000);
		assertEquals("试听完毕.", Host.toast());
	}

	@Test
	public void aPreviewThatFailsLeavesRecordingFree() {
		// Makes setting the data source throw for this path, so the preview never starts.
		ShadowMediaPlayer.addException(DataSource.toDataSource(recording.getAbsolutePath()), new IOException("unreadable"));
		click(PREVIEW);

		View record = app.findViewById(R.id.btnStart);
		record.performClick();
		// The stop art shows that recording began, so the failed preview left no busy state.
		assertEquals(R.drawable.stop, Host.art(record));
	}

	@Test
	public void deleteAsksThenOkRemovesTheRowAndTheFile() {
		click(DELETE);
		// Cancelling keeps both the row and the file.
		Host.answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, list().getAdapter().getCount());
		assertTrue(recording.exists());

		click(DELETE);
		assertEquals(app.getString(R.string.str_del_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Host.answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// OK empties the adapter and removes the file from the card.
		assertEquals(0, list().getAdapter().getCount());
		assertFalse(recording.exists());
	}

	@Test
	public void setCopiesTheFileAndMakesItTheRingtoneOnce() throws Exception {
		click(SET);

		// The copy lands under media/audio/ringtones on the card, with the same name.
		File copy = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/" + NAME);
		assertArrayEquals(Files.readAllBytes(recording.toPath()), Files.readAllBytes(copy.toPath()));
		// The first insert that the shadow resolver recorded is the media-store row for the copy.
		InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
		assertEquals(copy.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
		// Rebuilding the ringtone URI from the insert's URI and the ringtone's own id shows that
		// the default ringtone points into the table that was inserted into.
		assertEquals(ContentUris.withAppendedId(insert.getUri(), ContentUris.parseId(ringtone)), ringtone);
		assertEquals("已将此设置为来电铃声", Host.toast());

		// A second press on the same file reports that the ringtone is already set.
		click(SET);
		assertEquals("此铃音已设置！", Host.toast());
	}

	@Test
	public void setRefusesWithoutRoomAndSaysWhenTheCopyFails() {
		// With 40 available blocks the set is refused for lack of room; the 60 blocks below get
		// past that check.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 40, 40);
		click(SET);
		assertEquals("对不起，剩余空间不足！", Host.toast());

		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 60, 60);
		// With the source deleted, the copy itself fails, and no default ringtone is left set.
		assertTrue(recording.delete());
		click(SET);
		assertEquals("设置失败！", Host.toast());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
	}
}
