/*
 * Base activity with no drawers that gives subclasses drawer handling driven by index. A subclass
 * overrides getDrawerCount and the per-index toggle, layout and view getters; each helper loops
 * over those indices and skips any null parts. The toggles are synced after creation and on
 * configuration changes, the Back key closes an open drawer first, and the options menu is hidden
 * while a drawer is open.
 */
package com.torvibex;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalnovex.dictionary.french.R;

public class NavDrawerActivity extends ActionBarActivity {
	/**
	 * Zero by default, so every loop below does nothing until a subclass reports drawers.
	 */
	protected int getDrawerCount() {
		return 0;
	}

	protected ActionBarDrawerToggle getDrawerToggle(int drawerNumber) {
		return null;
	}

	protected DrawerLayout getDrawerLayout(int drawerNumber) {
		return null;
	}

	protected View getDrawerView(int drawerNumber) {
		return null;
	}

	protected void onDrawersClosed() {
	}

	protected boolean onDrawerItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Updates each toggle's indicator to match its drawer's open or closed state.
	 */
	public final void syncDrawerState() {
		for (int i = 0, count = getDrawerCount(); i < count; ++i) {
			final ActionBarDrawerToggle toggle = getDrawerToggle(i);

			if (toggle != null) {
				toggle.syncState();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The action bar background is reapplied before the superclass handles the new
		// configuration.
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_background));
		super.onConfigurationChanged(newConfig);

		for (int i = 0, count = getDrawerCount(); i < count; ++i) {
			final ActionBarDrawerToggle toggle = getDrawerToggle(i);

			if (toggle != null) {
				toggle.onConfigurationChanged(newConfig);
			}
		}
	}

	/**
	 * Only invokes the onDrawersClosed hook; no DrawerLayout is touched here, unlike closeDrawers.
	 */
	public final void closeAllDrawers() {
		onDrawersClosed();
	}

	/**
	 * The loop breaks at the first open drawer, leaving i below the count; e.g. with one drawer
	 * open, i stays 0 and 0 < 1 gives true. If none is open, i reaches the count and the result is
	 * false.
	 */
	public final boolean isAnyDrawerOpen() {
		int i;

		for (i = 0; i < getDrawerCount(); ++i) {
			final DrawerLayout layout = getDrawerLayout(i);
			final View drawer = getDrawerView(i);

			if (layout == null || drawer == null) {
				continue;
			}

			if (layout.isDrawerOpen(drawer)) {
				break;
			}
		}

		return i < getDrawerCount();
	}

	/**
	 * Skips null drawers and the excepted one; closeDrawers on a layout closes all of its drawers.
	 * The hook runs once at the end either way.
	 */
	public final void closeDrawers(View except) {
		for (int i = 0, count = getDrawerCount(); i < count; ++i) {
			final View drawer = getDrawerView(i);
			final DrawerLayout layout = getDrawerLayout(i);

			if (drawer == null || drawer == except) {
				continue;
			}

			if (layout != null) {
				layout.closeDrawers();
			}
		}

		onDrawersClosed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false hides the menu while finishing or while any drawer is open.
		return super.onCreateOptionsMenu(menu) && !isFinishing() && !isAnyDrawerOpen();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate and state restore so the toggle shows the restored drawer state.
		syncDrawerState();
	}

	/**
	 * Lets subclasses reach the superclass key handling without the drawer Back handling in
	 * onKeyDown.
	 */
	protected final boolean superOnKeyDown(int keyCode, KeyEvent keyEvent) {
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		return handleBackKey(keyCode) || super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Back closes only the first open drawer and consumes the key; other keys, or no open drawer,
	 * return false.
	 */
	protected final boolean handleBackKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (int i = 0, count = getDrawerCount(); i < count; ++i) {
				final DrawerLayout drawerLayout = getDrawerLayout(i);
				final View drawerList = getDrawerView(i);

				if (drawerLayout != null && drawerList != null && drawerLayout.isDrawerOpen(drawerList)) {
					drawerLayout.closeDrawer(drawerList);

					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Toggles get the item first so the home button opens and closes drawers, then the
		// subclass hook, then the superclass.
		for (int i = 0, count = getDrawerCount(); i < count; ++i) {
			final ActionBarDrawerToggle toggle = getDrawerToggle(i);

			if (toggle != null && toggle.onOptionsItemSelected(item)) {
				return true;
			}
		}

		if (onDrawerItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
