/*
 * Logging contract with verbose, debug, info, warn and error levels. Each level has a form that
 * also takes a Throwable, and each call returns an int, matching android.util.Log's signatures.
 */
package com.valtevia.wuliuseller.photoview.log;

/**
 * Logger interface for compulsory methods.
 */
public interface Logger {


    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);


    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);


    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
