/*
 * Shows one image category as a grid of thumbnails, chosen by the "types" extra from the menu.
 * Numbers 1 to 6 map to a category letter whose thumbnails come from ImageResources, and 7 lists
 * the stored favorites instead. A tapped cell opens ViewImageActivity with the full-size drawable
 * id.
 */
package com.zaltetec.mahedi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltetec.mahedi.R;
import com.zaltetec.mahedi.Utils.FavoriteDatabase;
import com.zaltetec.mahedi.Utils.ImageResources;
import com.zaltetec.mahedi.adapter.ImageAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	private Intent intent = null;
	private String type;
	/**
	 * Defaults to 1, the first category, until onCreate reads the extra.
	 */
	private int pageType = 1;
	/**
	 * Resource ids passed to the grid; for page 7 they come from the favorites table.
	 */
	private int[] images;
	private Resources resources;
	private FavoriteDatabase favorites;
	private GridView gridView;
	private AdView adView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// Initialized Intent and get the item type.
		intent = getIntent();

		resources = getResources();

		// Inilialize banner ad.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		favorites = new FavoriteDatabase(this);

		// A missing extra falls back to 1; an unknown number leaves the title unchanged but still
		// shows category "a".
		pageType = intent.getIntExtra("types", 1);
		switch (pageType) {
		case 1:
			setTitle(resources.getString(R.string.arabian));
			type = "a";
			break;
		case 2:
			setTitle(resources.getString(R.string.brindal));
			type = "b";
			break;
		case 3:
			setTitle(resources.getString(R.string.foot));
			type = "f";
			break;
		case 4:
			setTitle(resources.getString(R.string.rajesthani));
			type = "r";
			break;
		case 5:
			setTitle(resources.getString(R.string.simple));
			type = "s";
			break;
		case 6:
			setTitle(resources.getString(R.string.glatter));
			type = "g";
			break;
		case 7:
			setTitle(resources.getString(R.string.favorite));
			type = "fev";
			break;
		default:
			type = "a";
			break;
		}
		if (pageType == 7) {
			// Null when nothing is stored; ImageAdapter then shows a single cell.
			images = favorites.getFavoriteIds();
		} else {
			// Only thumbnail ids are loaded (thumb true), so a click has to look up the full image
			// again.
			images = ImageResources.getImageIds(this.getApplicationContext(),
					type, true);
		}

		gridView = (GridView) findViewById(R.id.listView);
		gridView.setAdapter(new ImageAdapter(this, images));

		// Open the full size image of the clicked item.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// Grid positions start at 0 but drawable names start at 1: index 0 in category "s"
				// resolves "s1".
				Intent intent = new Intent(MainActivity.this,
						ViewImageActivity.class);
				// Favorites already hold the full size image ids.
				int imageId = pageType == 7 && images != null
						? images[index]
						: ImageResources.getImageResId(
								getApplicationContext(), type, index + 1);
				intent.putExtra("imageId", imageId);
				startActivity(intent);
			}
		});
	}
}
