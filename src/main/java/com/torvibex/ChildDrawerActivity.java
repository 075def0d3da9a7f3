/*
 * Screens in a navdrawer section that can run either as child screens or as drawer screens.
 * BrandingConfig decides which, each time isChildActivity is called. As a child, the screen shows
 * an up arrow, keeps the drawer locked closed, and finishes when home is pressed. Otherwise it
 * sets the drawer up normally.
 */
package com.torvibex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.DrawerHost;
import com.jalnovex.dictionary.french.DrawerItem;
import com.evrivo.branding.ActivityMode;
import com.evrivo.branding.BrandingConfig;

/**
 * Activities that belong to some navdrawer section, but do not show the drawer themselves.
 */
public abstract class ChildDrawerActivity extends MainNavDrawerActivity implements DrawerHost {

	/**
	 * In child mode it uses the branding logo when setupLogo accepts it, and otherwise the app
	 * icon. It then locks the drawer closed and sets the title from the current type.
	 */
	public void configureDrawer(View drawerWidget) {
		if (isChildActivity()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			if (!BrandingConfig.getInstance().setupLogo(this)) {
				getSupportActionBar().setIcon(R.drawable.icon);
			}
			((DrawerLayout)drawerWidget).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			updateTitle();
		} else {
			initDrawer(drawerWidget);
		}
	}

	/**
	 * Shows the screen's fragment in the drawer layout, on a fresh start only (a restored one is
	 * already there), then sets the drawer up.
	 */
	protected final void setContentFragment(Bundle savedInstanceState, Fragment fragment) {
		View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
		setContentView(drawer);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
		}
		configureDrawer(drawer);
	}

	@Override
	public void select(DrawerItem item) {
		updateTitle();
	}

	protected void updateTitle() {
		getSupportActionBar().setTitle(currentType().getTitle());
		getSupportActionBar().setSubtitle(null);
	}

	protected final boolean isChildActivity() {
		// Asks the branding config for this type and class each time it is called, so the mode is
		// never cached.
		return ActivityMode.AS_CHILD_ACTIVITY == BrandingConfig.getInstance().getActivityMode(currentType(), this, true, getClass());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// In child mode the home button finishes this activity. All other items, and home outside
		// child mode, go to the parent class.
		if (isChildActivity() && item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
