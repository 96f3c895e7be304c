/*
 * Robolectric tests of the main menu: its tile labels, the share, rate and developer-page intents,
 * the rating prompt and the exit dialog. start and click are package-visible because GalleryTest
 * uses them to reach gallery pages. The rating prompt depends on an open count that is kept as a
 * string preference under "open_app" and changed by each start and each dialog button. dialog,
 * message and press act on the latest dialog that is still showing, and press drains the main
 * looper so that work posted by a button runs before the next check.
 */
package com.zaltetec.mahedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltetec.mahedi.Utils.AppInfo;
import com.zaltetec.mahedi.Utils.PrefsHelper;
import com.zaltetec.mahedi.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Both the shared text and the rate fallback must contain this store page.
	 */
	private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.zaltetec.mahedi";

	static MainMenuActivity start() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	static Intent click(MainMenuActivity menu, int tile) {
		menu.findViewById(tile).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog can return a dialog already dismissed, so only a showing one counts.
		return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private static String message() {
		// This expects a showing dialog; with none, dialog() gives null and the call throws.
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(MainMenuActivity menu) {
		// Both key events are sent, because Activity handles back on key up after tracking the key
		// down.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String openCount() {
		// Gives null when no count has been stored.
		return PrefsHelper.readPref(RuntimeEnvironment.getApplication(), "open_app", null);
	}

	@Test
	public void menuShowsTenTilesAndSetsThePackageName() {
		MainMenuActivity menu = start();
		int[] tiles = { R.id.rlArabian, R.id.rlBrindal, R.id.rlFoot, R.id.rlRajesthani, R.id.rlSimple,
				R.id.rlGlatter, R.id.rlFevorite, R.id.rlMore, R.id.rlShare, R.id.rlRateUs };
		String[] words = { "Arabian", "Brindal", "Foot", "Rajesthani", "Simple", "Glatter", "Favorite",
				"More", "Share", "Rate Us" };
		for (int i = 0; i < tiles.length; i++) {
			// Each tile is a ViewGroup whose first child is its label.
			TextView word = (TextView) ((ViewGroup) menu.findViewById(tiles[i])).getChildAt(0);
			assertEquals(words[i], word.getText().toString());
		}
		assertEquals("com.zaltetec.mahedi", AppInfo.packageName);
	}

	@Test
	public void shareTileOffersAPlainTextMessage() {
		Intent chooser = click(start(), R.id.rlShare);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_PAGE));
	}

	@Test
	public void rateTileOpensTheStoreElseTheWebPage() {
		// Robolectric records the market intent without checking that any activity handles it.
		assertEquals(Uri.parse("market://details?id=com.zaltetec.mahedi"),
				click(start(), R.id.rlRateUs).getData());

		// No store app answers market://, only a browser answers https://.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// With checkActivities on, starting the market intent fails, and only this exact https
		// view intent resolves, so the menu must fall back to the web page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), browser);
		assertEquals(Uri.parse(WEB_PAGE), click(start(), R.id.rlRateUs).getData());
	}

	@Test
	public void moreTileOpensTheMakersPage() {
		Intent view = click(start(), R.id.rlMore);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https", view.getData().getScheme());
		assertTrue(view.getDataString().contains("/store/apps/developer?id="));
	}

	@Test
	public void ratingPromptShowsOnTheThirdStartAndAgainThirdAfterLater() {
		// Two starts show nothing and the third shows the prompt; Later stores "0", so the second
		// round again needs three starts.
		for (int round = 0; round < 2; round++) {
			start();
			start();
			assertEquals(null, dialog());
			// The start() inside the assertion is the third start; it also supplies the string to
			// compare.
			assertEquals(start().getString(R.string.rate_us_msg), message());
			press(DialogInterface.BUTTON_NEUTRAL);
			assertEquals("0", openCount());
		}
	}

	@Test
	public void ratingPromptOkOpensTheRatingPageAndCancelStoresMinusTwenty() {
		start();
		start();
		MainMenuActivity menu = start();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("-15", openCount());
		assertEquals(Uri.parse("market://details?id=com.zaltetec.mahedi"),
				shadowOf(menu).getNextStartedActivity().getData());

		// Storing "2" makes the next start the third one, so the prompt shows again for Cancel.
		PrefsHelper.writePref(menu, "open_app", "2");
		start();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("-20", openCount());
	}

	@Test
	public void backShowsTheExitDialogWhoseOkShowsTheAdLoadedAtStartAndClosesTheMenu() {
		MainMenuActivity menu = start();
		// The ad loads when the activity starts but has not been shown, so nothing is logged yet.
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
		back(menu);
		assertEquals(menu.getString(R.string.exit_msg), message());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());

		back(menu);
		shadowOf(Looper.getMainLooper()).idle();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The OK's own task shows the ad, not a load that ends after the menu is gone.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(menu.isFinishing());
		// One log line means show() was called exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
