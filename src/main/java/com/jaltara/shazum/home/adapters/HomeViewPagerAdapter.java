/*
 * Supplies the home pager's three pages: position 0 is the library, 1 is audio discovery, and any
 * other position is the chart.
 */
package com.jaltara.shazum.home.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaltara.shazum.home.fragments.AudioDiscoveryFragment;
import com.jaltara.shazum.home.fragments.ChartFragment;
import com.jaltara.shazum.home.fragments.LibraryFragment;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {
	public HomeViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
		super(fm, behavior);
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for a position it has no fragment for, so each call
		// builds a new instance.
		if(position == 1){
			return new AudioDiscoveryFragment();
		}else if(position == 0){
			return new LibraryFragment();
		}else{
			return new ChartFragment();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
