/*
 * Feeds a list of drawable ids to a grid, inflating item_image rows that show the picture in a
 * border and a favorite icon read from the favorites table for each row drawn.
 */
package com.zaltetec.mahedi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaltetec.mahedi.R;
import com.zaltetec.mahedi.Utils.FavoriteDatabase;

public class ImageAdapter extends BaseAdapter {

	private Context context;
	public int[] imageIds;
	FavoriteDatabase favorites;

	public ImageAdapter(Context c, int[] images) {
		this.context = c;
		favorites = new FavoriteDatabase(c);
		// The ids are copied into a new array; null gives a one-element array holding 0, so the
		// grid shows one cell.
		if (images != null) {
			imageIds = new int[images.length];
			for (int i = 0; i < images.length; i++) {
				imageIds[i] = images[i];
			}
		} else {
			imageIds = new int[1];
		}
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the click handler uses the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Reuses a recycled row when the grid passes one, and inflates only when convertView is
		// null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		ImageButton favoriteButton = (ImageButton) convertView
				.findViewById(R.id.imageButtonFevorite);
		ImageButton shareButton = (ImageButton) convertView
				.findViewById(R.id.imageButtonShare);

		// Runs one database query per row drawn, so a rebound row picks up changes made on the
		// image screen.
		if (favorites.isFavorite(imageIds[position])) {
			favoriteButton.setImageResource(R.drawable.ic_favorite_selected);
		} else {
			favoriteButton.setImageResource(R.drawable.ic_favorite_normal);
		}

		imageView.setImageResource(imageIds[position]);
		imageView.setBackgroundResource(R.drawable.imageview_border);

		return convertView;
	}
}
