/*
 * Tab page that shows the stored user's name, phone, company and verification status, with entries
 * to three screens. showUser fills the views by reading the stored user each time, and it runs on
 * creation, on resume and whenever the tab is shown again. authStatusText maps status codes to
 * labels and is also used by MoreAuthActivity. The GrowingIO agent is told about clicks and about
 * resume, pause, hidden and visibility changes.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.IdentifyModules.MoreAuthActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules.MoreUserInfoActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules.MyAccountActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

/**
 * "我的" tab: the stored user's name, company and verification status, and the entries to the
 * account screen, the profile screen and the verification documents. Logging out is done from
 * the account and profile screens.
 */
@Instrumented
public class MineFragment extends Fragment implements View.OnClickListener {
    private TextView tvName, tvPhone, tvCompany, tvAuthStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, null);
        tvName = (TextView) v.findViewById(R.id.tv_mine_name);
        tvPhone = (TextView) v.findViewById(R.id.tv_mine_phone);
        tvCompany = (TextView) v.findViewById(R.id.tv_mine_company);
        tvAuthStatus = (TextView) v.findViewById(R.id.tv_mine_auth_status);
        v.findViewById(R.id.rl_mine_account).setOnClickListener(this);
        v.findViewById(R.id.rl_mine_userinfo).setOnClickListener(this);
        v.findViewById(R.id.rl_mine_auth).setOnClickListener(this);
        showUser();
        return v;
    }

    /**
     * Reads the stored user afresh, so edits saved by the screens opened from here show once the
     * tab is visible again.
     */
    private void showUser() {
        User user = new UserSharedPreference(getActivity()).get();
        // Falls back to the nick name when the name is empty or null.
        tvName.setText(TextUtils.isEmpty(user.getName()) ? user.getNickName() : user.getName());
        // The login name, which MoreUpdatePhoneActivity replaces with the new phone number.
        tvPhone.setText(user.getUserName());
        tvCompany.setText(user.getCompanyName());
        tvAuthStatus.setText(authStatusText(user.getUserAuthStatus()));
    }

    /**
     * Verification status codes: 2 in review, 3 verified, 4 rejected, anything else not verified.
     */
    public static String authStatusText(int status) {
        switch (status) {
            case 2:
                return "认证中";
            case 3:
                return "已认证";
            case 4:
                return "认证失败";
            default:
                return "未认证";
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_mine_account:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.rl_mine_userinfo:
                startActivity(new Intent(getActivity(), MoreUserInfoActivity.class));
                break;
            case R.id.rl_mine_auth:
                startActivity(new Intent(getActivity(), MoreAuthActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Covers the return from an activity opened here, when the fragment is resumed rather than
        // shown again.
        showUser();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        // Tabs are switched by hide/show, which gives no onResume.
        if (!hidden) {
            showUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
