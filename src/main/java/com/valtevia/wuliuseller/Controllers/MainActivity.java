/*
 * Hosts the four bottom tabs as fragments that are all added up front and switched by hide/show.
 * onCreate sends a user without a saved memberId to LoginActivity, starts push and location
 * updates, and uploads each location fix together with the saved token and memberId. onNewIntent
 * and handlerNotifiMessage switch tabs, or refresh the order tab, according to intent extras. The
 * static token helpers let other screens trigger automatic re-login.
 */
package com.valtevia.wuliuseller.Controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.HomeFragment;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.AutoReloginActivity;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MineFragment;
import com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragment;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.FormFragment;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UserService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.LocationManager;
import com.valtevia.wuliuseller.Tools.Utils.PushHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Indexed the same way as fragments: btn_1 home, btn_2 order, btn_4 mine, btn_3 form. Note
     * that btn_4 sits at index 2.
     */
    private RelativeLayout[] tabs;
    /**
     * index is the tab requested next, and currentIndex is the tab being shown; setTab makes them
     * equal again.
     */
    private int index = 0;
    private int currentIndex = 0;
    private long exitTime = 0;
    private Fragment[] fragments;
    UserSharedPreference usp;
    /**
     * Kept as a field so onDestroy can unregister the same listener instance.
     */
    private BDLocationListener listener;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Dropping the saved fragment state stops the support library from restoring the old
            // fragments. Without it, they would be stacked under the fresh ones that initView
            // adds.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        DateUtils.dateToString(1451145600);
        initView();
        usp = new UserSharedPreference(MainActivity.this);
        User user = usp.get();
        // Without a saved user that has a memberId, the task is cleared and LoginActivity is
        // started, though the rest of onCreate still runs.
        if (user != null && user.getMemberId() != null) {
            this.memberId = user.getMemberId();
            Log.i("memberId","memberId:"+memberId);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        //开启推送服务
        PushHelper.startPush(this);


        listener = new LocationManager.LocationListener() {


            @Override
            public void onLocation(BDLocation location) {
                // The user is read from preferences on each fix rather than cached, so a later
                // login or logout is seen. A fix is uploaded only when the memberId and the
                // location are both non-null.
                if (usp.get() != null && usp.get().getMemberId()!=null) {
                    if (location != null ) {
                        new UserService().sendGps((usp.get().getToken()), CommonUtils.getImel(getApplicationContext()), usp.get().getMemberId(), location.getLongitude(), location.getLatitude());
                    }
                  }else {
                    Log.i(TAG, "user memberid is null");
                }

            }

            @Override
            public void onLocationFailed(BDLocation location) {

            }
        };
        // The listener is registered before start and requestLocation so that the first fix is
        // delivered to it.
        LocationManager.getInstance(this).registerLocationListener(listener);
        LocationManager.getInstance(this).start();
        LocationManager.getInstance(this).requestLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(this).unRegisterLocationListener(listener);
    }

    private void initView() {
       tabs = new RelativeLayout[4];
        tabs[0] = (RelativeLayout) findViewById(R.id.btn_1);
        tabs[1] = (RelativeLayout) findViewById(R.id.btn_2);
        tabs[2] = (RelativeLayout) findViewById(R.id.btn_4);
        tabs[3] = (RelativeLayout) findViewById(R.id.btn_3);

        tabs[0].setSelected(true);
        HomeFragment homeFragment = new HomeFragment();
        OrderFragment orderFragment = new OrderFragment();
        MineFragment mineFragment = new MineFragment();
        FormFragment formFragment = new FormFragment();

        fragments = new Fragment[]{homeFragment, orderFragment, mineFragment, formFragment} ;

       // All four fragments are added in one transaction and three are hidden. Switching tabs then
       // only toggles visibility, so each fragment keeps its state.
       getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.realtabcontent, homeFragment)
                .add(R.id.realtabcontent, orderFragment)
                .add(R.id.realtabcontent, mineFragment)
                .add(R.id.realtabcontent, formFragment)

                .hide(orderFragment)
                .hide(formFragment)
                .hide(mineFragment).show(homeFragment).commit();
    }

    public void onTabClick(View tab) {
        switch (tab.getId()) {
            case R.id.btn_1:
                index = 0;
                break;
            case R.id.btn_2:
                index = 1;
                break;
            case R.id.btn_4:
                index = 2;
                break;
            case R.id.btn_3:
                index = 3;
                break;

            default:
                break;
        }

        setTab();
    }

    private void setTab() {
        // Example: currentIndex 0 and btn_3 tapped gives index 3. Home is hidden, form is shown,
        // tabs[0] is deselected and tabs[3] is selected. Tapping the current tab skips the
        // transaction and only re-applies the selection.
        if (currentIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentIndex]);
            // Adds the fragment only if it is missing, since adding an already-added fragment
            // would throw.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.realtabcontent, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        tabs[currentIndex].setSelected(false);

        tabs[index].setSelected(true);

        currentIndex = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Unlike LoginActivity, this returns true for the back key, so the event is consumed
            // and the default back action never runs.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }




    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }
    }

    /**
     * tabId is an index into tabs and fragments (0 to 3), not a view ID.
     */
    public void setCurrentTab(int tabId) {
        this.index = tabId;
        setTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handlerNotifiMessage(intent);

        // isRefresh switches to the order tab and asks it to refresh the status given by
        // "orderStatus", which defaults to 0. This runs after the notification handling, so it
        // wins when both are present.
        boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
        int currentItem = intent.getIntExtra("orderStatus", 0);
        if (isRefresh) {
            setCurrentTab(1);
            ((OrderFragment) fragments[1]).refresh(currentItem);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order list's adapter starts the track screen from this activity under 1001.
        if (requestCode == 1001 && data != null) {
            ((OrderFragment) fragments[1]).refreshListItem(resultCode, data);
        }
    }

    private void handlerNotifiMessage(Intent intent) {
        // -1 means the extra is absent. Codes 1001 and 2002 select the home tab, 3002 selects the
        // order tab, and other codes are ignored.
        int msgCode = intent.getIntExtra("msgCode", -1);

        if(msgCode != -1) {

            Log.i(TAG, "handle msgCode :" + msgCode);

            switch (msgCode) {
                case 1001:
                    setCurrentTab(0);
                    break;
                case 2002:
                    setCurrentTab(0);
                    break;
                case 3002:
                    setCurrentTab(1);
                    break;
            }
        }
    }

    /**
     * Response code 300 opens the auto re-login screen; a null context is ignored.
     */
    public static void tokenFailure(int respCode,Context context){
        if (respCode == 300&&context!=null) {
           AutoReloginActivity.startAutoReloginActivity(context);
        }
    }

    public static void tokenFailureMsg(String message,Context context){
        // Only an exact match with the "login expired, please log in again" message starts
        // re-login.
        if("登陆已过期，请重新登陆".equals(message)&&context!=null){
            AutoReloginActivity.startAutoReloginActivity(context);
        }
    }

}
