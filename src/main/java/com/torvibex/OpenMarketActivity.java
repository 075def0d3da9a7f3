/*
 * Screen offering two buttons, exit or open the store. When created it cancels every download task
 * and stops DownloadService. When it finishes, its pause finishes every other tracked activity and
 * kills the process.
 */
package com.torvibex;

import android.content.Intent;
import android.os.Bundle;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.R;
import com.torvibex.component.http_downloader.DownloadService;

public class OpenMarketActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pirate_activity);
		findViewById(R.id.exit).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.open_store).setOnClickListener(new MarketClickListener(this));
		// Hides the logo and home icon in the action bar.
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		DownloadManager.getInstance().cancelAllTasks();
		stopService(new Intent(this, DownloadService.class));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// isFinishing tells a real close apart from a pause into the background, where nothing is
		// torn down.
		if (isFinishing()) {
			forEachActivity(new OtherActivityFinisher(this));
			// Ends this app's own process after the other activities have been asked to finish.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
