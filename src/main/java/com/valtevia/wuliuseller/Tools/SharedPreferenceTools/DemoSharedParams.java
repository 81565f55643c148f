/*
 * Store over the preferences file "123" whose methods keep no data: loading returns a new User
 * with no fields set, saving writes nothing, and get returns null instead of loading.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools;

import android.content.Context;

import com.valtevia.wuliuseller.Models.User;

public class DemoSharedParams extends AbstractSharedHelper<User> {
    public DemoSharedParams(Context c) {
        super(c);
    }

    @Override
    String getName() {
        return "123";
    }

    @Override
    public User loadFormPreference() {
        User m = new User();
        String data = sp.getString("123", "456");
        return m;
    }

    @Override
    public void setObjectToPreference(User data) {
    }

    @Override
    public User get() {
        return null;
    }
}
