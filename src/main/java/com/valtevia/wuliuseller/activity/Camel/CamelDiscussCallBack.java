/*
 * Callback with one method, discuss, that receives an int position.
 */
package com.valtevia.wuliuseller.activity.Camel;

public interface CamelDiscussCallBack {

    public void discuss(int position);
}
