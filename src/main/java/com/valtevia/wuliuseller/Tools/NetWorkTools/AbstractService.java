/*
 * Keeps a Volley RequestQueue for subclasses to send their requests through.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.android.volley.RequestQueue;

/**
 * Service抽象类
 */

@Deprecated
public abstract class AbstractService {

	protected RequestQueue mQueue;

	public AbstractService(RequestQueue queue) {
		this.mQueue = queue;
	}

	public RequestQueue getQueue() {
		return mQueue;
	}

}
