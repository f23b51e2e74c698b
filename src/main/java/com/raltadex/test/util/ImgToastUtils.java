/*
 * Builds a toast view in code: a vertical, centred, rounded dark panel with the drawable above
 * white text. It shows the toast, then cancels it after the given number of milliseconds.
 */
package com.raltadex.test.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Shows a toast with a picture above its text in the middle of the screen. */
public class ImgToastUtils {

	public static void showCenterToast(Context context, String msg, int duration, int drawableId) {
		// Every view and the toast are built on the application context, so none of them holds the
		// caller's Activity.
		Context app = context.getApplicationContext();
		float density = app.getResources().getDisplayMetrics().density;
		// Sizes are dp scaled by density: at density 2, padding is 32 px and the corner radius is
		// 16 px.
		int padding = (int) (16 * density);

		LinearLayout layout = new LinearLayout(app);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(8 * density);
		layout.setBackground(background);

		ImageView image = new ImageView(app);
		image.setImageResource(drawableId);
		layout.addView(image);

		TextView text = new TextView(app);
		text.setText(msg);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, padding / 2, 0, 0);
		layout.addView(text);

		final Toast toast = new Toast(app);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Toast accepts only SHORT or LONG, so a duration above 2000 ms picks LONG; the delayed
		// cancel below then ends it at duration ms if that comes first, e.g. 2500 ms cuts a LONG
		// toast short.
		toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}
