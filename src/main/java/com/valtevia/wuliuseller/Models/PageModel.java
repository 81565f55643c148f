package com.valtevia.wuliuseller.Models;

/**
 * Paging state of a list request. Pages are numbered from 1, and a new model asks for page 1.
 * page and pageNum are one value under two names.
 */
public class PageModel {

    private int pageNum = 1;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPage() {
        return pageNum;
    }

    public void setPage(int page) {
        this.pageNum = page;
    }

    public void nextPage() {
        pageNum++;
    }

    /**
     * Undoes nextPage after a page failed to load; never goes below page 1.
     */
    public void canCelPage() {
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
