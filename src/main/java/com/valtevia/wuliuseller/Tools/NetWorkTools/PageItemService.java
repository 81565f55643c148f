/*
 * Keeps a 1-based page counter for paged list requests whose actual request is built by subclasses
 * in request. nextpage asks for the current page, and reset(listener, errorListener) first sets
 * the counter back to 1. The counter only advances when a PageResponse receives a response.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * Description:
 * 分页列表的连接器，负责进行数据的分页请求，继续请求下一页，并在请求后累加页数
 */
public abstract class PageItemService<T> extends AbstractService {
    /**
     * 当前分页,页码从 1 开始
     */
    private int page = 1;

    protected PageItemService(RequestQueue queue) {
        super(queue);
    }

    /**
     * 重置页数
     */
    private void reset() {
        page = 1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 请求下一页数据
     */
    public void nextpage(PageResponse<T> listener, Response.ErrorListener errorListener) {
        request(listener, errorListener);

    }


    public void reset(PageResponse<T> listener, Response.ErrorListener errorListener) {
        reset();
        request(listener, errorListener);
    }

    public abstract void request(PageResponse listener, Response.ErrorListener errorListener);


    /**
     * 代理对象,代理原 Listener,响应时累加页数
     *
     * @param <T>
     */
    protected class PageResponse<T> implements Response.Listener<T> {
        @Override
        public void onResponse(T response) {
            // Advancing here rather than in nextpage means a failed request does not skip a page.
            page += 1;
        }
    }
}
