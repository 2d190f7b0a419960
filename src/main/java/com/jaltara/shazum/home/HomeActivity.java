/*
 * Builds the home screen: a three-page pager with a dot indicator, plus a banner ad in a container
 * below it. The page-change listener is stored in a field, so it already exists when onCreate
 * registers it. After the first window focus the pager jumps to page 1. From then on, each page
 * selection recolors the status bar, navigation bar and dots: one scheme for page 1 and another
 * for pages 0 and 2. The banner loads only after the container has been laid out, and the pager's
 * bottom padding follows the banner's height. The viewPager and adView fields are shared between
 * setup, the ad callback and the page listener.
 */
package com.jaltara.shazum.home;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltara.shazum.R;
import com.jaltara.shazum.home.adapters.HomeViewPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class HomeActivity extends AppCompatActivity {

	public ViewPager viewPager;
	HomeViewPagerAdapter homeViewPagerAdapter;
	WormDotsIndicator wormDotsIndicator;
	FrameLayout adContainerView;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, initializationStatus -> {});

		viewPager = findViewById(R.id.home_viewpager);
		wormDotsIndicator = findViewById(R.id.home_dots_indicator);
		adContainerView = findViewById(R.id.ad_view_container);

		// The pager resumes only the visible fragment; the other pages stay in the started state.
		homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(),
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		// With three pages, a limit of 4 covers every page on both sides of any position, so all
		// pages stay attached and switching pages does not rebuild them.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(homeViewPagerAdapter);
		// The indicator reads the pager's adapter to draw its dots, so the adapter is set first.
		wormDotsIndicator.setViewPager(viewPager);
		homeViewPagerAdapter.notifyDataSetChanged();

		// The listener is an instance field initializer, so it is already assigned before onCreate
		// runs and is not null here.
		viewPager.addOnPageChangeListener(onPageChangeListener);

		// Load the banner once the ad container has been laid out.
		adContainerView.post(
				new Runnable() {
					@Override
					public void run() {
						loadBanner();
					}
				});

	}

	/**
	 * Ensures the jump to page 1 happens only on the first focus change and not each time the
	 * window regains focus.
	 */
	private boolean firstFocus = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (firstFocus) {
			firstFocus = false;
			// Jumps without animation. Because the pager moves away from page 0, onPageSelected(1)
			// also fires, which applies page 1's bar and dot colors.
			viewPager.setCurrentItem(1,false);
		}
	}

	/**
	 * Each call creates a new AdView and removes whatever the container held before, so the
	 * container holds only this banner.
	 */
	private void loadBanner() {
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner_ad_id));
		adContainerView.removeAllViews();
		adContainerView.addView(adView);
		// The size is set after the view is attached and before loadAd runs.
		AdSize adSize = getTheAdSize();
		// Set the adaptive ad size to the ad view.
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Sets padding from the view's height as it stands now. The listener below sets it again
		// once an ad has loaded.
		viewPager.setPadding(0,0,0,adView.getHeight());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// By this point the banner has its loaded height, so the pager's bottom padding
				// matches it.
				viewPager.setPadding(0,0,0,adView.getHeight());
			}
		});
	}

	/**
	 * Converts the screen width from pixels to density-independent units for the adaptive banner.
	 * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
	 */
	private AdSize getTheAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// We are using adaptive banner.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Page 1 uses the primary-color bars with white dots. Every other page uses white bars
			// with primary-colored dots.
			if (position == 1) {
				// The light-status-bar flag exists from API 23 (M), so bar styling is skipped
				// entirely on older versions. The dot colors below still change.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					// Clears the light-status-bar flag that the other pages set.
					getWindow().getDecorView().setSystemUiVisibility(0);
					getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
					getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
				}
				wormDotsIndicator.setDotIndicatorColor(getResources().getColor(android.R.color.white));
				wormDotsIndicator.setStrokeDotsIndicatorColor(getResources().getColor(R.color.whitish2));
			} else {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					// This sets only the light-status-bar flag and replaces any other system UI
					// flags; page 1 clears it again.
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
					getWindow().setNavigationBarColor(getResources().getColor(android.R.color.white));
				}
				wormDotsIndicator.setDotIndicatorColor(getResources().getColor(R.color.colorPrimary));
				wormDotsIndicator.setStrokeDotsIndicatorColor(getResources().getColor(R.color.grey_40));
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
}
