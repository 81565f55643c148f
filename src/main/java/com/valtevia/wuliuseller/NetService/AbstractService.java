/*
 * Holds the Volley RequestQueue passed in at construction so subclasses can enqueue through
 * mQueue.
 */
package com.valtevia.wuliuseller.NetService;

import com.android.volley.RequestQueue;

/**
 * 超类
 */
@Deprecated
public abstract class AbstractService {
    protected RequestQueue mQueue;

    public AbstractService(RequestQueue queue) {
        mQueue = queue;
    }

    public RequestQueue getQueue() {
        return mQueue;
    }
}
