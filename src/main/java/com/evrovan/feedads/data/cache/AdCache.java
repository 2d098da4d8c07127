/*
 * Keeps a small disk cache of recent ad payloads and a saved set of pending feedback URLs. Ads are
 * written into five rotating numbered files under an app-private directory, and the newest slot
 * index is stored under the key "latestCacheIndex". Readers pick a random slot and scan forward
 * for an unexpired ad whose template the caller accepts. Feedback URLs queued while offline are
 * saved to one file and sent when a network callback reports Wi-Fi or mobile data. A single
 * process-wide instance, built from the application context, holds this state.
 */
package com.evrovan.feedads.data.cache;

import android.content.Context;

import com.evrovan.feedads.lifecycle.NetStateMonitor;
import com.evrovan.feedads.lifecycle.NetworkStateListener;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.HttpUtils;
import com.evrovan.feedads.data.net.netstatelistener.NetStateCallback;
import com.evrovan.feedads.util.AdLog;
import com.evrovan.feedads.util.FileCacheUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdCache implements NetworkStateListener,NetStateCallback {
    /**
     * Lifetime of both the cached ads and the feedback file: 43200 seconds, which is 12 hours.
     */
    public static final int CACHE_EXPIRE_SECONDS=43200;
    private HashSet<String> pendingFeedback;
    private static AdCache instance;
    private Context context;
    private static final int CACHE_SIZE=5;
    /**
     * Slot that holds the most recently written ad, kept in the range 0 to CACHE_SIZE-1.
     */
    private int cacheIndex;
    private String cacheDir;
    public static AdCache getInstance(Context context){
        if(instance==null){
            synchronized (AdCache.class){
                if(instance==null){
                    instance =new AdCache(context);
                }
            }
        }
        return instance;
    }

    private  AdCache(Context context) {
        this.context=context.getApplicationContext();
        cacheDir= this.context.getFilesDir().getAbsolutePath()+"/SogouCache";
        //read pendingFeedback from cacheDir/FeedbackCacheFile.
        //if FeedbackCacheFile expired, ignore feedback.
        String feedbackPath=String.format("%s%s%s",cacheDir,File.separator,"FeedbackCacheFile");
        // An expired or missing file leaves the set null, and a failed read or cast also sets it
        // to null; in both cases the set is replaced by an empty one below.
        if(FileCacheUtil.isCacheValid(feedbackPath, CACHE_EXPIRE_SECONDS)){
            try {
                pendingFeedback= (HashSet<String>) FileCacheUtil.readObject(feedbackPath);
            }catch (Exception e){
                pendingFeedback=null;
            }
        }

        if(pendingFeedback==null){
            pendingFeedback=new HashSet<String>();
        }

        // Registers for network changes so that pending feedback is flushed when connectivity
        // returns.
        NetStateMonitor.getInstance(this.context).addListener(this);


        //get index of latest cached ad.
        try {
            // A missing or non-numeric stored value makes parseInt throw NumberFormatException, so
            // the index starts at 0.
            cacheIndex= Integer.parseInt(FileCacheUtil.getValue(context, "latestCacheIndex"));
        } catch (NumberFormatException e){
            cacheIndex =0;
        }
    }

    /**
     * add feedback to a cache, and send the feedbacks to server when network OK.
     */
    public void addFeedback(String pendingFeedbackStr){
        // Duplicate URLs collapse into one entry because the set keeps each string once; every add
        // rewrites the whole file.
        pendingFeedback.add(pendingFeedbackStr);
        saveFeedback();
    }

    /**
     * save the pendingFeedbacks to cache
     */
    public void saveFeedback(){
        if(pendingFeedback!=null)
            try {
                // Write errors are swallowed, so only the in-memory set holds the entries until a
                // later save succeeds.
                FileCacheUtil.writeObject(pendingFeedback, cacheDir, "FeedbackCacheFile");
            }catch (Exception e){

            }

    }




    public void cacheAd(AdResponse adResponse){
        // Writes into the slot after the current one, which overwrites the oldest entry; with
        // cacheIndex 4 the file is named "0". The index advances and is saved only when the write
        // returns 0.
        int ret=FileCacheUtil.writeObject(adResponse.getAdInfo(),cacheDir,Integer.toString((cacheIndex +1)%CACHE_SIZE));
        if(ret==0){
            cacheIndex =(cacheIndex +1)%CACHE_SIZE;
            FileCacheUtil.putValue(context, "latestCacheIndex",Integer.toString(cacheIndex));
        }else {
            AdLog.log("writeAdToCache Failed.ret="+ret);
        }
    }

    public AdResponse getCachedAd(List templates){
        AdLog.log("get ad from cache");
        Random random=new Random();
        // A random start spreads reads across the slots; starting at 3, the scan visits 3, 4, 0,
        // 1, 2.
        int randomIndex=random.nextInt(CACHE_SIZE);
        AdResponse adResponse=null;
        for(int i=0;i<CACHE_SIZE;++i){

            String filepath=String.format("%s%s%d",cacheDir,File.separator,randomIndex);
            if(FileCacheUtil.isCacheValid(filepath, CACHE_EXPIRE_SECONDS)){
                adResponse=new AdResponse();
                adResponse.setAdInfo((AdInfo) FileCacheUtil.readObject(filepath));

                // A slot counts as a hit only if its ad loaded and its template id is in the
                // caller's list; a hit gets status 0 and ends the scan.
                if(adResponse.getAdInfo()!=null&&templates.contains(adResponse.getAdInfo().getTemplateid())){
                    adResponse.setStatus(0);
                    break;
                }
            }
            randomIndex =(randomIndex +1)%CACHE_SIZE;

        }
        // Null when no slot held an unexpired file.
        return adResponse;
    }



    @Override
    public void onWifiState() {
        AdLog.log("onWifiState");
        sendPendingFeedback();
        // Saves after flushing so that the file matches the now-emptied set.
        saveFeedback();
    }

    @Override
    public void onDataNetState() {
        AdLog.log("onDataNetState");
        sendPendingFeedback();
        saveFeedback();
    }

    private void sendPendingFeedback() {
        String pendingFeedbackStr;
        Iterator<String> iterator=pendingFeedback.iterator();
        while (iterator.hasNext()){
            pendingFeedbackStr=iterator.next();
            HttpUtils.getFireAndForget(pendingFeedbackStr);
            // Each entry is dropped as soon as its request is queued; the result of that request
            // is not awaited.
            iterator.remove();
        }
    }

    @Override
    public void onNoNetworkState() {
        AdLog.log("onNoNetworkState");

    }

    @Override
    public void onDestroy() {
        saveFeedback();
    }
}
