package com.evrovan.feedads.data.net;

import android.view.View;

interface AdContent {
	int getTemplateId();
	String[] getImageUrls();
	String getTitle2();
	String getClient2();

	void onAdImpression(View v);
	void onAdClick(View v);
}
