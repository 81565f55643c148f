/*
 * Callback contract for asking for a discussion on the item at a given list position.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

public interface CamelDiscussCallBack {
    public abstract void discuss(int position);
}
