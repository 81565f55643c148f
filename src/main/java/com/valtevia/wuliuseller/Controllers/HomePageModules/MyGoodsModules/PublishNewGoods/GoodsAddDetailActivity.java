/*
 * Shows the goods lines of a shipment, keeps their totals, and hands each line to
 * GoodsAddDetailEditActivity for editing. The "publish" and "orderId" intent extras pick the mode.
 * In "add" mode the lines are a JSONArray inside a serialized TmsGoodsVO and AddListAdapter draws
 * them straight from JSON. With an orderId they are copied into TmsGoodsDetailListVO rows for
 * ListAdapter, and in "edit" mode they are reloaded from the server after each edit. Every editor
 * is started with request code 1001, and onActivityResult either reads the returned store or
 * refetches it, then recomputes the summary through amountShowUnit. Back returns the summary text
 * and addGoodsStore with result code 1000.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsDetailListVO;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面添加货物
 */
public class GoodsAddDetailActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = GoodsAddDetailActivity.class.getSimpleName();

    /**
     * Summary label: set from the "goodsUnit" extra or by amountShowUnit, and read back on back
     * press to be returned as "goodsUnit".
     */
    TextView fenPeiHuoWu;
    ImageView back;
    TextView backText;
    TextView addDetail;
    ListView goodDetailList;
    /**
     * Loaded from shared preferences in findViewByIdMethod; only its token is used, as the "token"
     * parameter of the detail request.
     */
    User user;
    /**
     * JSON lines currently shown. It is replaced, never merged, each time a store arrives from the
     * intent, an editor result or the server.
     */
    JSONArray goodsWaybillList = new JSONArray();
    /**
     * Starts as an empty instance so a back press before any load still returns a store.
     * addContentMethod and onActivityResult swap in the instance they receive, and
     * requestGoodsDetailUrl overwrites its waybill list.
     */
    TmsGoodsVO addGoodsStore = new TmsGoodsVO();
    /**
     * A non-empty value selects the order path in addContentMethod. It is also sent as "orderid"
     * in the detail request and passed to every editor.
     */
    String orderId;
    /**
     * "add" and "edit" select the branches in onClick and onActivityResult. Any other value is
     * only passed through to the editor and the back result.
     */
    String publish;

    /**
     * These three fields show the bare formatted totals without units, including "0" for a zero
     * total.
     */
    TextView goodsWeightTextView;
    TextView goodsQuantityTextView;
    TextView goodsVolumnTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add_detail);
        findViewByIdMethod();
        addContentMethod();
        addOnClickMethod();
    }


    /**
     * Besides binding the views, loads the stored user whose token requestGoodsDetailUrl needs; no
     * listeners are set here.
     */
    private void findViewByIdMethod() {
        UserSharedPreference usp = new UserSharedPreference(this);
        user = usp.get();
        fenPeiHuoWu = (TextView) findViewById(R.id.fen_pei_huo_wu);
        goodsWeightTextView = (TextView) findViewById(R.id.goods_weight);
        goodsQuantityTextView = (TextView) findViewById(R.id.goods_quantity);
        goodsVolumnTextView = (TextView) findViewById(R.id.goods_volumn);
        back = (ImageView) findViewById(R.id.back);
        backText = (TextView) findViewById(R.id.back_text);
        addDetail = (TextView) findViewById(R.id.add_detail);
        goodDetailList = (ListView) findViewById(R.id.goods_detail_list);
    }


    private void addContentMethod() {
        String goodsUnit = getIntent().getStringExtra("goodsUnit");
        // A missing or empty unit text leaves the label with the layout's default text.
        if (goodsUnit != null && !"".equals(goodsUnit)) {
            fenPeiHuoWu.setText(goodsUnit);
        }
        //订单详情修改按钮
        orderId = getIntent().getStringExtra("orderId");
        publish = getIntent().getStringExtra("publish");
        // Order path: the lines come from the "goods" extra and are drawn through ListAdapter. No
        // totals are computed here, so the summary shows only the passed-in unit text.
        if (orderId != null && !"".equals(orderId)) {
            addGoodsStore = (TmsGoodsVO) getIntent().getSerializableExtra("goods");
            if (addGoodsStore != null) {
                goodsWaybillList = addGoodsStore.getWaybillList();
                if (goodsWaybillList != null) {
                    addListMethod(orderId, goodsWaybillList);
                }
            }
        }

        //发布货源添加货物
        if ("add".equals(publish)) {
            // Runs after the order path, so when both apply, this store and its adapter replace
            // the ones set above. An empty array sets no adapter and leaves any earlier one in
            // place.
            addGoodsStore = (TmsGoodsVO) getIntent().getSerializableExtra("addGoodsStore");
            if (addGoodsStore.getWaybillList() != null) {
                goodsWaybillList = addGoodsStore.getWaybillList();
                if (goodsWaybillList.size() > 0) {
                    goodDetailList.setAdapter(new AddListAdapter(getBaseContext(), goodsWaybillList, publish));
                }
            }
        }

    }

    private void addOnClickMethod() {
        // Back and its label share one case in onClick.
        back.setOnClickListener(this);
        backText.setOnClickListener(this);
        addDetail.setOnClickListener(this);
    }



    /**
     * 四舍五入显示
     */
    private void amountShowUnit(Double[] amount) {


        Log.i("amount", amount.toString());
        String weightShow = "";
        String QuantityShow = "";
        String volumnShow = "";

        // amount holds {weight, quantity, volume}. The default-locale NumberFormat keeps at most
        // three fraction digits and may add grouping separators, e.g. 1234.5 becomes "1,234.5" in
        // an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        String weight = nf.format(amount[0]);
        String quantity = nf.format(amount[1]);
        String volumn = nf.format(amount[2]);

        // Non-zero parts are joined with "|". When weight leads, the other parts carry a leading
        // separator: {2.5, 0, 3} gives "2.5吨" + "" + "|3方" = "2.5吨|3方".
        if (amount[0] != 0) {
            weightShow = weight + "吨";
            if (amount[1] != 0) {
                QuantityShow = "|" + quantity + "件";
            }
            if (amount[2] != 0) {
                volumnShow = "|" + volumn + "方";
            }
        } else {
            // Without weight, quantity gets a trailing separator only when volume follows: {0, 4,
            // 3} gives "4件|3方", {0, 4, 0} gives "4件", and all zeros give an empty summary.
            if (amount[1] != 0) {
                if (amount[2] != 0) {
                    QuantityShow = quantity + "件|";
                    volumnShow = volumn + "方";
                } else {
                    QuantityShow = quantity + "件";
                }
            } else if (amount[2] != 0) {
                volumnShow = volumn + "方";
            }
        }
        Log.i("fenPeiHuoWu", weightShow + QuantityShow + volumnShow);
        fenPeiHuoWu.setText(weightShow + QuantityShow + volumnShow);
        // The detail fields are always set, even when a total is zero.
        goodsWeightTextView.setText(weight);
        goodsQuantityTextView.setText(quantity);
        goodsVolumnTextView.setText(volumn);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
            case R.id.back_text:
                // Back and its label return result code 1000 to the caller with the current
                // summary text, store and mode; the component class set on this intent is not used
                // by setResult.
                Intent intent = new Intent(this, GoodsAddDetailEditActivity.class);
                intent.putExtra("goodsUnit", fenPeiHuoWu.getText());
                intent.putExtra("addGoodsStore", addGoodsStore);
                intent.putExtra("publish",publish);
                setResult(1000, intent);
                finish();
                break;
            case R.id.add_detail:
                // In add mode the editor gets the whole store so a new line can join it; other
                // modes send the marker "editAdd" instead. Request code 1001 brings the answer
                // back to onActivityResult.
                Intent intent1 = new Intent(this, GoodsAddDetailEditActivity.class);
                if ("add".equals(publish)) {
                    intent1.putExtra("addGoodsStore", addGoodsStore);
                } else {
                    intent1.putExtra("editAdd", "editAdd");
                }
                intent1.putExtra("orderId", orderId);
                intent1.putExtra("publish", publish);
                startActivityForResult(intent1, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);

        // Result 1001 from an editor. In add mode the returned store replaces the current one, and
        // the list and totals are rebuilt from it. In edit mode the lines are refetched from the
        // server. A store whose waybill list is null changes nothing on screen.
        if (requestCode == 1001 && resultCode == 1001) {
            //发布货源页面
            if ("add".equals(publish)) {
                addGoodsStore = (TmsGoodsVO) data.getSerializableExtra("addGoodsStore");
                if (addGoodsStore.getWaybillList() != null) {
                    goodsWaybillList = addGoodsStore.getWaybillList();
                    Log.i("addGoodsStore",goodsWaybillList.toString());
                    if (goodsWaybillList.size() > 0) {
                        Log.i("goodsWaybillList", addGoodsStore.getWaybillList().toString());
                        goodDetailList.setAdapter(new AddListAdapter(getBaseContext(), goodsWaybillList, publish));
                        addSunJsonObjectMethod(goodsWaybillList);
                    } else {
                        // An emptied list clears the label and rows, and nulls the waybill list so
                        // a later back press returns a store without lines.
                        fenPeiHuoWu.setText("");
                        goodDetailList.setAdapter(null);
                        addGoodsStore.setWaybillList(null);

                    }
                }
                //编辑订单页面
            } else if ("edit".equals(publish)) {
                requestGoodsDetailUrl();
            }
        }

        // Result 1002 acts only when the "state" extra is non-zero (a missing extra reads as 0).
        // Unlike result 1001, an empty returned list leaves the screen as it was.
        if (requestCode == 1001 && resultCode == 1002) {
            //发布货源页面
            if ("add".equals(publish)) {
                int state = data.getIntExtra("state", 0);
                if (state != 0) {
                    addGoodsStore = (TmsGoodsVO) data.getSerializableExtra("addGoodsStore");
                    if (addGoodsStore.getWaybillList() != null) {
                        goodsWaybillList = addGoodsStore.getWaybillList();
                        if (goodsWaybillList.size() > 0) {
                            goodDetailList.setAdapter(new AddListAdapter(getBaseContext(), goodsWaybillList, publish));
                            addSunJsonObjectMethod(goodsWaybillList);
                        }
                    }
                }
                //编辑订单页面
            } else if ("edit".equals(publish)) {
                int state = data.getIntExtra("state", 0);
                if (state != 0) {
                    requestGoodsDetailUrl();

                }

            }
        }
    }


    /**
     * Copies each JSON line field by field into a row object; the orderId parameter is the field
     * value passed in by addContentMethod. An adapter is set only when at least one row exists,
     * and no totals are computed here.
     */
    private void addListMethod(String orderId, JSONArray vs) {
        List<TmsGoodsDetailListVO> tempVOs = new ArrayList<TmsGoodsDetailListVO>();
        if (vs.size() > 0) {

            Log.e("货源个数:", vs.size() + "个");

            for (int i = 0; i < vs.size(); i++) {
                TmsGoodsDetailListVO vo = new TmsGoodsDetailListVO();
                JSONObject v = vs.getJSONObject(i);
                vo.setGoodsName(v.getString("goodsName"));
                vo.setGoodsSpec(v.getString("goodsSpec"));
                vo.setItemId(v.getString("itemId"));
                vo.setGoodsWeight(v.getString("goodsWeight"));

                vo.setGoodsRemaindWeight(v.getString("goodsRemaindWeight"));
                vo.setGoodsQuantity(v.getString("goodsQuantity"));
                vo.setGoodsRemaindQuantity(v.getString("goodsRemaindQuantity"));
                vo.setGoodsVolumn(v.getString("goodsVolumn"));
                vo.setGoodsRemaindVolumn(v.getString("goodsRemaindVolumn"));
                vo.setChargeUnit(v.getString("chargeUnit"));
                tempVOs.add(vo);
            }
        }

        if (tempVOs.size() > 0) {
            goodDetailList.setAdapter(new ListAdapter(getBaseContext(), tempVOs, orderId, publish));
        }
    }


    public void requestGoodsDetailUrl() {

        // Both listeners are built before the parameters are added, and the request is queued last
        // through VolleyManager with this activity as the second argument. On a network error only
        // a toast is shown, so the rows and totals stay as they were.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.goodsDetailUrl)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("Goods", jsonObject.toString());
                // The result flag is compared as the string "true". Any other value sends the
                // response's "code" to MainActivity.tokenFailure.
                String result = jsonObject.getString("result");
                Log.e("Goods", result.toString());
                List<TmsGoodsDetailListVO> tempVOs = new ArrayList<TmsGoodsDetailListVO>();
                if (result.equals("true")) {
                    // When the account has no goods, "value" carries this message text instead of
                    // an array; any other non-null value is read as the array of lines.
                    if (!"帐户下没有货源!".equals(jsonObject.getString("value"))) {
                        String value = jsonObject.getString("value");
                        if (value != null) {
                            JSONArray vs = jsonObject.getJSONArray("value");

                            // The store now mirrors the server lines, so a later back press
                            // returns them.
                            addGoodsStore.setWaybillList(vs);


                            // Running totals. Null or empty strings are skipped, so weights "1.5",
                            // "" and "2" sum to 3.5.
                            Double Dw = 0.0;
                            Double Dq = 0.0;
                            Double Dv = 0.0;

                            if (vs.size() > 0) {

                                Log.e("货源个数:", vs.size() + "个");


                                for (int i1 = 0; i1 < vs.size(); i1++) {
                                    TmsGoodsDetailListVO vo = new TmsGoodsDetailListVO();
                                    JSONObject v = vs.getJSONObject(i1);
                                    vo.setGoodsName(v.getString("goodsName"));
                                    vo.setGoodsSpec(v.getString("goodsSpec"));
                                    vo.setItemId(v.getString("itemId"));
                                    vo.setGoodsWeight(v.getString("goodsWeight"));

                                    vo.setGoodsRemaindWeight(v.getString("goodsRemaindWeight"));
                                    vo.setGoodsQuantity(v.getString("goodsQuantity"));
                                    vo.setGoodsRemaindQuantity(v.getString("goodsRemaindQuantity"));
                                    vo.setGoodsVolumn(v.getString("goodsVolumn"));
                                    vo.setGoodsRemaindVolumn(v.getString("goodsRemaindVolumn"));
                                    vo.setChargeUnit(v.getString("chargeUnit"));

                                    if (vo.getGoodsWeight() != null && !"".equals(vo.getGoodsWeight())) {
                                        Dw += Double.valueOf(vo.getGoodsWeight());
                                    }
                                    if (vo.getGoodsQuantity() != null && !"".equals(vo.getGoodsQuantity())) {
                                        Dq += Double.valueOf(vo.getGoodsQuantity());
                                    }
                                    if (vo.getGoodsVolumn() != null && !"".equals(vo.getGoodsVolumn())) {
                                        Dv += Double.valueOf(vo.getGoodsVolumn());
                                    }

                                    tempVOs.add(vo);
                                }
                            }
                            // The order weight, quantity, volume matches the indexes
                            // amountShowUnit reads.
                            Double[] doubles = new Double[]{Dw, Dq, Dv};
                            amountShowUnit(doubles);
                        }

                    } else {
                        // No goods: the store loses its lines, the summary becomes empty, and the
                        // three detail fields show "0".
                        addGoodsStore.setWaybillList(null);
                        amountShowUnit(new Double[]{0.0, 0.0, 0.0});
                    }
                } else {

                    // tempVOs stays empty on this path, so the code below clears the rows.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), GoodsAddDetailActivity.this);

                }

                Log.i("TmsGoodsDetailListVO", String.valueOf(tempVOs.size()));


                if (tempVOs.size() > 0) {
                    // New rows replace the previous adapter as a whole.
                    goodDetailList.setAdapter(new ListAdapter(getBaseContext(),
                            tempVOs, orderId, publish));
                } else {
                    // An empty or failed load clears the rows. After a failed load the summary and
                    // detail fields keep their previous text.
                    goodDetailList.setAdapter(null);
                }
            }
        });

        // Only page 1 is requested; the order id is sent inside a JSON string under "params", next
        // to the token.
        JSONObject jv = new JSONObject();
        jv.put("orderid", orderId);
        jv.put("pageNum", 1);
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        System.out.print("请求返回数据" + jsonRequest);
        VolleyManager.addRequest(jsonRequest, this);

    }

    /**
     * Sums the totals straight from the JSON lines in add mode. A value counts only when
     * StringUtil.filter returns non-null for it, and the raw string is what gets parsed, e.g.
     * quantities "3" and "5" give 8. An empty array yields {0, 0, 0} and therefore an empty
     * summary.
     */
    private void addSunJsonObjectMethod(JSONArray vs) {


        Double Dw = 0.0;
        Double Dq = 0.0;
        Double Dv = 0.0;

        if (vs.size() > 0) {

            Log.e("货源个数add:", vs.size() + "个");
            Log.e("addJsonArray", "" + vs.toString());


            for (int i = 0; i < vs.size(); i++) {

                JSONObject v = vs.getJSONObject(i);


                if (StringUtil.filter(v.getString("goodsWeight")) != null) {
                    Dw += Double.valueOf(v.getString("goodsWeight"));
                }
                if (StringUtil.filter(v.getString("goodsQuantity")) != null) {
                    Dq += Double.valueOf(v.getString("goodsQuantity"));
                }
                if (StringUtil.filter(v.getString("goodsVolumn")) != null) {
                    Dv += Double.valueOf(v.getString("goodsVolumn"));
                }
            }
        }

        Double[] doubles = new Double[]{Dw, Dq, Dv};
        amountShowUnit(doubles);
    }

    /**
     * Rows for order and edit mode, backed by TmsGoodsDetailListVO. A tap opens the editor for one
     * line, identified by itemId and orderId, under request code 1001 on this activity.
     */
    public class ListAdapter extends BaseAdapter {
        /**
         * Used to inflate rows and as the source of the editor intents.
         */
        private Context context;                               // 运行上下文
        private String orderId;
        private String publish;
        private List<TmsGoodsDetailListVO> data; // 信息集合
        private LayoutInflater layoutInflater;                 // 视图容器


        public ListAdapter(Context context, List<TmsGoodsDetailListVO> data, String orderId, String publish) {
            this.context = context;
            this.orderId = orderId;
            this.publish = publish;
            this.data = data;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the tag; holderInit blanks both texts before refilling so
            // a reused row never shows the previous line.
            ViewHolder holder = null;
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = layoutInflater.inflate(R.layout.activity_goods_add_detail_list, null);

                holder.goodsAddDetailName = (TextView) convertView.findViewById(R.id.goods_add_detail_name);
                holder.goodsAddDetailUnit = (TextView) convertView.findViewById(R.id.goods_add_detail_unit);
                holder.toEdit = (ImageView) convertView.findViewById(R.id.to_edit);
                holder.cutOffRuleImage = (ImageView) convertView.findViewById(R.id.cut_off_rule);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holderInit(holder);

            // The divider is hidden only above the first row.
            if (position == 0) {
                holder.cutOffRuleImage.setVisibility(View.GONE);
            } else {
                holder.cutOffRuleImage.setVisibility(View.VISIBLE);
            }

            // The name alone is shown first, then replaced by "name|spec" when the spec passes
            // StringUtil.filter, e.g. "Steel|20mm".
            holder.goodsAddDetailName.setText(data.get(position).getGoodsName());
            if (StringUtil.filter(data.get(position).getGoodsSpec()) != null) {
                holder.goodsAddDetailName.setText(data.get(position).getGoodsName() + "|" + data.get(position).getGoodsSpec());
            }

            // The charge unit picks which amount is shown and stores it in goodsWQV, which the tap
            // handler sends as "goodsEditUnit". goodsWQV is therefore set only once the row has
            // been drawn. Any unit other than "吨" or "件", including null, falls through to volume
            // labelled "方".
            if ("吨".equals(data.get(position).getChargeUnit())) {
                holder.goodsAddDetailUnit.setText(data.get(position).getGoodsWeight() + data.get(position).getChargeUnit());
                data.get(position).setGoodsWQV(data.get(position).getGoodsWeight());
            } else if ("件".equals(data.get(position).getChargeUnit())) {
                holder.goodsAddDetailUnit.setText(data.get(position).getGoodsQuantity() + data.get(position).getChargeUnit());
                data.get(position).setGoodsWQV(data.get(position).getGoodsQuantity());
            } else {
                holder.goodsAddDetailUnit.setText(data.get(position).getGoodsVolumn() + "方");
                data.get(position).setGoodsWQV(data.get(position).getGoodsVolumn());
            }
            // The listener is rebound on every call so the captured position matches the line a
            // recycled row now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsAddDetailEditActivity.class);
                    intent.putExtra("goodsEditName", data.get(position).getGoodsName());
                    intent.putExtra("goodsEditNorms", data.get(position).getGoodsSpec());
                    intent.putExtra("goodsEditUnit", data.get(position).getGoodsWQV());
                    intent.putExtra("goodsChargeUnit", data.get(position).getChargeUnit());
                    intent.putExtra("itemId", data.get(position).getItemId());
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("publish", publish);
                    Log.i("orderId", orderId);
                    Log.i("publish", publish);
                    // Resolves to the enclosing activity, so the result arrives in its
                    // onActivityResult.
                    startActivityForResult(intent, 1001);

                }
            });
            return convertView;
        }

        /**
         * Clears only the two text fields; the divider's visibility is reset separately in
         * getView.
         */
        public void holderInit(ViewHolder viewHolder) {

            viewHolder.goodsAddDetailName.setText("");
            viewHolder.goodsAddDetailUnit.setText("");

        }

        /**
         * Caches the views found once per inflated row.
         */
        public final class ViewHolder {
            public TextView goodsAddDetailName;
            public TextView goodsAddDetailUnit;
            public ImageView toEdit;
            public ImageView cutOffRuleImage;
        }
    }


    /**
     * Rows for add mode, read straight from the JSON lines without copying them into row objects.
     * A tap sends the whole store plus the row position, not an itemId, so the editor works on the
     * line at that index.
     */
    public class AddListAdapter extends BaseAdapter {
        private Context context;                               // 运行上下文
        private String publish;
        /**
         * The array given at construction, which is goodsWaybillList at each call site.
         */
        private JSONArray data; // 信息集合
        private LayoutInflater layoutInflater;                 // 视图容器


        public AddListAdapter(Context context, JSONArray data, String publish) {
            this.context = context;
            this.publish = publish;
            this.data = data;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = layoutInflater.inflate(R.layout.activity_goods_add_detail_list, null);

                holder.goodsAddDetailName = (TextView) convertView.findViewById(R.id.goods_add_detail_name);
                holder.goodsAddDetailUnit = (TextView) convertView.findViewById(R.id.goods_add_detail_unit);
                holder.toEdit = (ImageView) convertView.findViewById(R.id.to_edit);
                holder.cutOffRuleImage = (ImageView) convertView.findViewById(R.id.cut_off_rule);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holderInit(holder);

            if (position == 0) {
                holder.cutOffRuleImage.setVisibility(View.GONE);
            } else {
                holder.cutOffRuleImage.setVisibility(View.VISIBLE);
            }

            // Here the name alone goes through StringUtil.filter, while the joined "name|spec"
            // text uses the raw strings.
            holder.goodsAddDetailName.setText(StringUtil.filter(data.getJSONObject(position).getString("goodsName")));
            if (StringUtil.filter(data.getJSONObject(position).getString("goodsSpec")) != null) {
                holder.goodsAddDetailName.setText(data.getJSONObject(position).getString("goodsName") + "|" +
                        data.getJSONObject(position).getString("goodsSpec"));
            }

            // Same unit choice as ListAdapter, but nothing is stored on the line; the tap handler
            // repeats the choice.
            if ("吨".equals(data.getJSONObject(position).getString("chargeUnit"))) {
                holder.goodsAddDetailUnit.setText(data.getJSONObject(position).getString("goodsWeight") +
                        data.getJSONObject(position).getString("chargeUnit"));
            } else if ("件".equals(data.getJSONObject(position).getString("chargeUnit"))) {
                holder.goodsAddDetailUnit.setText(data.getJSONObject(position).getString("goodsQuantity") +
                        data.getJSONObject(position).getString("chargeUnit"));
            } else {
                holder.goodsAddDetailUnit.setText(data.getJSONObject(position).getString("goodsVolumn") + "方");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsAddDetailEditActivity.class);
                    intent.putExtra("goodsEditName", data.getJSONObject(position).getString("goodsName"));
                    intent.putExtra("goodsEditNorms", data.getJSONObject(position).getString("goodsSpec"));


                    // The amount sent for editing follows the same unit rule as the displayed
                    // text, with volume as the fallback.
                    if ("吨".equals(data.getJSONObject(position).getString("chargeUnit"))) {
                        intent.putExtra("goodsEditUnit", data.getJSONObject(position).getString("goodsWeight"));
                    } else if ("件".equals(data.getJSONObject(position).getString("chargeUnit"))) {
                        intent.putExtra("goodsEditUnit", data.getJSONObject(position).getString("goodsQuantity"));
                    } else {
                        intent.putExtra("goodsEditUnit", data.getJSONObject(position).getString("goodsVolumn"));
                    }
                    intent.putExtra("goodsChargeUnit", data.getJSONObject(position).getString("chargeUnit"));
                    // The full store and the index let the editor change this line inside the
                    // store and return it with a 1001 or 1002 result.
                    intent.putExtra("addGoodsStore", addGoodsStore);
                    intent.putExtra("position", position);
                    intent.putExtra("publish", publish);
                    Log.i("publish", publish);
                    startActivityForResult(intent, 1001);

                }
            });
            return convertView;
        }

        /**
         * Blanks both texts so recycled rows start empty before getView refills them.
         */
        public void holderInit(ViewHolder viewHolder) {

            viewHolder.goodsAddDetailName.setText("");
            viewHolder.goodsAddDetailUnit.setText("");

        }

        /**
         * Same cached views as ListAdapter's holder, kept separately for this adapter.
         */
        public final class ViewHolder {
            public TextView goodsAddDetailName;
            public TextView goodsAddDetailUnit;
            public ImageView toEdit;
            public ImageView cutOffRuleImage;
        }
    }
}
