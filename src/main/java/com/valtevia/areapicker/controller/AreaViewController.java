/*
 * Holds a province wheel and a city wheel through weak references, along with a shared data
 * controller, and registers itself as change listener on both wheels; its onChanged body is empty.
 */
package com.valtevia.areapicker.controller;

import java.lang.ref.WeakReference;

import com.valtevia.wheelview.OnWheelChangedListener;
import com.valtevia.wheelview.WheelView;

public class AreaViewController implements OnWheelChangedListener {

	private WeakReference<WheelView> province;
	private WeakReference<WheelView> city;
	private AreaDataController dataController;

	public AreaViewController(WheelView provinceView, WheelView cityView, AreaDataController dataController) {
		// Weak references let the wheels be garbage-collected even while this controller is alive.
		province = new WeakReference<WheelView>(provinceView);
		city = new WeakReference<WheelView>(cityView);
		this.dataController = dataController;
		provinceView.addChangingListener(this);
		cityView.addChangingListener(this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}

	
}
