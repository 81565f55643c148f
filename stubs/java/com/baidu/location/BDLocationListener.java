// Stand-in for the Baidu Location SDK's BDLocationListener (not served by any registry): receives the fixes a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
