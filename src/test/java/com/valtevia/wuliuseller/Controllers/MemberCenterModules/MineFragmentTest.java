/*
 * Signs in as the demo account, opens the main screen and switches to the fourth tab before each
 * test. One test checks the account fields the tab shows, and that each of three rows starts its
 * own member-centre screen. The other test edits the stored user, leaves the tab and comes back,
 * and expects the new company name, so the tab must reread the stored user when it is shown again.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules;

import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.IdentifyModules.MoreAuthActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules.MoreUserInfoActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules.MyAccountActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab: the stored account, and the entries to the member-centre screens. */
public class MineFragmentTest extends AppTestBase {

    /**
     * Set fresh in openTab before each test.
     */
    private MainActivity main;

    @Before
    public void openTab() {
        signIn("13800000000", "DEMO_PASSWORD");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_4).performClick();
        // The condition is already true and the result is ignored; the call only runs the waitFor
        // pass before the tab's views are read.
        waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String opened(int id) {
        main.findViewById(id).performClick();
        // Fails with a null pointer if the click started no activity, which makes a dead row fail
        // the test.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndOpensItsScreens() {
        assertEquals("体验用户", text(R.id.tv_mine_name));
        assertEquals("13800000000", text(R.id.tv_mine_phone));
        assertEquals("体验物流有限公司", text(R.id.tv_mine_company));
        assertEquals("已认证", text(R.id.tv_mine_auth_status));

        assertEquals(MyAccountActivity.class.getName(), opened(R.id.rl_mine_account));
        assertEquals(MoreUserInfoActivity.class.getName(), opened(R.id.rl_mine_userinfo));
        assertEquals(MoreAuthActivity.class.getName(), opened(R.id.rl_mine_auth));
    }

    @Test
    public void showsEditsWhenTheTabComesBack() {
        UserSharedPreference usp = new UserSharedPreference(main);
        User user = usp.get();
        user.setCompanyName("体验物流二公司");
        usp.setObjectToPreference(user);
        // Switching to the first tab and back is what must make the tab show the stored edit.
        main.findViewById(R.id.btn_1).performClick();
        main.findViewById(R.id.btn_4).performClick();
        waitFor(() -> true);

        assertEquals("体验物流二公司", text(R.id.tv_mine_company));
    }
}
