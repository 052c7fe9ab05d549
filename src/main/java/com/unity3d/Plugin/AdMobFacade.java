package com.unity3d.Plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.InterstitialAd;

public class AdMobFacade
{
	static String ADV_ID;
	static String ADV_ID_INTER;

	static String ADV_PUB_ID_LITE		= "YOUR_LITE_BANNER_AD_UNIT_ID";
	static String ADV_PUB_ID			= "YOUR_BANNER_AD_UNIT_ID";
	static String ADV_PUB_ID_LITE_INTER	= "YOUR_LITE_INTERSTITIAL_AD_UNIT_ID";
	static String ADV_PUB_ID_INTER		= "YOUR_INTERSTITIAL_AD_UNIT_ID";

	static MyAdView				s_adView				= null;
	static LinearLayout			layout					= null;
	private static InterstitialAd		s_interstitial_ad		= null;

	private static boolean			s_banner_ads_initialized	= false;

	/**
	 * Must run before any banner or interstitial call, because ADV_ID and ADV_ID_INTER stay null
	 * until then.
	 */
	public static void InitAdMob(boolean _lite_version)
	{
		if (_lite_version)
		{
			ADV_ID =		ADV_PUB_ID_LITE;
			ADV_ID_INTER = 	ADV_PUB_ID_LITE_INTER;
		}
		else
		{
			ADV_ID =		ADV_PUB_ID;
			ADV_ID_INTER = 	ADV_PUB_ID_INTER;
		}
	}

	/*
	This method will create the add but it will not show it. Additional method calls will be performed to show and hide the ads.
	The ads are created only once.
	*/

	public static void InitBannerAds(final Activity _currentActivity)
	{
		if (! s_banner_ads_initialized)
		{
			// Set before posting, so a second call made before the Runnable runs adds no second
			// layout.
			s_banner_ads_initialized = true;
			_currentActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					SetupAds(_currentActivity);
				}
			});
		}
	}

	public static void SetupAds(final Activity _currentActivity)
	{
		// This is a full-screen overlay on the content view. CreateAddView resets its gravity for
		// the current orientation.
		layout	= new LinearLayout(_currentActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP | Gravity.RIGHT);
		
		_currentActivity.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		CreateAddView(_currentActivity);
	}
	
	public static void ShowAds(final Activity _currentActivity)
	{
		_currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (s_adView != null && layout!=null)
				{
					layout.setFocusable(false);

					// addView throws if s_adView already has a parent, so a shown view is not added again.
					if (s_adView.getParent() == null)
						layout.addView(s_adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					s_adView.setVisibility(View.VISIBLE);
					s_adView.setFocusable(false);
				}
			}
		});
	}

	public static void RequestFreshAd(final Activity _currentActivity)
	{
		_currentActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
			    AdRequest ar = new AdRequest();
			    // Requests from the devices listed here are served test ads.
			    ar.addTestDevice("3810A4C610F67ABA501D038E4CED78FC"); // test phone
			    ar.addTestDevice("7BA57AD17AF072C188625B35DE3691EC"); // test phone
				// Needs the s_adView created by InitBannerAds, because nothing here checks for
				// null.
				s_adView.loadAd(ar);
			}
		});
	}
	
	public static void HideAds(final Activity _currentActivity)
	{
		_currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (s_adView != null && layout!=null)
					layout.removeView(s_adView);
			}
		});
	}
	
	public static void LoadAdsInterstitial(final Activity _currentActivity)
	{
		_currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (s_interstitial_ad == null)
				{
					// Get this instance by ad unit ID
					s_interstitial_ad = new InterstitialAd(_currentActivity, ADV_ID_INTER);
				}
				if (s_interstitial_ad != null)
				{
					// Loads only when no ad is ready, so an ad that is already loaded is kept
					// until it is shown.
					if (!s_interstitial_ad.isReady())
					{
						AdRequest ar = new AdRequest();
						ar.addTestDevice("3810A4C610F67ABA501D038E4CED78FC"); // Test phone
						ar.addTestDevice("7BA57AD17AF072C188625B35DE3691EC"); // Test phone
						s_interstitial_ad.loadAd(ar);
					}
				}
			}
		});
	}

	public static void ShowAdsInterstitial(final Activity _currentActivity)
	{
		_currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (s_interstitial_ad!=null)
				{
					if (s_interstitial_ad.isReady())
						s_interstitial_ad.show();
				}
			}
		});
	}

	public static int IsAdsInterstitialReady()
	{
		// Returns 1 only when an ad is loaded, and 0 otherwise, including before the first load.
		return ((s_interstitial_ad!=null) && s_interstitial_ad.isReady())?1:0;
	}

	public static void OrientationChangedMy(final Activity _currentActivity)
	{
		_currentActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (s_adView != null)
				{
					s_adView.destroy();
					if (layout != null)
						layout.removeView(s_adView);
				}

				// The new view is not attached to layout; ShowAds adds it.
				CreateAddView(_currentActivity);
			}
		});
	}
	
	private static void CreateAddView(Activity _currentActivity)
	{
		DisplayMetrics metrics	= new DisplayMetrics();
		_currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Log.d("METRICS", "METRICS: " + metrics.toString());

		if (metrics.heightPixels > metrics.widthPixels)
		{
			// Portrait mode
			// -------------

			if (layout != null)
			{
				// Set ADV centred in the middle of the top row.
				layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			}

			s_adView = new MyAdView(_currentActivity, AdSize.SMART_BANNER, ADV_ID);
		}
		else
		{
			// In landscape orientation, the game fills the entire height of the screen.
			// We perform the following operation:
			// 1. Take the height of the screen.
			// 2. We scale it to have 320 width. (multiply by 320 and divide by 480)
			// 3. We subtract it from the screen width and take half of the rest as the space beside the game screen.
			// 4. We perform this computation in logical pixels, so we divide everything for display density.
			// 5. If we have more than 300 we clamp the value.
			// 6. The height keeps the 300 x 250 (Medium Rectangle) aspect ratio.

			// Landscape mode
			// --------------

			if (layout != null)
			{
				// Set ADV in the top right
				layout.setGravity(Gravity.TOP | Gravity.RIGHT);
			}

			float to_dip = metrics.density;
			float gui_max_size_x = (metrics.heightPixels * 320.0f) / 480.0f;
			float gui_add_size_x = (metrics.widthPixels - gui_max_size_x) * 0.5f;
			// Example at 1920x1080 with density 3: 1080*320/480 = 720, (1920-720)/2 = 600 px,
			// 600/3 = 200 dp wide, 200*250/300 = 166 dp high. This branch has width >= height, so
			// w is never negative.
			int w = (int) (gui_add_size_x / to_dip);
			if (w > 300){ w = 300; } // Cap the max size for Google Ads
			// Integer division truncates, and the 300 cap keeps h at most 250.
			int h = (w * 250) / 300; // Maintain the aspect ratio

			s_adView = new MyAdView(_currentActivity, new AdSize(w, h), ADV_ID);
		}
	}
}
