/*
 * Shows a dispatch report as a table: a fixed left column of row labels and a horizontally
 * scrolling data area, with a header that holds column titles and a row of totals. onCreate takes
 * the first date range from the top statistics bar, builds the table, posts one query with the
 * dates, the selected owner id and the company id, and separately loads the owner list into the
 * bar. A search from the bar overwrites the three filter fields and queries again with a progress
 * dialog. The two lists given to the adapters are cleared and refilled in place, and both adapters
 * are then notified. Subclasses change the title, header texts, model class, totals and endpoint
 * by overriding the protected hooks.
 */
package com.valtevia.wuliuseller.Controllers.ReportFormModules.CustomerPlanReport;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.toolview.TopStatisticsViewController;
import com.valtevia.wuliuseller.Controllers.toolview.excelview.NoscrollListView;
import com.valtevia.wuliuseller.Controllers.toolview.excelview.SyncHorizontalScrollView;
import com.valtevia.wuliuseller.Models.FormModels.CownerListModel;
import com.valtevia.wuliuseller.Models.FormModels.CustomerPaicheModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.NoScrollDataAdapter;
import com.valtevia.wuliuseller.adapter.NoScrollLeftAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomCallCarActivity extends AppCompatActivity {

    protected TopBarController topBarController;

    protected NoscrollListView mLeftListView;//固定日期列
    protected NoscrollListView mDataListView;//需要滚动的数据列

    protected NoScrollLeftAdapter leftAdapter;//固定列表的adapter
    /**
     * Holds one split_dt value for each row in mDataList, at the same index. Both lists are filled
     * together, so after a successful load they have the same length.
     */
    protected ArrayList<String> mDateList;//固定列的数据
    protected NoScrollDataAdapter dataAdapter;//可以滚动的adapter
    /**
     * A raw list whose element type is set by the subclass in use: CustomerPaicheModel here.
     * calculateTotalCount casts each element, so an element of any other type throws
     * ClassCastException.
     */
    protected ArrayList mDataList;//可滚动的数据

    protected SyncHorizontalScrollView mHeaderHorizontal;//判断滚动同步
    protected SyncHorizontalScrollView mDataHorizontal;//判断滚动同步

    protected TopStatisticsViewController topStatisticsViewController;

    protected UserSharedPreference usp;
    protected String StartDate;
    protected String EndDate;
    /**
     * Starts empty and is sent with every request until a search callback replaces it.
     */
    protected String CownerId = "";
    /**
     * Assigned only when showProgress is true, and the callbacks dismiss it only in that case, so
     * the first load from onCreate runs without a dialog.
     */
    protected ProgressDialog progressDialog;
    protected ArrayList<CownerListModel> cownerArrayList;

    /**
     * The bottom row of the header holds the column totals; this class fills the first five, and
     * the sixth is set only by subclasses.
     */
    protected TextView tv_data_bottom;
    protected TextView tv_data_bottom1;
    protected TextView tv_data_bottom2;
    protected TextView tv_data_bottom3;
    protected TextView tv_data_bottom4;
    protected TextView tv_data_bottom5;

    protected TextView tv_data_top;
    protected TextView tv_data_top1;
    protected TextView tv_data_top2;
    protected TextView tv_data_top3;
    protected TextView tv_data_top4;
    protected TextView tv_data_top5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_call_car);
        // The lists must exist before initView, which hands them to the adapters.
        mDataList = new ArrayList<>();
        mDateList = new ArrayList<String>();
        usp = new UserSharedPreference(this);
        topBarController = new TopBarController(this);
        topStatisticsViewController = new TopStatisticsViewController(this);
        initTopTitle();
        // The initial date range comes from the bar before the first fetch. That fetch passes
        // false, so it shows no dialog.
        StartDate = topStatisticsViewController.getStartDate();
        EndDate = topStatisticsViewController.getEndDate();
        initView();
        fatchData(false);
        // Runs independently of the data request; neither response depends on the other arriving
        // first.
        getAllCownerList();
    }

    /**
     * 设置顶部标题
     */
    protected void initTopTitle() {
        // fatchData reads StartDate, EndDate and CownerId when it builds each request, so the
        // callback stores them before calling it.
        topStatisticsViewController.setSearchCallBack(new TopStatisticsViewController.SearchCallBack() {
            @Override
            public void onSearch(String CownerId, String StartDate, String EndDate) {
                CustomCallCarActivity.this.CownerId = CownerId;
                CustomCallCarActivity.this.StartDate = StartDate;
                CustomCallCarActivity.this.EndDate = EndDate;
                fatchData(true);
            }
        });
        topBarController.setTitle("派车统计");
    }

    /**
     * 设置界面
     */
    private void initView() {
        // These must be found first, because setHeaderLayout and setLastHidden look up their views
        // inside mHeaderHorizontal.
        mLeftListView = (NoscrollListView) findViewById(R.id.lv_left);//固定日期
        mDataListView = (NoscrollListView) findViewById(R.id.lv_data);//需要滚动的数据
        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);

        // setHeaderLayout must run before setHeaderTopContent and before any calculateTotalCount;
        // otherwise the text views are still null.
        setHeaderLayout();
        setLastHidden();
        setHeaderTopContent();//设置每一列的头部内容

        // Each scroll view is linked to the other, in both directions.
        mDataHorizontal.setScrollView(mHeaderHorizontal); //判断滚动
        mHeaderHorizontal.setScrollView(mDataHorizontal); //判断滚动

        leftAdapter = new NoScrollLeftAdapter(this, mDateList);//固定列的adaper
        dataAdapter = new NoScrollDataAdapter(this, mDataList);//需要滚动数据列的adapter
        // Must follow the creation of dataAdapter because it calls into it; subclasses override it
        // to pick their model class.
        setDataAdapterClass();//adapter需要的实体类

        mLeftListView.setAdapter(leftAdapter);
        mDataListView.setAdapter(dataAdapter);
    }

    protected void setDataAdapterClass() {
        dataAdapter.setmClass(CustomerPaicheModel.class);
    }

    /**
     * 隐藏最后一列
     */
    protected void setLastHidden() {
        // The status subclass overrides this with an empty body, so in that screen the last header
        // column stays visible.
        RelativeLayout rl_data_last_layout = (RelativeLayout) mHeaderHorizontal.findViewById(R.id.tv_data_last_layout);
        rl_data_last_layout.setVisibility(View.GONE);
    }


    /**
     * 设置每一列顶部内容
     */
    protected void setHeaderTopContent() {
        tv_data_top.setText("计划数");
        tv_data_top1.setText("计划量");
        tv_data_top2.setText("已派车数");
        tv_data_top3.setText("已派量");
        tv_data_top4.setText("剩余量");
    }

    /**
     * Empties both lists and shows the empty table with its totals.
     */
    protected void clearTable() {
        // Called before each request, so old rows do not remain on screen while loading or after a
        // failed request. With empty lists the totals are recomputed as zeros.
        mDataList.clear();
        mDateList.clear();
        calculateTotalCount();
        leftAdapter.notifyDataSetChanged();
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * 计算每一列合计数
     */
    protected void calculateTotalCount() {
        // Counts are summed as int and quantities as exact decimals. With no rows the int columns
        // show "0" and the decimal columns "0.0". For example, 1.1 and 2.2 show as "3.3".
        int total = 0;
        BigDecimal total1 = new BigDecimal("0.0");
        int total2 = 0;
        BigDecimal total3 = new BigDecimal("0.0");
        BigDecimal total4 = new BigDecimal("0.0");
        for (int i = 0; i < mDataList.size(); i++) {
            CustomerPaicheModel j = (CustomerPaicheModel) mDataList.get(i);
            total = total + j.getNum();
            total1 = total1.add(new BigDecimal(String.valueOf(j.getGoodsall())));
            total2 = total2 + j.getSendnum();
            total3 = total3.add(new BigDecimal(String.valueOf(j.getGoodssend())));
            total4 = total4.add(new BigDecimal(String.valueOf(j.getGoodsremaind())));
        }
        tv_data_bottom.setText(String.valueOf(total));
        // toPlainString keeps the result out of exponent form. The "0.0" start gives a scale of at
        // least one, so a sum of 5 and 2 shows as "7.0".
        tv_data_bottom1.setText(total1.toPlainString());
        tv_data_bottom2.setText(String.valueOf(total2));
        tv_data_bottom3.setText(total3.toPlainString());
        tv_data_bottom4.setText(total4.toPlainString());
    }

    /**
     * 获取表头每一列的标题和合计控件
     */
    private void setHeaderLayout() {
        // All title and total views are looked up inside the header scroll view, not across the
        // whole activity layout.
        tv_data_bottom = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data_bottom);
        tv_data_bottom1 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data1_bottom);
        tv_data_bottom2 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data2_bottom);
        tv_data_bottom3 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data3_bottom);
        tv_data_bottom4 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data4_bottom);
        tv_data_bottom5 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data5_bottom);

        tv_data_top = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data_top);
        tv_data_top1 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data1_top);
        tv_data_top2 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data2_top);
        tv_data_top3 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data3_top);
        tv_data_top4 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data4_top);
        tv_data_top5 = (TextView) mHeaderHorizontal.findViewById(R.id.tv_data5_top);

    }

    /**
     * 数据请求
     */
    protected void fatchData(final boolean showProgress) {
        if (showProgress)
            progressDialog = ProgressDialogUtils.progressDialogMethod(this, "正在获取数据");
        // The table is emptied before the request, so it shows no rows and zero totals while
        // waiting and after an error response.
        clearTable();
        final JSONObject request = new JSONObject();
        request.put("startDate", StartDate);
        request.put("endDate", EndDate);
        request.put("cownerId", CownerId);
        // The company id is read from the stored user for every request.
        request.put("companyId", usp.get().getCompanyId());
        RequestUtils.postWithTokenRequest(this, request.toString(), getString(R.string.customer_plan_paiche), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the dialog is dismissed and a toast shown; the table stays
                // cleared.
                if (showProgress)
                    progressDialog.dismiss();
                ToastUtils.TShortCenter(CustomCallCarActivity.this, getString(R.string.error_message));
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("formObject", jsonObject.toString());
                if (showProgress)
                    progressDialog.dismiss();
                try {
                    // Any exception while reading or parsing the response is only printed, which
                    // leaves the table as cleared before the request.
                    boolean result = jsonObject.getBoolean("result");//结果
                    if (result == true) {
                        //解析数据
                        JSONArray jsonArrayValue = jsonObject.getJSONArray("value");
                        List<CustomerPaicheModel> ModelList = JSON.parseArray(jsonArrayValue.toString(), CustomerPaicheModel.class);
                        // Clearing again makes each response replace the rows rather than add to
                        // them, even if two requests overlap, for example a search made during the
                        // first load.
                        mDataList.clear();
                        mDateList.clear();
                        mDataList.addAll(ModelList);
                        // An empty result still runs through the steps below, so the totals show
                        // zeros.
                        if (mDataList.size() == 0) {
                            ToastUtils.TShortCenter(CustomCallCarActivity.this, "该段时间没有货主计划");
                        }
                        // The left column is built in the same order as the data, so row i on the
                        // left matches row i on the right.
                        for (int i = 0; i < mDataList.size(); i++) {
                            CustomerPaicheModel j = (CustomerPaicheModel) mDataList.get(i);
                            mDateList.add(j.getSplit_dt());
                        }
                        //计算每一列数据总和
                        calculateTotalCount();
                        // Both adapters are notified only after the totals are set, once both
                        // lists are filled.
                        leftAdapter.notifyDataSetChanged();
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        //错误信息
                        ToastUtils.TShortCenter(CustomCallCarActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取顶部状态栏货主
     */
    protected void getAllCownerList() {
        JSONObject request = new JSONObject();
        request.put("companyId", usp.get().getCompanyId());
        // Errors are ignored here; the bar keeps whatever owner list it had before.
        RequestUtils.postWithTokenRequest(CustomCallCarActivity.this, request.toString(), getString(R.string.cowner_list), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("responseObj", response.toString());
                try {
                    Boolean cownerResult = response.getBoolean("result");
                    // When result is false nothing happens and no message is shown.
                    if (cownerResult) {
                        JSONArray value = response.getJSONArray("value");
                        List<CownerListModel> cownerListModels = JSON.parseArray(value.toString(), CownerListModel.class);
                        // Each successful response builds a new list and hands it to the bar.
                        cownerArrayList = new ArrayList<>();
                        cownerArrayList.addAll(cownerListModels);
                        topStatisticsViewController.setCownerArrayList(cownerArrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    protected void setTitleText(String title) {
        // Sets the view with id Title_text directly, separately from topBarController.setTitle.
        TextView titleText = (TextView) findViewById(R.id.Title_text);
        titleText.setText(title);
    }
}
