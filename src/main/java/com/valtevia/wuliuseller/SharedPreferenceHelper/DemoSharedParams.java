/*
 * User helper bound to the private preferences file named "123". It relies on the base class to
 * open the file and to clear it.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper;

import android.content.Context;

import com.valtevia.wuliuseller.model.User;

public class DemoSharedParams extends AbstractSharedHelper<User> {
	public DemoSharedParams(Context mContext) {
		super(mContext);
	}

	@Override
	String getName() {
		return "123";
	}

	@Override
	public User get() {
		return null;
	}

	@Override
	public User loadFormPreference() {
		User user=new User();
		sp.getString("123","456");

		return user;
	}

	@Override
	public void setObjectToPreference(User user) {

	}
}
