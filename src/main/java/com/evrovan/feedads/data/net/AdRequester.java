/*
 * Public entry point that fetches one or several ads and hands them to app listeners as AdData.
 * Each instance registers itself with a lifecycle registry when created and unregisters when its
 * load ends, whether it succeeds or fails. The single-ad getAd drives an AdLoader and wraps its ad
 * info. The multi-ad getAd fans out into separate requesters, each with its own loader, and merges
 * their callbacks. setAdLoader and setRequest must be called before getAd.
 */
package com.evrovan.feedads.data.net;

import android.app.Activity;

import com.evrovan.feedads.Keep;
import com.evrovan.feedads.stats.AdStatsListener;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.api.AdRequestListener;
import com.evrovan.feedads.lifecycle.AdRequestLifecycle;
import com.evrovan.feedads.lifecycle.AdRequestRegistry;
import com.evrovan.feedads.util.AdLog;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdOuterListener;

import java.util.ArrayList;
import java.util.List;

public class AdRequester implements  AdRequestLifecycle{
	private AdStatsListener statsListener;
	private AdLoader loader;
	private AdRequest request;
	private AdRequestRegistry registry;

	private AdRequester(){

	}
	/**
	 * 新建一个拉取广告的工具类实例
	 * @param registry 生命周期注册表，创建时将自身注册到其中
     */
	public AdRequester (AdRequestRegistry registry){
		this.registry =registry;
		// The registry must be non-null here, although unregister tolerates a null one.
		this.registry.register(this);
	}

	@Keep
	public void getAd(final AdRequestListener listener) {
		try {
			// The stats listener is handed to the loader before loading because click URLs are
			// built from it.
			if (statsListener != null) loader.setStatsListener(statsListener);
			if (loader.loadAd(request, new AdOuterListener() {
                @Override
                public void onGetAdSucc() {
					unregister();
                    AdData adData = new AdData(loader.getAdResponse().getAdInfo());
                    adData.setAdListener(statsListener);
					listener.onSuccess(adData);
				}

                @Override
                public void onGetAdFailed() {
					unregister();
					listener.onFailed();
                }
            })!=0){
				// A nonzero return from loadAd means the request did not go out, so the listener
				// fails at once.
				unregister();
				listener.onFailed();
			}
		} catch (Exception e) {
			AdLog.log(e.getMessage());
			listener.onFailed();
		}
	}


    private void unregister(){
        if(registry !=null){
            registry.unregister(this);
        }
    }
	/**
	 * 拉取多个广告
     */
	@Keep
	public void getAd(int adNum, final AdMutiRequestListener listener) {
		final List<AdData> resultList =new ArrayList<AdData>();
		// Caps the count at 10; zero or a negative count starts no request and fires no callback.
		final int totalNum =adNum>10?10:adNum;//最多拉取10个广告
		// A one-element array lets the anonymous listeners increment a shared counter.
		final int[] count={0};//当前已经回包数量
		for (int index =0;index <totalNum;index++) {
			// 每个广告用自己的loader，回包互不覆盖
			AdRequester requester =new AdRequester(registry);
			// loader.context must be an Activity for this cast to work.
			requester.setAdLoader(new AdLoader((Activity) loader.context));
			requester.setRequest(request);
			requester.setStatsListener(statsListener);
			requester.getAd(new AdRequestListener() {
				@Override
				public void onSuccess(AdData adData) {
					count[0]++;
					resultList.add(adData);
					// Summary callbacks fire only from whichever response arrives last. For
					// example, with three requests where two succeed and the last to answer fails,
					// only onComplete runs, with two ads.
					if(count[0]==totalNum){
						listener.onComplete(resultList);
						// 成功回包数量等于目标回包数量，则认为全部成功
						if(resultList.size()==totalNum) {
							listener.onAllSuccess(resultList);
						}else {
							listener.onPartSuccess(resultList);
						}
					}
				}

				@Override
				public void onFailed() {
					count[0]++;
					// onFail is reported only when the final response arrives and no ad succeeded;
					// onComplete follows in either case.
					if(count[0]==totalNum&&resultList.size()==0){
						listener.onFail();
					}
					if(count[0]==totalNum){
						listener.onComplete(resultList);
					}
				}
			});
		}
	}

    public void setAdLoader(AdLoader adLoader) {
        this.loader =adLoader;
    }

    public void setRequest(AdRequest adRequest) {
        this.request =adRequest;
    }

	public void setStatsListener(AdStatsListener statsListener) {
		this.statsListener =statsListener;
	}

	private void onDetach(){

	}

	@Override
	public void onDestroy() {
		onDetach();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
