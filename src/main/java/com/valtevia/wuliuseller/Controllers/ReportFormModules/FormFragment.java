/*
 * Hosts the report centre screen as a fragment of eight tappable rows, each of which opens its own
 * report activity. The rows are looked up once in onCreateView and all share this fragment as
 * their click listener, so onClick dispatches on the view id. The lifecycle and visibility
 * overrides pass their events to the GrowingIO analytics agent after calling the superclass.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport.CustomCallCarActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport.CustomerPlanStatusActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.DriverReport.AllDriverReportActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.DriverReport.SingleDriverReport;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.MyPlanReport.MyPlanPaicheActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.MyPlanReport.MyPlanStatusActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.OrderReport.OrderGoodsCountActivity;
import com.valtevia.wuliuseller.Controllers.ReportFormModules.OrderReport.OrderStatusActivity;
import com.valtevia.wuliuseller.R;

@Instrumented
//报表中心类
public class FormFragment extends Fragment implements View.OnClickListener{
    /**
     * Each field holds one row of the report layout; the fields are only used to attach the click
     * listener.
     */
    private LinearLayout order_status;
    private LinearLayout order_sum;
    private LinearLayout single_driver;
    private LinearLayout all_driver;
    private LinearLayout custom_call_car;
    private LinearLayout custom_plan;
    private LinearLayout goods_call_car;
    private LinearLayout goods_plan;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied against a container.
        View v=inflater.inflate(R.layout.statistics, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        custom_call_car= (LinearLayout) v.findViewById(R.id.custom_call_car);
        custom_plan= (LinearLayout) v.findViewById(R.id.custom_plan);
        // Rows are grouped in pairs, customer plans, own plans, orders and drivers, and each must
        // exist in the statistics layout or the listener call fails.
        custom_call_car.setOnClickListener(this);
        custom_plan.setOnClickListener(this);

        goods_call_car= (LinearLayout) v.findViewById(R.id.goods_call_car);
        goods_plan= (LinearLayout) v.findViewById(R.id.goods_plan);
        goods_call_car.setOnClickListener(this);
        goods_plan.setOnClickListener(this);

        order_status= (LinearLayout) v.findViewById(R.id.order_status);
        order_sum= (LinearLayout) v.findViewById(R.id.order_sum);
        order_status.setOnClickListener(this);
        order_sum.setOnClickListener(this);

        all_driver= (LinearLayout) v.findViewById(R.id.all_driver);
        single_driver= (LinearLayout) v.findViewById(R.id.single_driver);
        all_driver.setOnClickListener(this);
        single_driver.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every id registered in initView has a case here, and any other id falls through with no
        // action.
        switch (v.getId()){
            case R.id.order_status:
                startActivity(new Intent(getContext(), OrderStatusActivity.class));
                break;
            case R.id.custom_call_car:
                startActivity(new Intent(getContext(), CustomCallCarActivity.class));
                break;
            case R.id.custom_plan:
                startActivity(new Intent(getContext(), CustomerPlanStatusActivity.class));
                break;
            case R.id.goods_call_car:
                // The goods rows open the MyPlan report activities, not the ones named after
                // goods.
                startActivity(new Intent(getContext(), MyPlanPaicheActivity.class));
                break;
            case R.id.goods_plan:
                startActivity(new Intent(getContext(), MyPlanStatusActivity.class));
                break;
            case R.id.order_sum:
                startActivity(new Intent(getContext(), OrderGoodsCountActivity.class));
                break;
            case R.id.all_driver:
                startActivity(new Intent(getContext(), AllDriverReportActivity.class));
                break;
            case R.id.single_driver:
                // Each report opens as a fresh activity built from the fragment's context, with no
                // extras, so the target screen chooses its own filters.
                startActivity(new Intent(getContext(), SingleDriverReport.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes are passed on to the analytics agent because a fragment switched
        // by hide or show gets no pause or resume.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported so the agent can track when this page is on screen.
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints from a pager are forwarded as well, covering fragments that stay
        // resumed while off screen.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
