// Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): a plain View of the
// AdSize's size that shows a solid block in place of an ad once one is loaded; no network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		setMinimumWidth(adSize.width < 0 ? metrics.widthPixels : (int) (adSize.width * metrics.density));
		setMinimumHeight((int) (adSize.height * metrics.density));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	/**
	 * This stub only clears the background, while the SDK's destroy ends the ad view for good.
	 */
	public void destroy() {
		setBackground(null);
	}
}
