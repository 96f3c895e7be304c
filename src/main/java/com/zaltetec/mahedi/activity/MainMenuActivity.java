/*
 * Serves as the start screen: ten tiles open a category grid, the favorites grid, the developer's
 * store page, the rating page or a share sheet. Startup stores the package name in AppInfo, which
 * the other screens' resource lookups read, so this screen must run before them. It also counts
 * app starts in preferences to decide when to ask for a rating. It loads a full-screen ad that the
 * exit dialog shows from the back key before finishing.
 */
package com.zaltetec.mahedi.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zaltetec.mahedi.R;
import com.zaltetec.mahedi.Utils.AppInfo;
import com.zaltetec.mahedi.Utils.ImageResources;
import com.zaltetec.mahedi.Utils.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainMenuActivity extends AppCompatActivity implements
		View.OnClickListener {

	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private Intent intent = null;
	private Resources resources;

	/*
	 * layout compoent
	 */
	private RelativeLayout arabianLayout, brindalLayout, footLayout,
			rajesthaniLayout, simpleLayout, glatterLayout, favoriteLayout,
			moreLayout, shareLayout, rateUsLayout;

	/**
	 * Called from the exit dialog's OK. It shows nothing if the ad has not finished loading.
	 */
	private void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Opens the developer listing through ACTION_VIEW with a web address.
	 */
	private void openDeveloperPage() {
		startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example+Dev+Studio")));
	}

	/**
	 * Tries the store app's market: scheme first; when no activity handles it, startActivity
	 * throws ActivityNotFoundException and the same listing opens as a web page instead.
	 */
	private void rateApp() {
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.zaltetec.mahedi")));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.zaltetec.mahedi")));
		}
	}

	/**
	 * Shares a fixed promotional text with subject "Share App" and chooser title "Share".
	 */
	private void shareApp() {
		ImageResources
				.shareText(
						MainMenuActivity.this,
						"Download Amazing Android Application from PlayStore.\n This app is special for Mahedi design. \nhttps://play.google.com/store/apps/details?id=com.zaltetec.mahedi\n please give Rate and Review.",
						"Share App", "Share");
	}

	/**
	 * Each button overwrites the start counter that onCreate has already raised, which sets when
	 * the dialog comes back: onCreate asks only when the value it reads at start is above 1.
	 */
	private void showRateDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(resources.getString(R.string.rate_us_title));
		alert.setMessage(resources.getString(R.string.rate_us_msg));
		alert.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After OK the next starts read -15, -14 and so on, so the dialog returns on the
				// 18th start.
				PrefsHelper.writePref(MainMenuActivity.this, "open_app", "-15");
				rateApp();
			}
		});
		alert.setNeutralButton(resources.getString(R.string.later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Later resets to 0: the next starts read 0, 1, 2, so the dialog returns on the
				// third.
				PrefsHelper.writePref(MainMenuActivity.this, "open_app", "0");
			}
		});
		alert.setNegativeButton(resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel waits longest: the reads climb from -20 to 2, which puts the dialog back
				// on the 23rd start.
				PrefsHelper.writePref(MainMenuActivity.this, "open_app", "-20");
			}
		});
		alert.show();
	}

	/**
	 * Asks before leaving; OK shows the interstitial if it is ready and then finishes this
	 * activity, while Cancel only dismisses.
	 */
	private void showExitDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(resources.getString(R.string.app_name));
		alert.setMessage(resources.getString(R.string.exit_msg));
		alert.setPositiveButton(resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Exit the entire application
						// The ad was requested in onCreate, so it is shown here if it has loaded.
						showInterstitial();
						finish();
					}
				});
		alert.setNegativeButton(resources.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// close dialog
					}
				});
		alert.show();
	}

	/**
	 * Overrides the default implementation for KeyEvent.KEYCODE_BACK but
	 * always falls back to the parent implementation to detect other keys.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Create the dialog box and show it
			showExitDialog();
			// Returning true without calling super keeps the default back handling from closing
			// the screen before the user answers.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		// Every click builds the MainActivity intent, but only the seven category tiles start it;
		// the "types" numbers must match MainActivity's switch.
		intent = new Intent(this, MainActivity.class);
		switch (view.getId()) {
		case R.id.rlArabian:
			intent.putExtra("types", 1);
			startActivity(intent);
			break;
		case R.id.rlBrindal:
			intent.putExtra("types", 2);
			startActivity(intent);
			break;
		case R.id.rlFoot:
			intent.putExtra("types", 3);
			startActivity(intent);
			break;
		case R.id.rlRajesthani:
			intent.putExtra("types", 4);
			startActivity(intent);
			break;
		case R.id.rlSimple:
			intent.putExtra("types", 5);
			startActivity(intent);
			break;
		case R.id.rlGlatter:
			intent.putExtra("types", 6);
			startActivity(intent);
			break;
		case R.id.rlFevorite:
			intent.putExtra("types", 7);
			startActivity(intent);
			break;
		case R.id.rlMore:
			openDeveloperPage();
			break;
		case R.id.rlRateUs:
			rateApp();
			break;
		case R.id.rlShare:
			shareApp();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main_menu);
		// Kept in a static field, so it lasts only as long as the process and is filled in again
		// each time this activity is created.
		AppInfo.packageName = getApplicationContext().getPackageName();
		resources = getResources();
		// Ask for a rating depending on the stored open count.
		int openApp = Integer.parseInt(PrefsHelper.readPref(this, "open_app",
				"0"));
		// Count this start.
		PrefsHelper.writePref(this, "open_app", String.valueOf(openApp + 1));
		// From a fresh install, starts read 0, 1, 2 and write 1, 2, 3, so the first dialog comes
		// on the third start; every write stores a number, which keeps parseInt above from
		// throwing.
		if (openApp > 1) {
			showRateDialog();
		}
		// Initialized interstitialAd
		interstitialAd = new InterstitialAd(this);
		// The ad is requested below, so it is ready by the time the exit dialog shows it.
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		// Build the ad request.
		adRequest = new AdRequest.Builder().build();
		// The listener is set before loadAd. A finished load shows nothing: the exit dialog does.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
		interstitialAd.loadAd(adRequest);

		// The ids must exist in activity_main_menu; a missing id gives null and the
		// setOnClickListener call below throws.
		arabianLayout = (RelativeLayout) findViewById(R.id.rlArabian);
		brindalLayout = (RelativeLayout) findViewById(R.id.rlBrindal);
		footLayout = (RelativeLayout) findViewById(R.id.rlFoot);
		rajesthaniLayout = (RelativeLayout) findViewById(R.id.rlRajesthani);
		simpleLayout = (RelativeLayout) findViewById(R.id.rlSimple);
		glatterLayout = (RelativeLayout) findViewById(R.id.rlGlatter);
		favoriteLayout = (RelativeLayout) findViewById(R.id.rlFevorite);
		moreLayout = (RelativeLayout) findViewById(R.id.rlMore);
		shareLayout = (RelativeLayout) findViewById(R.id.rlShare);
		rateUsLayout = (RelativeLayout) findViewById(R.id.rlRateUs);

		// All tiles share this activity as listener; onClick tells them apart by view id.
		arabianLayout.setOnClickListener(this);
		brindalLayout.setOnClickListener(this);
		footLayout.setOnClickListener(this);
		rajesthaniLayout.setOnClickListener(this);
		simpleLayout.setOnClickListener(this);
		glatterLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		rateUsLayout.setOnClickListener(this);
	}
}
