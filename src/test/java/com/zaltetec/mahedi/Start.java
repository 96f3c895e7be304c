/*
 * Starts the activity that the manifest registers for MAIN and LAUNCHER, the way a launcher would,
 * and draws its window into target/screen.png. Native graphics mode makes the drawing produce real
 * pixels.
 */
package com.zaltetec.mahedi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, not a test: starts the launcher activity that the manifest names, as Android
 * would, and writes its screen to target/screen.png. README: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when no launcher activity is declared, and this line then
		// throws.
		ActivityInfo launcher = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
		// Names the resolved component in the intent, as a real launch would.
		intent.setClassName(context, launcher.name);
		Activity activity = Robolectric
				.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent)
				.setup().get();
		View screen = activity.getWindow().getDecorView();
		// The decor view has its size from the layout pass in setup(); a zero width or height
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream does not create the target directory, so it must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
