/*
 * Wraps each android.util.Log level, with and without a Throwable, replacing a null tag with "log"
 * and a null message with "this log is null" before logging, and returns Log's result.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.util.Log;

public class LogUtils {
	public static int i(String tag,String msg){
		tag = (tag == null?"log":tag);
		// Only this two-argument info method also treats an empty message as missing; the others
		// pass "" through.
		msg = (msg != null && !"".equals(msg)?msg:"this log is null");
		return Log.i(tag, msg);
	}
	public static int e(String tag,String msg){
		tag = (tag == null?"log":tag);
		msg = (msg != null?msg:"this log is null");
		return Log.e(tag, msg);
	}
	public static int w(String tag,String msg){
		tag = (tag == null?"log":tag);
		msg = (msg != null?msg:"this log is null");
		return Log.w(tag, msg);
	}
	public static int d(String tag,String msg){
		tag = (tag == null?"log":tag);
		msg = (msg != null?msg:"this log is null");
		return Log.d(tag, msg);
	}
	public static int v(String tag,String msg){
		tag = (tag == null?"log":tag);
		msg = (msg != null?msg:"this log is null");
		return Log.v(tag, msg);
	}



	 /**
	  * The Throwable overloads pass tr through unchanged; only the tag and message get defaults.
	  */
	 public static int v(String tag, String msg, Throwable tr) { 

         tag = (tag == null?"log":tag); 

         msg = (msg != null?msg:"this log is null"); 

	 return Log.v(tag, msg, tr); 

}

	 public static int i(String tag, String msg, Throwable tr) { 

         tag = (tag == null?"log":tag); 

         msg = (msg != null?msg:"this log is null"); 

	 return Log.i(tag, msg, tr); 

}

	 public static int d(String tag, String msg, Throwable tr) { 

         tag = (tag == null?"log":tag); 

         msg = (msg != null?msg:"this log is null"); 

	 return Log.d(tag, msg, tr); 

}

	 public static int w(String tag, String msg, Throwable tr) { 

         tag = (tag == null?"log":tag); 

         msg = (msg != null?msg:"this log is null"); 

	 return Log.w(tag, msg, tr); 

}

	 public static int e(String tag, String msg, Throwable tr) { 

         tag = (tag == null?"log":tag); 

         msg = (msg != null?msg:"this log is null"); 

	 return Log.e(tag, msg, tr); 

}



}
