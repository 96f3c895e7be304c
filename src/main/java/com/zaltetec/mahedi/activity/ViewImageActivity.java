/*
 * Shows one drawable full screen in the pinch-zoom view, with buttons to toggle it as a favorite
 * and to share it. The id comes from the "imageId" extra and drives the display, the favorites
 * table and the share URI alike.
 */
package com.zaltetec.mahedi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zaltetec.mahedi.R;
import com.zaltetec.mahedi.Utils.CustomImageVIew;
import com.zaltetec.mahedi.Utils.FavoriteDatabase;
import com.zaltetec.mahedi.Utils.ImageResources;

public class ViewImageActivity extends Activity {

	private CustomImageVIew imageView;
	private Button favoriteButton, shareButton;
	private int imageId;
	private FavoriteDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_view_image);
		database = new FavoriteDatabase(this);

		imageView = (CustomImageVIew) findViewById(R.id.imageView1);
		favoriteButton = (Button) findViewById(R.id.buttonFaverite);
		shareButton = (Button) findViewById(R.id.buttonShare);

		// Initialize Image source.
		Intent intent = getIntent();
		// Without the extra, the first image of category "a" is shown.
		imageId = intent.getIntExtra("imageId", R.drawable.a1);
		// Shows the image at once; the posted task later replaces it with a decoded bitmap.
		imageView.setImageResource(imageId);
		// setBitmap centres the picture with the view size, which the view has only after layout.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				imageView.setBitmap(BitmapFactory.decodeResource(getResources(), imageId));
			}
		});

		// Sets the icon to the stored state on open so it matches what the toggle will do.
		if (database.isFavorite(imageId)) {
			favoriteButton.setBackgroundResource(R.drawable.ic_favorite_selected);
		} else {
			favoriteButton.setBackgroundResource(R.drawable.ic_favorite_normal);
		}
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the table on each click instead of caching the state, so the action
				// follows whatever was stored last.
				if (database.isFavorite(imageId)) {
					database.removeFavorite(imageId);
					favoriteButton.setBackgroundResource(R.drawable.ic_favorite_normal);
					Toast.makeText(ViewImageActivity.this,
							"Remove from favorite list.", Toast.LENGTH_LONG)
							.show();
				} else {
					database.addFavorite(imageId);
					favoriteButton.setBackgroundResource(R.drawable.ic_favorite_selected);
					Toast.makeText(ViewImageActivity.this,
							"Add in favorite list.", Toast.LENGTH_LONG).show();
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds an android.resource URI with the numeric id as the last path segment.
				Uri imageUri = ImageResources.getImageUri(ViewImageActivity.this, imageId);
				Intent intent = new Intent(Intent.ACTION_SEND);
				// Any image type is declared, and the chooser lets the user pick the receiving
				// app.
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				startActivity(Intent.createChooser(intent, "Share"));
			}
		});
	}
}
