// Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): a plain View of the
// AdSize's size that shows a solid block in place of an ad once one is loaded; no network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		int width = adSize.width < 0 ? activity.getResources().getDisplayMetrics().widthPixels : (int) (adSize.width * density);
		setMinimumWidth(width);
		setMinimumHeight((int) (adSize.height * density));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void destroy() {
		setBackground(null);
	}
}
