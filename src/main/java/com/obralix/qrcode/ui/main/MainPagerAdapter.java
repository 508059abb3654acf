/*
 * Supplies the four pages of the main pager and records which fragment is live at each position.
 * MainActivity reads these records to reach the current page, the create page, and the history and
 * favorites pages.
 */
package com.obralix.qrcode.ui.main;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obralix.qrcode.ui.create.root.CreateFragment;
import com.obralix.qrcode.ui.favorites.FavoritesFragment;
import com.obralix.qrcode.ui.history.scan.HistoryFragment;
import com.obralix.qrcode.ui.settings.SettingsFragment;

import java.util.HashMap;
import java.util.Map;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Created on first request and read directly by MainActivity to reload data and toggle the gift
   * icons.
   */
  HistoryFragment historyFragment;
  FavoritesFragment favoritesFragment;
  /**
   * Maps each position to the fragment currently instantiated there. Pages 1 and 3 are also
   * created through this map.
   */
  @SuppressLint("UseSparseArrays")
  private Map<Integer, Fragment> fragmentCache = new HashMap<>();

  MainPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        if (historyFragment == null) {
          historyFragment = new HistoryFragment();
        }
        return historyFragment;
      case 1:
        return getCreatePresenter();
      case 2:
        return getFavoritesFragment();
      case 3:
        // Settings is created once and then served from the cache while the entry remains.
        if (fragmentCache.get(3) == null) {
          fragmentCache.put(3, SettingsFragment.newInstance());
        }
        return fragmentCache.get(3);
      default:
        return new Fragment();
    }
  }

  public CreateFragment getCreatePresenter() {
    // Lazily creates page 1. MainActivity also calls this directly, so the fragment may exist
    // before the pager asks for it.
    if (fragmentCache.get(1) == null) {
      fragmentCache.put(1, CreateFragment.newInstance());
    }
    return (CreateFragment) fragmentCache.get(1);
  }

  private FavoritesFragment getFavoritesFragment() {
    if (favoritesFragment == null) {
      favoritesFragment = new FavoritesFragment();
    }
    return favoritesFragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment restored from saved state rather than the one getItem
    // built, so the cache records the instance actually in use.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragmentCache.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Only drops the cache entry, so lookups by this position return null until the page is
    // instantiated again.
    fragmentCache.remove(position);
  }

  Fragment getCachedFragment(int key) {
    return fragmentCache.get(key);
  }

  @Override
  public int getCount() {
    // The count is fixed at four, so the default case in getItem is never reached by the pager.
    return 4;
  }
}
