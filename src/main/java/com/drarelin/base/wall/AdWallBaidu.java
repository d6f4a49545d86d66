/*
 * Connects OffersManager's offers wall to the plugin base. InitWallInfo registers m_key1 as the
 * app id, m_key2 as the user name and this object as the points listener, then sets m_bHadInit.
 * showWall and onResume do nothing until that flag is set.
 */
package com.drarelin.base.wall;

import android.util.Log;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.drarelin.base.plugin.XXWallADPluginBase;

public class AdWallBaidu extends XXWallADPluginBase implements PointsUpdateListener{

    private String TAGNAME = "PLQ_TEST 19910227";
    private boolean m_bHadInit = false;
    public void InitWallInfo(){

        Log.i(TAGNAME, TAGNAME + "baidu InitWallInfo");

        m_bHadInit = true;
        //初始化
        OffersManager.setAppSid(m_activity, m_key1);
        OffersManager.setPointsUpdateListener(m_activity, this);
        OffersManager.setUserName(m_activity,m_key2);
    }

    /**
     * nindex is only logged; the same wall is shown for every index.
     */
    public void showWall(int nindex){
        Log.i(TAGNAME,TAGNAME+"baidu showWall: "+nindex);
        if(m_activity != null){
            if(m_bHadInit){
                Log.i(TAGNAME,TAGNAME+"showOffers");
                OffersManager.showOffers(m_activity);
                return;
            }
        }
    }

    public void  onPointsUpdateFailed(String msg){
        Log.i(TAGNAME,TAGNAME+"onPointsUpdateFailed");

    }
    /**
     * Points reported are subtracted from the SDK balance and then passed to GainCoinSucc, so each
     * batch is credited once; zero or negative points are ignored.
     */
    public void  onPointsUpdateSuccess(int points){
        Log.i(TAGNAME,TAGNAME+"onPointsUpdateSuccess"+points);
        if(points > 0){
            // 扣除已获得的积分
            OffersManager.subPoints(m_activity,points);
            // 发送奖励
            m_callback.GainCoinSucc(points,"baidu",19);
        }
    }

    public void onResume() {
        Log.i(TAGNAME,TAGNAME+"onResume");
        if(m_bHadInit){
            // Requests the current balance; the result is expected through the registered listener
            // methods above.
            OffersManager.getPoints(m_activity);
        }
    }

}
