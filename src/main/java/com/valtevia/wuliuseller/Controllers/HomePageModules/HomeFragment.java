/*
 * Builds the home tab from three parts: tiles that each launch a feature screen, a three-page
 * swipe banner with matching dot indicators, and a bell with a red unread badge. onCreateView
 * inflates the layout, reads the stored user once and wires the tiles to onClick. It then attaches
 * MyAdapter over three pages inflated in advance and highlights the first dot. judgeShowRound
 * recounts unread notifications from the local database and rewires the bell. It runs when the
 * view is created, on every resume, when the fragment is shown after being hidden, and whenever a
 * started activity returns a result.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.AdvanceServiceActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules.FinanceActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules.MyCarsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules.MyDriverActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.NotificationModules.NotificationActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsListActivity;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.DatabaseTools.NotifiCationDao;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

@Instrumented
public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    LinearLayout homeCars, homeDriver, netCars, homeGoodsOwner, homeGoods, homeBaseStationLocation, homeJuan, homeFinance;
    UserSharedPreference usp;
    /**
     * Read once in onCreateView, and judgeShowRound relies on this copy. The net-cars tile reads
     * the preference again on each click.
     */
    User user;
    ImageView little_bell;
    TextView roundTextView;
    /**
     * Request code for the driver list. onActivityResult does not branch on it and refreshes the
     * badge for every code.
     */
    public  static final int TO_MY_DRIVER_LIST=100;
    /**
     * Page count shared by the banner adapter and both view arrays, each of which must hold
     * exactly this many entries.
     */
    int count = 3;
    /**
     * Dot indicator views, one per page, filled in onCreateView and restyled by setImage.
     */
    View[] iamges = new View[count];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the XML root element are not applied.
        View v = inflater.inflate(R.layout.fragment_home, null);
        usp=new UserSharedPreference(getActivity());
        user=usp.get();
        little_bell = (ImageView) v.findViewById(R.id.little_bell);
        roundTextView = (TextView) v.findViewById(R.id.roundText);
        homeCars = (LinearLayout) v.findViewById(R.id.home_cars);
        homeDriver = (LinearLayout) v.findViewById(R.id.home_driver);
        netCars = (LinearLayout) v.findViewById(R.id.net_cars);
        homeGoodsOwner = (LinearLayout) v.findViewById(R.id.home_goods_owner);
        homeGoods = (LinearLayout) v.findViewById(R.id.home_goods);
        homeBaseStationLocation = (LinearLayout) v.findViewById(R.id.home_base_station_location);
        homeJuan=(LinearLayout)v.findViewById(R.id.home_juan);
        homeFinance=(LinearLayout)v.findViewById(R.id.home_finance);
        homeFinance.setOnClickListener(this);
        homeCars.setOnClickListener(this);
        homeDriver.setOnClickListener(this);
        netCars.setOnClickListener(this);
        homeGoods.setOnClickListener(this);
        homeGoodsOwner.setOnClickListener(this);
        homeJuan.setOnClickListener(this);
        homeBaseStationLocation.setOnClickListener(this);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        View view = inflater.inflate(R.layout.fragment_home_1, null);
        views[0] = view;
        view = inflater.inflate(R.layout.fragment_home_2, null);
        views[1] = view;
        view = inflater.inflate(R.layout.fragment_home_3, null);
        views[2] = view;
        // The three pages are stored in views before the adapter is attached, because
        // instantiateItem reads them as soon as the pager lays out.
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        iamges[0] = v.findViewById(R.id.circle1);
        iamges[1] = v.findViewById(R.id.circle2);
        iamges[2] = v.findViewById(R.id.circle3);
        // Highlights the first dot to match setCurrentItem(0) above; later changes arrive through
        // onPageSelected.
        setImage(0);

        judgeShowRound();

        return v;
    }

    private ViewPager viewPager;
    /**
     * Banner pages inflated in advance. The adapter reuses these same instances, adding them to
     * the pager and removing them rather than creating new ones.
     */
    private View[] views = new View[count];
    /**
     * Serves the three fixed pages. Each page's own View is returned as its key, so
     * isViewFromObject reduces to an identity check.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because getCount returns count, positions run from 0 to count-1 and the modulo
            // leaves them unchanged; for example, position 2 maps to views[2].
            container.removeView(views[position % count]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position % count], 0);
            return views[position % count];
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.home_cars:
                intent = new Intent(getActivity(), MyCarsActivity.class);
                startActivity(intent);
                break;
            case R.id.home_driver:
                intent = MyDriverActivity.buildIntent(getActivity(), false);
                startActivityForResult(intent,TO_MY_DRIVER_LIST);
                break;
            case R.id.net_cars:
                // Reads the preference again instead of the cached user, so it sees a status saved
                // after the fragment was created. Only status 3 opens car search; any other value
                // shows a toast asking the company to submit certification first.
                if(usp.get().getUserAuthStatus()!=3){
                    ToastUtils.TShortCenter(getActivity(),"贵公司还未实名认证，请到我的-认证资料提交认证");
                }
                else    {
                    intent = new Intent(getActivity(), SearchCarActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.home_goods_owner:
                intent = new Intent(getActivity(), ShipperGoodsListActivity.class);
                startActivity(intent);
                break;
            case R.id.home_goods:
                intent = new Intent(getActivity(), GoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.home_base_station_location:
                intent = new Intent(getActivity(), AdvanceServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.home_finance:
                intent = new Intent(getActivity(), FinanceActivity.class);
                startActivity(intent);
                break;
            case R.id.home_juan:
                intent = new Intent(getActivity(), CamelRingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the dot at index p the filled drawable and every other dot the outline drawable. With
     * p = 1, dots 0 and 2 are outlined and dot 1 is filled; a p outside 0 to 2 leaves all three
     * outlined.
     */
    void setImage(int p) {
        for (int i = 0; i < iamges.length; i++) {
            if (i != p)
                iamges[i].setBackgroundResource(R.drawable.circle_white);
            else
                iamges[i].setBackgroundResource(R.drawable.circle_white_full);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Refreshes the badge each time the fragment resumes, for example after returning from a
        // screen started without a result.
        judgeShowRound();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step with the page the user swiped to.
        setImage(position);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("OrderListFragment", "onActivityResult+requestCode" + requestCode + "resultCode" + resultCode);
        // Runs for every request code, including TO_MY_DRIVER_LIST and the bell's 555, so any
        // returning screen updates the unread count.
        judgeShowRound();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not resume it, so this branch refreshes the badge
        // when the home tab is shown again.
        if(!hidden){
            judgeShowRound();
        }
    }
    public void judgeShowRound(){
        // An empty or null member id counts as not logged in. In that case the badge is left
        // unchanged and the bell opens the login screen.
        if(!TextUtils.isEmpty(user.getMemberId())){
            String showRoundText = "";
            NotifiCationDao dao = new NotifiCationDao(getActivity());
            String[] messageType = new String[]{"1002", "1001"
                    , "3001", "3002", "4001"
                    , "4002", "2001", "5001"};
            // Counts stored notifications whose type is one of the eight listed codes, using the
            // DAO.
            int showNumber = dao.checkcount(messageType);
            Log.i("showSum", String.valueOf(showNumber));
            if (showNumber > 0) {
                // The badge holds a single character: counts from 1 to 9 are shown as the digit,
                // and anything above 9 as "N". For example, 4 shows "4" and 12 shows "N".
                if(showNumber>9){
                    showRoundText = "N";
                }
                else{
                    showRoundText=String.valueOf(showNumber);
                }
                roundTextView.setText(showRoundText);
                roundTextView.setBackgroundResource(R.drawable.round_background_red);
                roundTextView.setGravity(Gravity.CENTER);
                roundTextView.setVisibility(View.VISIBLE);
            }
            // Each call replaces the earlier listeners, so repeated refreshes do not stack
            // handlers.
            roundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(getActivity(), NotificationActivity.class);
                    startActivity(intent);
                }
            });
            little_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(getActivity(), NotificationActivity.class);
                    // Started for a result with code 555, so returning from the notification list
                    // triggers onActivityResult and the badge is recounted. The badge click above
                    // uses plain startActivity and depends on onResume instead.
                    startActivityForResult(intent,555);
                }
            });
            // A count of zero hides the badge with INVISIBLE, which keeps its space in the layout.
            if (showNumber < 1)
                roundTextView.setVisibility(View.INVISIBLE);
        }
        else{
            little_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
