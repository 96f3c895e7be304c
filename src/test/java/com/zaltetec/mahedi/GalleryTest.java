/*
 * Robolectric tests of the gallery pages, the full-size viewer and the favorites table. Each page
 * is reached through MenuTest's start and click, so it opens with the same intent the menu sends.
 * The tests read the page's grid adapter and click cells to capture the intent that opens the
 * viewer. The favorite tests need each test to begin with an empty FavoriteDatabase, as the first
 * assertion of favoriteTableAddsOnceRemovesAndIsNullWhenEmpty shows.
 */
package com.zaltetec.mahedi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.zaltetec.mahedi.Utils.CustomImageVIew;
import com.zaltetec.mahedi.Utils.FavoriteDatabase;
import com.zaltetec.mahedi.Utils.ImageResources;
import com.zaltetec.mahedi.activity.MainActivity;
import com.zaltetec.mahedi.activity.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Thumbnail names are built at run time from a type letter, an index and "_tn", so the id is
	 * looked up by name; getIdentifier gives 0 when no such drawable exists.
	 */
	private int drawable(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Drains the main looper so work posted during setup has run before any assertion reads
		// the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent clickCell(MainActivity page, int index) {
		GridView grid = page.findViewById(R.id.listView);
		// performItemClick needs the cell's view, which getView builds here with no recycled view;
		// the click's started intent, or null if none, is then taken from the shadow.
		grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, 0);
		return shadowOf(page).getNextStartedActivity();
	}

	private MainActivity page(int tile) {
		return open(MainActivity.class, MenuTest.click(MenuTest.start(), tile));
	}

	@Test
	public void categoryTilesShowTheirThumbnailsUnderTheirTitle() {
		// The arrays are parallel, so index i of each belongs to one category; for example,
		// Arabian has 86 cells, a1_tn at position 0 and a86_tn at position 85.
		int[] tiles = { R.id.rlArabian, R.id.rlBrindal, R.id.rlFoot, R.id.rlRajesthani, R.id.rlSimple,
				R.id.rlGlatter };
		String[] types = { "a", "b", "f", "r", "s", "g" };
		String[] titles = { "Arabian", "Brindal", "Foot", "Rajesthani", "Simple", "Glatter" };
		int[] sizes = { 86, 51, 52, 40, 44, 25 };
		for (int i = 0; i < tiles.length; i++) {
			MainActivity page = page(tiles[i]);
			ListAdapter cells = ((GridView) page.findViewById(R.id.listView)).getAdapter();
			assertEquals(titles[i], page.getTitle().toString());
			assertTrue(page.getActionBar().isShowing());
			assertEquals(sizes[i], cells.getCount());
			assertEquals(drawable(types[i] + "1_tn"), cells.getItem(0));
			assertEquals(drawable(types[i] + sizes[i] + "_tn"), cells.getItem(sizes[i] - 1));
		}
	}

	@Test
	public void unknownTypesFallBackToArabianAndUnknownPrefixesToNoImages() {
		// A "types" extra of 9 matches no category, and the page must then show Arabian's 86
		// thumbnails.
		MainActivity page = open(MainActivity.class,
				new Intent(context, MainActivity.class).putExtra("types", 9));
		ListAdapter cells = ((GridView) page.findViewById(R.id.listView)).getAdapter();
		assertEquals(86, cells.getCount());
		assertEquals(drawable("a1_tn"), cells.getItem(0));
		// An unknown prefix gives an empty array, not null.
		assertEquals(0, ImageResources.getImageIds(context, "x", true).length);
	}

	@Test
	public void aCellOpensItsFullSizeImage() {
		Intent intent = clickCell(page(R.id.rlArabian), 0);
		// The first Arabian cell passes the full-size a1 id, whose 240 px width the viewer must
		// then show.
		assertEquals(R.drawable.a1, intent.getIntExtra("imageId", 0));
		CustomImageVIew image = open(ViewImageActivity.class, intent).findViewById(R.id.imageView1);
		assertEquals(240, image.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void favoriteButtonTogglesTheImageInTheTable() {
		FavoriteDatabase table = new FavoriteDatabase(context);
		// With no imageId extra the viewer shows a1, which is why a1 is the id that becomes a
		// favorite.
		View button = open(ViewImageActivity.class, new Intent(context, ViewImageActivity.class))
				.findViewById(R.id.buttonFaverite);
		button.performClick();
		assertTrue(table.isFavorite(R.drawable.a1));
		assertEquals(R.drawable.ic_favorite_selected,
				shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals("Add in favorite list.", ShadowToast.getTextOfLatestToast());

		button.performClick();
		// Removing the last favorite makes getFavoriteIds return null, not an empty array.
		assertNull(table.getFavoriteIds());
		assertEquals(R.drawable.ic_favorite_normal,
				shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals("Remove from favorite list.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favoritePageShowsSavedImagesElseOneBlankCell() {
		// With no favorites, the page still has one cell, and its item is 0.
		ListAdapter cells = ((GridView) page(R.id.rlFevorite).findViewById(R.id.listView)).getAdapter();
		assertEquals(1, cells.getCount());
		assertEquals(0, cells.getItem(0));

		// The favorite is saved before the page opens, because the page reads the table when it
		// starts.
		new FavoriteDatabase(context).addFavorite(R.drawable.b2);
		MainActivity page = page(R.id.rlFevorite);
		assertEquals("Favorite", page.getTitle().toString());
		cells = ((GridView) page.findViewById(R.id.listView)).getAdapter();
		assertEquals(1, cells.getCount());
		ImageButton mark = cells.getView(0, null, null).findViewById(R.id.imageButtonFevorite);
		assertEquals(R.drawable.ic_favorite_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.b2, clickCell(page, 0).getIntExtra("imageId", 0));
	}

	@Test
	public void shareButtonSendsTheImageUri() {
		ViewImageActivity viewer = open(ViewImageActivity.class,
				new Intent(context, ViewImageActivity.class));
		viewer.findViewById(R.id.buttonShare).performClick();
		// The started intent is a chooser, and the send intent travels in its EXTRA_INTENT.
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream is an android.resource URI made of the package name and a1's numeric id.
		assertEquals(Uri.parse("android.resource://com.zaltetec.mahedi/drawable/" + R.drawable.a1),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void favoriteTableAddsOnceRemovesAndIsNullWhenEmpty() {
		FavoriteDatabase table = new FavoriteDatabase(context);
		assertNull(table.getFavoriteIds());
		table.addFavorite(7);
		// A second add of 7 must not duplicate it, and ids come back in the order they were added.
		table.addFavorite(7);
		table.addFavorite(9);
		assertArrayEquals(new int[] { 7, 9 }, table.getFavoriteIds());
		table.removeFavorite(7);
		assertArrayEquals(new int[] { 9 }, table.getFavoriteIds());
	}
}
