/*
 * Loads one ad for a host screen and exposes it through AdContent. loadAd posts the request JSON
 * asynchronously. HttpUtils then calls back onPostSuccess or onPostFailure on the caller's thread,
 * and these choose between the network result, one retry and an ad from AdCache. notifyResult then
 * sets adReady and informs the outer listener. Fetched ads are written to AdCache so that later
 * failures can fall back to them, impressions fire or queue the tracking URL, and clicks open the
 * ad link with touch statistics in WebViewActivity.
 */
package com.evrovan.feedads.data.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.evrovan.feedads.Keep;
import com.evrovan.feedads.stats.AdStatsListener;
import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.util.DeviceInfo;
import com.evrovan.feedads.util.FileCacheUtil;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdOuterListener;
import com.evrovan.feedads.data.entity.response.AdResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader implements HttpCallback, AdContent {
    /**
     * Holds the Activity passed to the constructor; AdRequester casts it back to Activity to build
     * more loaders.
     */
    Context context;
    private AdRequest request;
    private AdStatsListener statsListener;
    private AdOuterListener outerListener;
    /**
     * The value 0 selects the primary hosts in requestAd and onAdClick; any other value selects
     * the alternate hosts.
     */
    private int domainType = 0;
    private static final String CACHE_INDEX_KEY = "latestCacheIndex";
    private boolean reloadEnabled = false;
    public  static final int EXPIRE_SECONDS=43200;

    /**
     * Set to true only after notifyResult accepts a response with status 0 and ad info; until then
     * the getters return defaults.
     */
    public boolean adReady;
    private static final String LOG_TAG="FeedAdsTag";
    private int cacheIndex=0;
    /**
     * Marks whether the next POST failure may still retry over the network. It becomes false after
     * the first failure and returns to true once the cache fallback runs or a response arrives.
     */
    private boolean useNetwork;
    private AdResponse response;

    public AdLoader(Activity activity) {
        super();
        context=activity;
        adReady=false;
        useNetwork=true;
        try {
            cacheIndex= Integer.parseInt(FileCacheUtil.getValue(activity, CACHE_INDEX_KEY));
        }catch (NumberFormatException numberFormatException){
            cacheIndex =0;
        }
    }


    public void setReloadEnabled(boolean enabled){
        this.reloadEnabled=enabled;
    }

    /**
     *  1. change the status to loading
     *  2. real load
     *  3.  notify success or failed
     */
    public int loadAd(AdRequest adRequest,AdOuterListener outerListener){
        try {
            // Clears all per-load state before the asynchronous call, so the getters and callbacks
            // never see the previous ad.
            adReady=false;
            request =adRequest;
            this.outerListener =outerListener;
            response =null;
            request.setPvid(AdRequest.buildPvid());
            // Returns as soon as the call is queued; the outcome arrives later through
            // onPostSuccess or onPostFailure.
            requestAd(request.getDspsrc(),request.isUseHttps());
            if(request==null){
                Log.e(LOG_TAG,"adRequest is null");
                return -1;
            }else {
                return 0;
            }

        } catch (Exception e){
            Log.e(LOG_TAG,e.getMessage());
            return -1;
        }
    }

    /**
     * Three cases clear adReady and call onGetAdFailed: no response, a nonzero status, or missing
     * ad info.
     */
    private void notifyResult(){
        if(response ==null){
            Log.e(LOG_TAG,"loadAd failed. AdResponse is null.");
            adReady=false;
            outerListener.onGetAdFailed();
        }else if(response.getStatus()!=0){
            Log.e(LOG_TAG, String.format("loadAd failed. AdResponse is no ad. status[%d]", response.getStatus()));
            adReady=false;
            outerListener.onGetAdFailed();
        }else if(response.getAdInfo()==null){
            Log.e(LOG_TAG,"adinfo is null");
            adReady=false;
            outerListener.onGetAdFailed();
        }else {
            adReady=true;
            outerListener.onGetAdSucc();
        }
    }

    /**
     * send impression feedback to DSP; without network it is kept in the cache.
     */
    private int  sendImpressionFeedback(Context context){
        //send imp request with iurl
        String impUrl = response.getAdInfo().getIurl();
        // Returns 0 once the URL has been either sent or queued, and returns -1 only when the ad
        // has no impression URL.
        if(impUrl!=null&&impUrl.length()>0){
            NetworkInfo networkInfo=((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Without an available active network, the URL goes to AdCache, which sends it on the
            // next Wi-Fi or data callback.
            if(networkInfo!=null&&networkInfo.isAvailable()){
                HttpUtils.getFireAndForget(impUrl);
            }else {
                Log.i(LOG_TAG,"send imp feedback failed.network is disable.");
                AdCache.getInstance(context).addFeedback(impUrl);
            }
            return 0;
        } else {
            Log.i(LOG_TAG,"send imp feedback failed.ori_imp_url is empty.");
        }
        return -1;
    }

    private void requestAd(String dspsrc,boolean useHttps){
        // domainType picks the host, and useHttps swaps in the HTTPS host pair; the path is the
        // same in every case.
        String url_prefix=domainType ==0?"http://dsp.brand.feedads.example":"http://dsp.brand.feedads-alt.example";
        String url_postfix="/ldsbid";
        if(useHttps){
            url_prefix=domainType ==0?"https://service.epro.feedads.example":"https://service.epro.feedads-alt.example";
            url_postfix="/ldsbid";
        }
        // dspsrc goes into the query string and the serialized request into the JSON body; this
        // loader receives the callbacks.
        HttpUtils.postJsonAsync(String.format("%s%s?dspsrc=%s",url_prefix,url_postfix,dspsrc),request.toJson().toString(),this);
    }

    @Override
    public int getTemplateId() {
        if(adReady){
            return response.getAdInfo().getTemplateid();
        }
        return 0;
    }

    @Override
    public String[] getImageUrls() {
        if(adReady){
            return response.getAdInfo().getImglist();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if(adReady){
            return response.getAdInfo().getTitle();
        }
        return "";
    }

    @Override
    public String getClient() {
        if(adReady){
            return response.getAdInfo().getClient();
        }
        return "";
    }

    @Override
    @Keep
    public void onAdImpression(View v) {
        /*
			send feedback to DSP
		 */
        if(response !=null){
            if (sendImpressionFeedback(context)!=0){
                Log.i(LOG_TAG,"send imp feedback failed.");
            }
        }else {
            Log.i(LOG_TAG,"send imp feedback failed.adResponse is null.");
        }

    }

    /*
     * Appends the click tracking parameters (ml, mc, ma) to the ad link
     * and opens it in WebViewActivity.
     */
    @Keep
    @Override
    public void onAdClick(View v) {
        String clickUrl=null;
        // Needs a loaded response with ad info, because both are dereferenced directly; when the
        // ad has no link, the click goes to the fallback host for the current domainType.
        if(response.getAdInfo().getLink()!=null){
            clickUrl=response.getAdInfo().getLink();
        }else {
            clickUrl= domainType ==0?"http://wap.feedads.example":"http://wap.feedads-alt.example";
        }

        // Uses '&' when the link already has a query and '?' otherwise; buildClickParams starts
        // with '&', so substring(1) drops it. For example, "page?x=1" becomes "page?x=1&ml=...".
        clickUrl=String.format("%s%s%s",clickUrl,clickUrl.contains("?")?"&":"?",buildClickParams(v).substring(1));
        Intent intent=new Intent(context, WebViewActivity.class);
        intent.putExtra("url",clickUrl);
        // Passes the flag from setReloadEnabled as the switch for the WebView top bar.
        intent.putExtra("hideWebviewTopBar",reloadEnabled);
        context.startActivity(intent);

    }

    private String buildClickParams(View v){
        // Needs setStatsListener to have run first. Produces ml (click type), mc (click time) and
        // ma, which is a comma list of press time, down x and y, up x and y, touch count, and
        // screen width and height.
        return String.format("&ml=%d&mc=%d&ma=%d,%d,%d,%d,%d,%d,%d,%d",statsListener.trackingInfo.clickType,statsListener.trackingInfo.clickTime,statsListener.trackingInfo.pressTime,statsListener.trackingInfo.downX,statsListener.trackingInfo.downY,statsListener.trackingInfo.upX,statsListener.trackingInfo.upY,statsListener.trackingInfo.touchCount, DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
    }

    public void setStatsListener(AdStatsListener statsListener){
        this.statsListener =statsListener;
    }

    @Override
    public void onGetSuccess() {

    }

    @Override
    public void onGetFailure() {

    }

    /**
     * 1. parse
     * 2. cache the ad, or fall back to a cached ad when there is none
     * 3. notify the result
     */
    @Override
    public void onPostSuccess(String result) {
        // Re-arms the single network retry for the next load.
        useNetwork=true;
        try {
            // JSON that cannot be parsed ends the load as a failure without consulting the cache.
            response =new AdResponse(new JSONObject(result));
        } catch (JSONException e) {
            adReady=false;
            outerListener.onGetAdFailed();
            Log.e(LOG_TAG,e.getMessage());
            e.printStackTrace();
            return;
        }
        if(response ==null||response.getStatus()!=0) {
            /*
			 *	no AD, get AD from cache.if cache miss, failed.
			 */
            response = AdCache.getInstance(context).getCachedAd(request.getTemplates());
            if(response!=null){
                notifyResult();
            }else {
                adReady=false;
                Log.e(LOG_TAG,"adResponse is null or response status is 0");
                outerListener.onGetAdFailed();
            }
            return;
        }

        // Only ads from a good network response are stored, so ads served from the cache are never
        // written back into it.
        AdCache.getInstance(context).cacheAd(response);
        notifyResult();
    }

    @Override
    public void onPostFailure() {
        // The first failure resends the same request once; the second falls back to the cache and
        // re-arms the retry.
        if(useNetwork){
            useNetwork=false;
            requestAd(request.getDspsrc(),request.isUseHttps());
        }else {
            useNetwork=true;
            response =AdCache.getInstance(context).getCachedAd(request.getTemplates());
            Log.i(LOG_TAG,"adResponse from cache");
            if(response !=null){
                notifyResult();
            }else {
                adReady=false;
                Log.e(LOG_TAG,"adResponse is null");
                outerListener.onGetAdFailed();
            }
        }
    }

    protected void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    public AdResponse getAdResponse(){
        return response ;
    }
}
