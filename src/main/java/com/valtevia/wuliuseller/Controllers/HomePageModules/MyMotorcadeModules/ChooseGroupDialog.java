/*
 * Shows the user's vehicle groups fetched from the server and hands the chosen GroupItem to a
 * ChooseListener. onActivityCreated requests the groups and builds GroupItems from the "value"
 * array. It then wires a ListView with a tappable header row and a MotorcadeChooseGroupAdapter
 * that puts a default group first. Tapping the header opens a CreateGroupDialog whose save button
 * posts a new name and appends the returned id to the same groupItems list. Tapping any other row
 * dismisses this dialog and reports that group. The request uses the token, member id and company
 * id read from UserSharedPreference.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.CreateGroupDialog;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组选择窗口
 */

public class ChooseGroupDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = ChooseGroupDialog.class.getSimpleName();
    /**
     * Rebuilt on each successful group response. The adapter inserts a default group at index 0 of
     * this same list, and both row taps and newly created groups go through it.
     */
    private List<GroupItem> groupItems;
    /**
     * Optional receiver of the chosen group; when null, picking a row only dismisses the dialog.
     */
    private ChooseListener  listener;
    private ListView listview;
    /**
     * Created with the fragment and stopped in onDetach, so it carries the group request sent from
     * onActivityCreated.
     */
    private MotorcadeService service  = new MotorcadeService();
    /**
     * Assigned in onActivityCreated and read again for the token when a new group is saved.
     */
    UserSharedPreference preference; //缓存数据


    //返回布局view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("选择分组");
        View view =  inflater.inflate(R.layout.layout_groupdialog, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the dialog and its views exist, so the response handler below can look up the
        // list inside getDialog().
        super.onActivityCreated(savedInstanceState);
        //初始化资源

        //读取数据
        preference = new UserSharedPreference(getActivity());
        //发送请求
        service.carGroup(preference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, jsonObject.toString());
                // A false result is treated as a session failure, and its code is passed to
                // MainActivity.tokenFailure.
                Boolean result = jsonObject.getBoolean("result");
                if (result){
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    Log.i(TAG, String.valueOf(jsonArray));
                    // The shown dialog uses its own layout from setView, so the list is taken from it.
                    listview = (ListView) getDialog().findViewById(R.id.listview);
                    // An empty array still gets the header, click handler and adapter, so a first
                    // group can be created.
                    if(jsonArray != null){
                        // Entries that are null or have no group_id are skipped. For example,
                        // three objects where one lacks group_id yield two items before the
                        // adapter adds its default.
                        groupItems = new ArrayList<>();
                        for(int i = 0;i<jsonArray.size();i++){
                            final JSONObject json = jsonArray.getJSONObject(i);
                            if (json != null && json.getString("group_id")!= null) {
                                GroupItem groupItem = new GroupItem();
                                groupItem.group_id = json.getString("group_id");
                                groupItem.group_name = json.getString("group_name");
                                groupItems.add(groupItem);
                            }
                        }

                        // Holds the names in group order with "新建分组" prepended at index 0. The
                        // ListView adapter is built from groupItems, not from this list.
                        final ArrayList<String> data = new ArrayList<>();
                        for(int i = 0;i<groupItems.size();i++){
                            data.add(groupItems.get(i).group_name);
                        }
                        data.add(0,"新建分组");
                        // The adapter constructor inserts a "默认分组" item with an empty group_id at
                        // index 0 of groupItems, so each row after the header maps to
                        // groupItems.get(position - 1).
                        final MotorcadeChooseGroupAdapter arrayAdapter2 = new MotorcadeChooseGroupAdapter( groupItems, getActivity());
                        //listview的添加分组item
                        TextView tv_addGroup = new TextView(getActivity());
                        tv_addGroup.setText("添加分組");
                        tv_addGroup.setTextSize(18);
                        tv_addGroup.setPadding(4,4,4,4);
                        // The header is added before setAdapter, which older Android releases
                        // require. It takes list position 0 and shifts every adapter row down by
                        // one.
                        listview.addHeaderView(tv_addGroup);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            @Instrumented
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Reports the click to the VdsAgent instrumentation before
                                // handling it; each @Instrumented handler in this class starts
                                // with the same call.
                                VdsAgent.onItemClick(this, adapterView, view, i, l);
                                //点击事件
                                if(i == 0){//点击新建分组
                                    //对话框输入分组名
                                    final CreateGroupDialog dialog = new CreateGroupDialog(getActivity());

                                    // Position 0 is the header, so the new group's name is asked
                                    // for in a CreateGroupDialog.
                                    dialog.setTitle("创建分组");
                                    // "保存" is set on BUTTON_NEGATIVE and "取消" on BUTTON_POSITIVE.
                                    // The save handler reads the typed name, posts it, and updates
                                    // the lists only when the server reports success.
                                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "保存", new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            VdsAgent.onClick(this, dialogInterface, i);
                                            // Read once and captured by the response handler,
                                            // which stores it as the new group's name; the request
                                            // parameter re-reads the edit text separately.
                                            final String name = dialog.getEditText();
                                            //请求服务器,获得新建分组id
                                            final JsonBaseRequest request = new JsonBaseRequest<JSONObject>(
                                                    UrlContants.buildUrl("/mobile/shipper!saveGroup.action"),
                                                    new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError volleyError) {
                                                            // A network failure shows the Volley message and
                                                            // closes the create dialog, leaving groupItems
                                                            // unchanged.
                                                            ToastUtils.TShort(getActivity(), volleyError.getMessage());
                                                            dialog.dismiss();
                                                        }
                                                    }, new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject jsonObject) {
                                                    Log.i("创建分组", jsonObject.toJSONString());
                                                    boolean result = jsonObject.getBoolean("result");
                                                    // On success "value" holds the new group id. The
                                                    // item is appended after the default and server
                                                    // groups, the adapter is notified so the row
                                                    // appears, and RESULT_OK is set on the host
                                                    // activity.
                                                    if(result){
                                                        GroupItem groupItem = new GroupItem();
                                                        groupItem.group_name = name;
                                                        groupItem.group_id = jsonObject.getString("value");
                                                        groupItems.add(groupItem);
                                                        data.add(name);
                                                        arrayAdapter2.notifyDataSetChanged();
                                                        dialog.dismiss();
                                                        getActivity().setResult(Activity.RESULT_OK);
                                                    }else{
                                                        //token失效等
                                                        MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                                                        // On a false result nothing is added to the lists;
                                                        // tokenFailure has already handled the code, and the
                                                        // server message is shown.
                                                        ToastUtils.TShort(getActivity(), jsonObject.getString("message"));
                                                    }
                                                }

                                            });
                                            // The request object is built on every save tap but is
                                            // queued only when the name is non-empty; an empty
                                            // name only shows a toast.
                                            if (TextUtils.isEmpty(name)) {
                                                ToastUtils.TShort(getActivity(), "分组名不能为空");
                                            }else{
                                                // params becomes a JSON string holding memberId and
                                                // groupName, sent alongside the token as two request
                                                // parameters.
                                                JSONObject params = new JSONObject();
                                                params.put("memberId", new UserSharedPreference(getActivity()).get().getMemberId());
                                                params.put("groupName", dialog.getEditText());
                                                request.putParam("token", preference.get().getToken());
                                                request.putParam("params", params.toString());
                                                // Queued with the click listener as its tag.
                                                VolleyManager.addRequest(request, this);
                                            }
                                        }
                                    });
                                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            VdsAgent.onClick(this, dialogInterface, i);
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }else{
                                    // Any other position is a group row, so the dialog closes
                                    // first. The listener then gets groupItems.get(i - 1):
                                    // position 1 gives the default group with an empty id, and
                                    // position 2 gives the first server group.
                                    dismiss();
                                    //准备数据，查找groupid和groupname
                                    if (listener != null){
                                        listener.onChoose(groupItems.get(i-1));
                                    }
                                }
                            }
                        });
                       listview.setAdapter(arrayAdapter2);
                    }
                }else{
                    //token失效重走登录
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), getActivity());
                }

            }
        }, preference.get().getMemberId(), preference.get().getCompanyId());
    }

    //返回系统Dialog
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog the fragment shows: an AlertDialog carrying layout_groupdialog, whose
        // ListView the response handler fills. The "确定" and "取消" buttons do nothing beyond the
        // VdsAgent call, so closing is left to AlertDialog's own button handling.
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择分组")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                    }
                })
                .setView(R.layout.layout_groupdialog)
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // stopAll runs when the fragment leaves its activity; after this, getActivity() returns
        // null, and the response handlers above rely on it.
        service.stopAll();
    }

    /**
     * Must be set before a row is tapped for the choice to be delivered.
     */
    public void setChooseListener(ChooseListener listener){
        this.listener = listener;
    }

    public interface ChooseListener{
        void onChoose(GroupItem groupItem);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The switch has no cases, so no view id triggers anything beyond the VdsAgent call.
        switch (v.getId()){

        }
    }
}
