/*
 * Turns a category letter and number into drawable resource ids by name, and builds share intents
 * and resource URIs. Name lookups read AppInfo.packageName, so the menu screen must have set it
 * first.
 */
package com.zaltetec.mahedi.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ImageResources {

	public static int getImageResId(Context context, String type, int position) {
		// getIdentifier gives 0 when no drawable has that name; for example, type "a" with
		// position 3 looks up "a3".
		return context.getResources().getIdentifier(
				AppInfo.packageName + ":drawable/" + type + position, null,
				null);
	}

	public static Uri getImageUri(Context context, int imageId) {
		return Uri.parse("android.resource://com.zaltetec.mahedi/drawable/"
				+ imageId);
	}

	public static void shareText(Context context, String text, String title,
			String chooser) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(sharingIntent, chooser));
	}

	public static int[] getImageIds(Context context, String type, boolean thumb) {
		ArrayList<String> arrayList = new ArrayList<>();
		int size = 0;
		// Image counts per category; any other letter keeps size 0 and yields an empty array.
		switch (type) {
		case "a":
			size = 86;
			break;
		case "b":
			size = 51;
			break;
		case "f":
			size = 52;
			break;
		case "r":
			size = 40;
			break;
		case "s":
			size = 44;
			break;
		case "g":
			size = 25;
			break;
		}

		if (thumb) {
			for (int i = 1; i <= size; i++) {
				// Thumbnails use names like "b1_tn" up to "b51_tn"; full images drop the suffix.
				arrayList.add(String.format(type + "%d_tn", i));
			}
		} else {
			for (int i = 1; i <= size; i++) {
				arrayList.add(String.format(type + "%d", i));
			}
		}

		int arr[] = new int[arrayList.size()];
		int i = 0;
		for (String resName : arrayList) {
			arr[i++] = context.getResources().getIdentifier(
					AppInfo.packageName + ":drawable/" + resName, null, null);
		}
		return arr;
	}
}
