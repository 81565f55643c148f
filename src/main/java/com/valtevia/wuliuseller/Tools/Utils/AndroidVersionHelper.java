/*
 * Reports whether the device runs Android API level 16 or later.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.os.Build;

public final class AndroidVersionHelper {

	public static boolean isGreaterThan16() {
		return Build.VERSION.SDK_INT >= 16;
	}
}
