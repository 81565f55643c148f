/*
 * Tests CompanyChooseActivity, which an account with several companies reaches after login.
 * openAfterLogin logs in with a two-company account, checks that login routes here, and builds the
 * screen from the intent that carries the members. Each test then toggles the select image on a
 * row and presses OK, checking either the user fields stored for the chosen member or the toast
 * that asks for a choice.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An account with two companies chooses one after logging in. */
public class CompanyChooseActivityTest extends AppTestBase {

    /**
     * Uses the intent that login started, so the screen gets the members exactly as login passed
     * them.
     */
    private CompanyChooseActivity openAfterLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("13900000002");
        ((EditText) login.findViewById(R.id.password_edit)).setText("li123456");
        login.findViewById(R.id.signin_button).performClick();
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CompanyChooseActivity.class.getName(), intent.getComponent().getClassName());
        CompanyChooseActivity activity = Robolectric.buildActivity(CompanyChooseActivity.class, intent).setup().get();
        // populateItems creates the rows' views, which getChildAt needs under Robolectric.
        shadowOf((ListView) activity.findViewById(R.id.company_name_list)).populateItems();
        return activity;
    }

    @Test
    public void choosingTheSecondCompanyStoresItsMemberAndEntersMain() {
        CompanyChooseActivity activity = openAfterLogin();
        ListView list = (ListView) activity.findViewById(R.id.company_name_list);
        assertEquals(2, list.getChildCount());
        assertEquals("李四供应链有限公司", ((TextView) list.getChildAt(1).findViewById(R.id.company_name)).getText().toString());

        // The select image of the second row chooses that company.
        list.getChildAt(1).findViewById(R.id.company_select_img).performClick();
        activity.findViewById(R.id.company_choose_ok).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new UserSharedPreference(activity).get();
        // Every stored field comes from the chosen member and its company, not from the first one.
        assertEquals("14", user.getMemberId());
        assertEquals(24, user.getCompanyId());
        assertEquals("李四供应链有限公司", user.getCompanyName());
        assertEquals(34, user.getShipperCompanyId());
        assertEquals(1, user.getUserAuthStatus());
        assertEquals(0, user.getShipperType());
        assertEquals("山东省 济南市 历下区", user.getShipperLocation());
    }

    @Test
    public void okWithoutAChoiceAsksForOne() {
        CompanyChooseActivity activity = openAfterLogin();
        ListView list = (ListView) activity.findViewById(R.id.company_name_list);
        // Switching a row on and off again leaves nothing chosen.
        list.getChildAt(0).findViewById(R.id.company_select_img).performClick();
        // The select image toggles, so a second click on the same row clears the choice.
        list.getChildAt(0).findViewById(R.id.company_select_img).performClick();
        activity.findViewById(R.id.company_choose_ok).performClick();

        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing is stored when no company is chosen: the member id stays null.
        assertNull(new UserSharedPreference(activity).get().getMemberId());
    }

    @Test
    public void selectingACompanyWithoutAnIdAsksForOneInsteadOfCrashing() {
        // A member whose company has a name but no id and an empty shipper object, passed straight
        // in as the "membersArr" extra without logging in.
        String members = "[{\"memberId\":\"15\",\"frontCompany\":{\"companyName\":\"王五物流\",\"tmsMemberShipper\":{}}}]";
        CompanyChooseActivity activity = Robolectric.buildActivity(CompanyChooseActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CompanyChooseActivity.class).putExtra("membersArr", members)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.company_name_list);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.company_select_img).performClick();
        // The row can be selected, but OK still answers with the request to choose, as if nothing
        // had been chosen.
        activity.findViewById(R.id.company_choose_ok).performClick();

        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
    }
}
