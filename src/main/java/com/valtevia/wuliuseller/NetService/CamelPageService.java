/*
 * Specializes PageItemService to pages of User lists; its request override has an empty body, so
 * neither listener is called.
 */
package com.valtevia.wuliuseller.NetService;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.valtevia.wuliuseller.model.User;

import java.util.List;

public class CamelPageService extends PageItemService<List<User>> {
    protected CamelPageService(RequestQueue queue) {
        super(queue);
    }

    @Override
    public void request(PageResponse listener, Response.ErrorListener errorListener) {
    }
}
