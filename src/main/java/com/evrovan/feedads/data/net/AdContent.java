/*
 * Read-only view of a loaded ad, plus hooks for impressions and clicks.
 */
package com.evrovan.feedads.data.net;

import android.view.View;

interface AdContent {
	int getTemplateId();
	String[] getImageUrls();
	String getTitle();
	String getClient();

	void onAdImpression(View v);
	void onAdClick(View v);
}
