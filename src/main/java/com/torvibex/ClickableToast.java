/*
 * Activity shown as a small clickable toast window. It reads its picture from the intent, shows
 * the message set up by the base class, and after the chosen duration plays a disappear animation
 * and finishes itself.
 */
package com.torvibex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

public class ClickableToast extends DismissibleActivityBase implements View.OnClickListener {
	/**
	 * Created with the activity, so its callbacks run on the main thread's looper.
	 */
	private Handler handler = new Handler();

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		final Window window = getWindow();
		final View view = window.getDecorView();
		final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();

		// Moves the window to the bottom centre, lifted by 10% of the screen height, instead of
		// the default dialog position.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		layoutParams.verticalMargin = 0.1f;

		getWindowManager().updateViewLayout(view, layoutParams);

		final WindowManager.LayoutParams attributes = window.getAttributes();

		// Full-screen and layout-in-screen flags let the toast window sit over the status bar
		// area.
		attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(attributes);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The base class has already redirected to the launcher and finished when the toast id is
		// unknown, so no views are built here.
		if (!toastRecords.containsKey(toastId)) {
			return;
		}

		final Intent intent = getIntent();
		// Falls back to the app icon when the caller gave no picture.
		final int pictureId = intent.getIntExtra("EXTRA_PICTURE_ID", R.drawable.icon);

		setContentView(R.layout.toast);

		final View frame = findViewById(R.id.toast_frame);

		// A tap on the frame goes to the inherited onClick, which finishes the toast and fires the
		// stored callback.
		frame.setOnClickListener(this);

		final TextView view = (TextView) findViewById(R.id.message);

		view.setText(message);

		final ImageView image = (ImageView) findViewById(R.id.BilderToast);

		image.setImageResource(pictureId);

		// After duration ms (4000 for the first two shows of an id, otherwise 2000, unless the
		// intent sets one) the handler starts the disappear animation.
		handler.postDelayed(new ToastAnimationHandler(this), duration);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Remove the animation.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Entry animation for the toast; the exit transition is disabled in onPause.
		overridePendingTransition(R.anim.toast_appear, 0);
	}
}
