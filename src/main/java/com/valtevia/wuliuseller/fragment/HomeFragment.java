/*
 * Home tab with a three-page swipeable banner and dot indicators, five shortcut tiles that each
 * open an activity, and a bell with an unread badge. onCreateView pre-inflates the banner pages
 * into views and attaches MyAdapter, which adds and removes those same View objects as the pager
 * asks. Page changes reach onPageSelected, which fills the matching dot through setImage.
 * judgeShowRound recounts notifications and rewires the bell. It runs on creation, on resume, when
 * the fragment is unhidden and when any activity result returns.
 */
package com.valtevia.wuliuseller.fragment;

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

import com.valtevia.wuliuseller.Db.NotifiCationDao;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.Camel.CamelRingActivity;
import com.valtevia.wuliuseller.activity.LoginActivity;
import com.valtevia.wuliuseller.activity.Motorcade.MyMotorcadeActivity;
import com.valtevia.wuliuseller.activity.Motorcade.SearchCarActivity;
import com.valtevia.wuliuseller.activity.NotificationActivity;
import com.valtevia.wuliuseller.activity.goods.GoodsActivity;
import com.valtevia.wuliuseller.activity.shippergoods.ShipperGoodsListActivity;
import com.valtevia.wuliuseller.model.User;

public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    UserSharedPreference usp;
    User user;
    ImageView little_bell;
    TextView roundTextView;
    //======viewpager=====
    int count = 3;
    View[] iamges = new View[count];
    /**
     * Pre-inflated banner pages, kept for the view's lifetime so the adapter re-adds the same
     * instances.
     */
    private View[] views = new View[count];
    private ViewPager viewPager;
    LinearLayout home_cars;
    LinearLayout home_car;
    LinearLayout home_goods;
    LinearLayout home_goods_owner;
    LinearLayout home_juan;
    LinearLayout home_placeholder2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        usp = new UserSharedPreference(getActivity());
        // The user is read only here, so judgeShowRound works from the login state as of view
        // creation.
        user = usp.get();
        little_bell = (ImageView) v.findViewById(R.id.little_bell);
        roundTextView = (TextView) v.findViewById(R.id.roundText);

        home_cars = (LinearLayout) v.findViewById(R.id.home_cars);
        home_car = (LinearLayout) v.findViewById(R.id.home_car);
        home_goods = (LinearLayout) v.findViewById(R.id.home_goods);
        home_juan = (LinearLayout) v.findViewById(R.id.home_juan);
        home_goods_owner = (LinearLayout) v.findViewById(R.id.home_goods_owner);

        home_car.setOnClickListener(this);
        home_cars.setOnClickListener(this);
        home_goods.setOnClickListener(this);
        home_goods_owner.setOnClickListener(this);
        home_juan.setOnClickListener(this);
        // Pages are inflated with no parent; the pager attaches them later in
        // MyAdapter.instantiateItem.
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        View view = inflater.inflate(R.layout.fragment_home_1, null);
        views[0] = view;
        view = inflater.inflate(R.layout.fragment_home_2, null);

        views[1] = view;
        view = inflater.inflate(R.layout.fragment_home_3, null);
        views[2] = view;
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        iamges[0] = v.findViewById(R.id.circle1);
        iamges[1] = v.findViewById(R.id.circle2);
        iamges[2] = v.findViewById(R.id.circle3);
        // The first dot is marked directly rather than waiting on a page-change callback for the
        // starting page.
        setImage(0);
        // Relies on little_bell and roundTextView, which are found above.
        judgeShowRound();

        return v;
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id not listed, and the check below then skips startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.home_cars://-----我的车队
                intent = new Intent(getActivity(), MyMotorcadeActivity.class);
                break;
            case R.id.home_car://-----找车

                intent = new Intent(getActivity(), SearchCarActivity.class);
                break;
            case R.id.home_goods://-----我的货源
                intent = new Intent(getActivity(), GoodsActivity.class);
                break;
            case R.id.home_goods_owner://-----货主货源
                intent = new Intent(getActivity(), ShipperGoodsListActivity.class);
                break;
            case R.id.home_juan://-----骆驼圈
                intent = new Intent(getActivity(), CamelRingActivity.class);
                break;
        }
        if (intent != null)
            startActivity(intent);

    }

    /**
     * Fills the dot at index i and outlines the rest; for i = 1, dots 0 and 2 get circle_white and
     * dot 1 gets circle_white_full. An i outside 0 to count - 1 outlines every dot.
     */
    void setImage(int i) {
        for (int j = 0; j < count; j++) {
            if (j != i) {
                iamges[j].setBackgroundResource(R.drawable.circle_white);
            } else {
                iamges[j].setBackgroundResource(R.drawable.circle_white_full);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setImage(position);
    }

    /**
     * Serves the fixed pages from views; getCount returns count, so position is always 0 to count
     * - 1 and position % count equals position.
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
            container.removeView(views[position % count]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored page at index 0 and returns the View itself as the key that
            // isViewFromObject compares by identity.
            container.addView(views[position % count], 0);
            return views[position % count];
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        judgeShowRound();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("OrderListFragment", "onActivityResult+requestCode"+requestCode+"resultCode"+ resultCode);
        // Runs for every result regardless of requestCode, including the bell's request 555.
        judgeShowRound();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recounts when the parent shows this fragment again after hiding it.
        if(!hidden){
            judgeShowRound();
        }
    }

    /**
     * A non-empty member id counts as logged in. The DAO counts stored notifications with the
     * listed type codes, and the badge shows that count or N above 9: 3 shows "3" and 12 shows
     * "N". Both listeners are replaced on each call.
     */
    public void judgeShowRound(){
        if (!TextUtils.isEmpty(user.getMemberId())) {
            NotifiCationDao dao = new NotifiCationDao(getActivity());

            int countText = dao.checkcount(new String[]{"1002", "1001", "3001", "3002", "4001", "4002", "2001", "5001"});
            Log.i("showSum",String.valueOf(countText));
            if (countText > 0) {
                // more than one digit is shown as "N"
                String showRoundText;
                if (countText > 9) {
                    showRoundText = "N";
                } else {
                    showRoundText = String.valueOf(countText);
                }
                roundTextView.setText(showRoundText);
                roundTextView.setBackgroundResource(R.drawable.round_background_red);
                roundTextView.setGravity(Gravity.CENTER);
                roundTextView.setVisibility(View.VISIBLE);
            }
            roundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), NotificationActivity.class);
                    startActivity(intent);
                }
            });
            // The bell starts NotificationActivity for a result, so onActivityResult recounts on
            // return; the badge click uses startActivity and relies on onResume instead.
            little_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), NotificationActivity.class);
                    startActivityForResult(intent, 555);
                }
            });
            // INVISIBLE hides the badge when the count is 0 but keeps its space in the layout.
            if (countText < 1) roundTextView.setVisibility(View.INVISIBLE);
        } else {
            little_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
