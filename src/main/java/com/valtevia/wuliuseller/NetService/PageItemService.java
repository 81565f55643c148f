/*
 * Keeps a one-based page counter for paged list requests. reset rewinds it to 1 before requesting,
 * nextpage requests with the current value, and a PageResponse listener advances it by one on each
 * response. Subclass request implementations read getPage to choose the page.
 */
package com.valtevia.wuliuseller.NetService;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * @Title: PageItemService
 * @Package com.valtevia.wuliuseller.NetService
 */
public abstract class PageItemService<T> extends AbstractService {

    private int page = 1;

    protected PageItemService(RequestQueue requestQueue) {
        super(requestQueue);
    }

    private void reset() {
        page = 1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void nextpage(PageResponse<T> response, Response.ErrorListener errorListener) {
        request(response, errorListener);
    }

    public void reset(PageResponse<T> response, Response.ErrorListener errorListener) {
        reset();
        request(response, errorListener);
    }

    public abstract void request(PageResponse response, Response.ErrorListener errorListener);


    protected class PageResponse<T> implements Response.Listener<T> {

        @Override
        public void onResponse(T arg0) {
            // Changes the enclosing service's counter; a subclass that overrides onResponse
            // without calling super stops the page from advancing.
            page++;

        }


    }

}
