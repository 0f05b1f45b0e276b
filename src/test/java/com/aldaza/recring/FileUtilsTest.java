/*
 * Checks three FileUtils methods on a card that Host mounts before each test: listing the mp3
 * files in a named folder, copying a stream into a file in a new folder, and reporting free space.
 * Each call makes a fresh FileUtils, so nothing carries over between calls.
 */
package com.aldaza.recring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Job 8: FileUtils for its callers. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Before
	public void setUp() {
		Host.mountCard();
	}

	@Test
	public void getMp3FilesGivesEachFileEndingInMp3() throws Exception {
		Host.place("a.mp3");
		Host.place("b.txt");

		// b.txt sits in the same folder, so only the name ending in .mp3 may come back.
		List<MusicBean> found = new FileUtils().getMp3Files("aldazaRec");

		assertEquals(1, found.size());
		assertEquals("a.mp3", found.get(0).getName());
		assertEquals("a.mp3", found.get(0).getRealname());
		// A folder that does not exist yields an empty list, not null.
		assertEquals(0, new FileUtils().getMp3Files("missing").size());
	}

	@Test
	public void write2SDFromInputWritesTheStreamIntoANewFolderOrNothingWhenItBreaks() throws Exception {
		byte[] data = new byte[10000];
		// The nonzero last byte shows that all 10000 bytes arrived, not just a leading run of
		// zeros.
		data[9999] = 7;

		File file = new FileUtils().write2SDFromInput("new", "x.mp3", new ByteArrayInputStream(data));

		assertEquals(new File(Environment.getExternalStorageDirectory(), "new/x.mp3"), file);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));

		// Reads 1 to 100 return the value 1 and the 101st throws, like a connection cut partway
		// through a download.
		InputStream dropped = new InputStream() {
			private int sent;

			@Override
			public int read() throws IOException {
				if (++sent > 100) {
					throw new IOException("the connection dropped");
				}
				return 1;
			}
		};
		// A copy that breaks returns null and leaves no partial file behind.
		assertNull(new FileUtils().write2SDFromInput("new", "y.mp3", dropped));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "new/y.mp3").exists());
	}

	@Test
	public void readSDCardGivesTheFreeBytesOrNoneWithoutACard() {
		// Host registered 50000 free and 50000 available blocks, so the expected free space is
		// 50000 times the shadow's block size.
		assertEquals(50000L * ShadowStatFs.BLOCK_SIZE, new FileUtils().readSDCard());

		// Without a mounted card, the free space reads as zero.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(0, new FileUtils().readSDCard());
	}
}
