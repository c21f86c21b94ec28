/*
 * Adds media through the "+" screen of Photos/Videos as the club admin: a photo into a new album
 * tagged with a team, a video added by URL after a rejected one, and leaving the form with Back.
 * Album names end in System.nanoTime, so each run creates new albums on the shared backend. After
 * each submit, listed() follows the form back to MediaActivity and finds the new album in its
 * adapter, and the photo test also checks the bytes stored and the backend's album list.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privomex.myrugby.model.AlbumModel;

import java.io.ByteArrayInputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MediaUploadTest extends JobTestBase {

	/** Photos/Videos "+" → the tab of AddMediaActivity, a new album named in it. */
	private static Activity addMediaTab(int tab, String album) {
		MediaActivity media = tile(signIn("admin@riverside.example", "admin123"), 3, MediaActivity.class);
		// Waits until the first album load has set an adapter before tapping "+"; tab 0 of
		// AddMediaActivity is the photo form and tab 1 the video form.
		waitFor("albums", () -> ((ListView) media.findViewById(R.id.medialist)).getAdapter() != null);
		click(media, R.id.addImage);
		AddMediaActivity tabs = next(media, AddMediaActivity.class);
		tabs.getTabHost().setCurrentTab(tab);
		Activity form = tabs.getCurrentActivity();
		type(form, R.id.album_name, album);
		return form;
	}

	/** Back on MediaActivity: the album of that name as it lists it. */
	private static AlbumModel listed(Activity form, String album) {
		MediaActivity media = next(form, MediaActivity.class);
		// The one-element array lets the lambda hand out the album it found; if several albums
		// share the name, the last one wins.
		AlbumModel[] found = new AlbumModel[1];
		waitFor("album " + album, () -> {
			ListAdapter adapter = ((ListView) media.findViewById(R.id.medialist)).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (album.equals(((AlbumModel) adapter.getItem(i)).getMediaName())) {
					found[0] = (AlbumModel) adapter.getItem(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void photoGoesIntoNewTaggedAlbum() throws Exception {
		String album = "Photo album " + System.nanoTime();
		Activity photos = addMediaTab(0, album);
		chooseTeam(photos, "2nd XV");
		click(photos, R.id.select_image);
		// Select image starts ACTION_PICK; the test answers with RESULT_OK and a content URI whose
		// stream the Robolectric content resolver serves from the byte array.
		Intent pick = shadowOf(photos).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri image = Uri.parse("content://media/external/images/media/77");
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, (byte) 0xff, 13, 10, 45, 45 };
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		click(photos, R.id.submit);
		toast("Photo uploaded");
		AlbumModel listed = listed(photos, album);
		// The album listed must carry the team chosen as its tag list and exactly the one photo
		// uploaded.
		assertEquals("12", listed.getTagList());
		assertEquals(1, listed.getPhotoList().size());
		// The photo's source path is fetched over HTTP, and its bytes must equal those picked, so
		// the upload stored the stream unchanged.
		try (java.io.InputStream in = new URL(listed.getPhotoList().get(0).getSourcePath()).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
		// The backend's own album list for the club must also hold the new album.
		assertTrue(backend("media.php", "club_id", "16", "user_id", "1").contains(album));
	}

	@Test
	public void videoGoesIntoNewAlbum() throws Exception {
		String album = "Video album " + System.nanoTime();
		Activity videos = addMediaTab(1, album);
		type(videos, R.id.msgTitleEditor, "Match highlights");
		type(videos, R.id.video_url, "youtube watch");
		click(videos, R.id.submit);
		// A URL without a scheme or host is rejected with a toast and the form stays open, so the
		// valid URL can be typed into the same form.
		toast("Please enter a valid URL");
		type(videos, R.id.video_url, "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
		click(videos, R.id.submit);
		toast("Video added");
		AlbumModel listed = listed(videos, album);
		// The first video of the listed album carries the URL exactly as typed.
		assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", listed.getVideoList().get(0).getYoutube_videourl());
	}

	@Test
	public void addFormLeftWithBack() {
		MediaActivity media = tile(signIn("admin@riverside.example", "admin123"), 3, MediaActivity.class);
		click(media, R.id.addImage);
		AddMediaActivity tabs = next(media, AddMediaActivity.class);
		// Back and destroy on the tab host must leave no message 0 queued on its banner handler.
		leave(tabs, tabs.headerFooterManager);
	}
}
