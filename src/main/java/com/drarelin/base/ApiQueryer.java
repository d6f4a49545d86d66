/*
 * Keeps a queue of fetched ads for each slot type and refills it from the ad search service. The
 * load calls start a request only when their queue is empty. The get calls hand out the oldest
 * queued ad and start a request once that queue runs empty. createSellerRequset encodes the
 * request with ApiEncode, posts it, decodes the reply with ApiDecode and sorts the ads into the
 * queues on a background thread. Every public method synchronizes on the class, which guards the
 * queues.
 */
package com.drarelin.base;

import android.util.Log;

import com.drarelin.base.plugin.XXUtils;

import java.util.ArrayList;

public class ApiQueryer
{
    private static String TAGNAME = "ApiQueryer";

    /**
     * Does nothing when a banner is already queued. Otherwise it asks for a banner-sized slot,
     * which createSellerRequset may refuse while another request is running.
     */
    public static synchronized void loadBanner( String key1, String key2) {
        if( m_banner_list.size()>0 )
            return;
        createSellerRequset( key1, key2, 0);
    }

    /**
     * Removes and returns the oldest banner, or null when none is queued. A request starts
     * whenever the queue ends up empty. With one ad queued, the caller gets it and a refill
     * begins; with none, the caller gets null and must call again after the background request
     * finishes.
     */
    public static synchronized ApiADInfo getBanner(String key1, String key2) {
        ApiADInfo adinfo = null;
        if( m_banner_list.size()>0) {
            adinfo = m_banner_list.get(0);
            m_banner_list.remove(0);
        }
        if( m_banner_list.size()<=0)
            createSellerRequset(key1,key2,0);
        return adinfo;
    }

    public static synchronized void loadFull( String key1, String key2) {
        if( m_full_list.size()>0 )
            return;
        createSellerRequset( key1, key2, 1);
    }

    /**
     * Same queue handling as getBanner, for full-screen ads requested with adtype 1.
     */
    public static synchronized ApiADInfo getFull(String key1, String key2) {
        Log.d(TAGNAME,"getFull 广告： no any ad,size="+m_full_list.size());
        ApiADInfo adinfo = null;
        if( m_full_list.size()>0) {
            adinfo = m_full_list.get(0);
            m_full_list.remove(0);
        }
        if( m_full_list.size()<=0)
            createSellerRequset(key1,key2,1);
        return adinfo;
    }

    public static synchronized void loadSplash( String key1, String key2) {
        if( m_splash_list.size()>0 )
            return;
        createSellerRequset( key1, key2, 2);
    }

    /**
     * Same queue handling as getBanner, for splash ads requested with adtype 2.
     */
    public static synchronized ApiADInfo getSplash( String key1, String key2) {
        ApiADInfo adinfo = null;
        if( m_splash_list.size()>0) {
            adinfo = m_splash_list.get(0);
            m_splash_list.remove(0);
        }
        if( m_splash_list.size()<=0)
            createSellerRequset( key1, key2, 2);
        return adinfo;
    }

    private static ArrayList<ApiADInfo> m_banner_list = new ArrayList<ApiADInfo>();
    private static ArrayList<ApiADInfo> m_full_list = new ArrayList<ApiADInfo>();
    private static ArrayList<ApiADInfo> m_splash_list = new ArrayList<ApiADInfo>();
    private static ArrayList<ApiADInfo> m_native_list = new ArrayList<ApiADInfo>();
    /**
     * volatile because the background thread clears it after the synchronized method has returned.
     */
    private static volatile boolean m_isDownloading = false;
    /**
     * True once a background request has started. False when m_isDownloading is set or the device
     * ID is null or empty. The flag is set here, before the thread starts, so one request runs at
     * a time. The adtype only sets the requested slot size. Results are queued by each ad's
     * m_type, whatever adtype was asked for, under the class lock that the get and load calls
     * hold.
     */
    public static synchronized boolean createSellerRequset( String key1, String key2, int adtype ) {
        Log.d(TAGNAME,"createSellerRequset key1="+key1+",key2="+key2);
        if( m_isDownloading)
            return false;
        String deviceId = XXUtils.getDeviceID();
        if( deviceId==null || deviceId.length()<1 )
            return false;

        m_isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
        try {
            String jsonstr = ApiEncode.createSellerRequset(key1, key2, adtype);
            if (jsonstr == null) {
                Log.d(TAGNAME, "createSellerRequset cant create response");
                // The flag is cleared on this early return too; otherwise no later request could
                // start.
                m_isDownloading = false;
                return;
            }

            String resp = XXUtils.postHttpsResponse(XXUtils.AD_SEARCH_URL, jsonstr);

            // A null response or a failed decode gives null, and nothing is queued.
            ArrayList<ApiADInfo> adlist = ApiDecode.decode(resp);
            // The class lock is taken so the queues do not change while a synchronized get or load
            // call is reading them.
            if( adlist!=null ) synchronized (ApiQueryer.class) {
                for( int i=0;i<adlist.size();i++) {
                    ApiADInfo adinfo = adlist.get(i);
                    if( adinfo!=null ) {
                        if( adinfo.m_type==1) // 1:横幅Banner位；2:插屏开屏位；3:插屏全屏位；4:原生信息流位；
                            m_banner_list.add(adinfo);
                        else if( adinfo.m_type==2 )
                            m_splash_list.add(adinfo);
                        else if( adinfo.m_type==3 )
                            m_full_list.add(adinfo);
                        else if( adinfo.m_type==4 )
                            m_native_list.add(adinfo);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAGNAME, "createSellerRequset error=" + e.toString());
        }
        // Runs after the catch, so the flag is cleared even when the post or the decode throws.
        m_isDownloading = false;
            }
        }).start();

        return true;
    }

}
