/*
 * Pages lists of User through PageItemService; request has an empty body, so neither listener is
 * invoked.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Models.User;

import java.util.List;

/**
 * 
 * 骆驼圈Service
 * 
 */
public class CamelPageService extends PageItemService<List<User>> {

	/**
	 * Protected, so only subclasses or this package can construct it.
	 */
	protected CamelPageService(RequestQueue queue) {
		super(queue);
	}

	@Override
	public void request(PageResponse listener, Response.ErrorListener errorListener) {

	}


}
