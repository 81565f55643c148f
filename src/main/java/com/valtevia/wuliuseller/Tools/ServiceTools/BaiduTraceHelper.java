/*
 * Keeps one lazily created Baidu trace client shared by all callers and uses it to query the
 * processed history track of an entity over a time range. stopTrack releases the client, and
 * queryEntityList does nothing.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnTrackListener;

/**
 * @Description: 百度轨迹工具类
 */
public class BaiduTraceHelper {
    private static String TAG = "BaiduTrace";
    private static long baiduServiceId = 118240;
    public static LBSTraceClient client;
    public static void queryEntityList(Context context){
    }

    /**
     * Synchronized so that concurrent first calls create only one client; after stopTrack, the
     * next query builds a new one.
     */
    public static synchronized void queryHistoryTrack(Context context,int simplereturn,int startTime,int endTime,String entityName,
                                                      OnTrackListener onTrackListener){
        if (client == null) {
            client = new LBSTraceClient(context.getApplicationContext());
        }
        client.queryProcessedHistoryTrack(baiduServiceId,entityName,simplereturn,1, startTime, endTime,1000,1,onTrackListener);
    }

    public static void stopTrack(){
        if(client != null){
            client.onDestroy();
            client = null;
        }
    }




}
