/*
 * Dialog for choosing one of the user's car groups, with a header row that creates a new group.
 * onCreateDialog builds the AlertDialog with a title, two buttons and the group layout.
 * onCreateView inflates the layout again, keeps its list view and sets that view on the dialog.
 * onActivityCreated then asks MotorcadeService.carGroup for the groups using the stored token,
 * member id and company id. From the reply it builds the GroupItem list, the header, the click
 * handling and the adapter. Tapping a group dismisses the dialog and hands that GroupItem to the
 * ChooseListener. Tapping the header opens a CreateGroupDialog that posts the new group and
 * appends it to the list. On detach the service's requests are stopped.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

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
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.CreateGroupDialog;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.model.GroupItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = ChooseGroupDialog.class.getSimpleName();
    /**
     * Optional. When it is null, choosing a group only dismisses the dialog.
     */
    private ChooseListener listener;
    /**
     * The group request goes through this service, and onDetach stops it.
     */
    private MotorcadeService service = new MotorcadeService();
    /**
     * Null until the group reply arrives. After that it backs the adapter, and newly created
     * groups are appended to it.
     */
    private List<GroupItem> groupItems;
    /**
     * Kept in a field because the save handler inside the group callback reads the token from it
     * again.
     */
    UserSharedPreference preference;
    /**
     * Set in onCreateView and used later in the group reply callback, so onCreateView must run
     * first.
     */
    private ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("选择分组");
        View view = inflater.inflate(R.layout.layout_groupdialog, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        ((AlertDialog) getDialog()).setView(view);
        // Returning null stops DialogFragment from installing a content view itself. The inflated
        // view reaches the dialog only through the setView call above.
        return null;
    }

    /**
     * The list is built here, after onCreateView has placed the layout on the dialog and found the
     * list view.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        preference = new UserSharedPreference(getActivity());
        // The arguments are the token, the listener, and then the member id and company id, all
        // read from the stored user.
        service.carGroup(preference.get().getToken(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i(TAG, jsonObject.toString());
                        Boolean result = jsonObject.getBoolean("result");
                        // On a false result no adapter is set, and the code goes to the shared
                        // token handling below.
                        if (result) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            Log.i(TAG, String.valueOf(value));
                            // An empty "value" still gets the header, click listener and adapter,
                            // so a first group can be created.
                            if (value != null) {
                                groupItems = new ArrayList<GroupItem>();
                                for (int j = 0; j < value.size(); j++) {
                                    JSONObject o = value.getJSONObject(j);
                                    // Null entries and entries without a "group_id" are skipped,
                                    // so each GroupItem has an id.
                                    if (o != null && o.getString("group_id") != null) {
                                        GroupItem groupItem = new GroupItem();
                                        groupItem.group_id = o.getString("group_id");
                                        groupItem.group_name = o.getString("group_name");
                                        groupItems.add(groupItem);

                                    }

                                }
                                final ArrayList<String> arrayList = new ArrayList<String>();
                                for (int i = 0; i < groupItems.size(); i++) {
                                    arrayList.add(groupItems.get(i).group_name);
                                }
                                arrayList.add(0, "新建分组");
                                // The adapter wraps groupItems itself, so groups appended to that
                                // list show up after notifyDataSetChanged.
                                final MotorcadeChooseGroupAdapter arrayAdapter2 = new MotorcadeChooseGroupAdapter(groupItems, getActivity());

                                final TextView tv_addGroup = new TextView(getActivity());
                                tv_addGroup.setText("添加分組");
                                tv_addGroup.setTextSize(18);
                                tv_addGroup.setPadding(4, 4, 4, 4);
                                // The header takes list position 0, which shifts every group down
                                // by one row.
                                listview.addHeaderView(tv_addGroup);


                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Position 0 is the header row, so it opens group creation
                                        // instead of choosing a group.
                                        if (position == 0) {
                                            final CreateGroupDialog dialog = new CreateGroupDialog(getActivity());
                                            dialog.setTitle("创建分组");
                                            dialog.setButton(DialogInterface.BUTTON2, "保存", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    final String name = dialog.getEditText();
                                                    // The request is built before the name is checked,
                                                    // but it is sent only when the name is not empty.
                                                    JsonBaseRequest request = new JsonBaseRequest<>(UrlContants.buildUrl("/mobile/shipper!saveGroup.action"), new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError volleyError) {
                                                            ToastUtils.TShort(getActivity(), volleyError.getMessage());
                                                            dialog.dismiss();

                                                        }
                                                    }, new Response.Listener<JSONObject>() {
                                                        @Override
                                                        public void onResponse(JSONObject object) {
                                                            Log.i("创建分组", object.toJSONString());
                                                            boolean result = object.getBoolean("result");
                                                            if (result) {
                                                                GroupItem groupItem = new GroupItem();
                                                                groupItem.group_name=name;
                                                                // The server's "value" becomes the id of the new
                                                                // group, and the typed name becomes its name.
                                                                groupItem.group_id=object.getString("value");
                                                                groupItems.add(groupItem);
                                                                arrayList.add(name);
                                                                // The new group is appended at the end of
                                                                // groupItems, so it appears as the last row.
                                                                arrayAdapter2.notifyDataSetChanged();
                                                                dialog.dismiss();
                                                                // -1 is Activity.RESULT_OK, so the host activity
                                                                // reports success when it finishes.
                                                                getActivity().setResult(-1);

                                                            } else {
                                                                // On failure the create dialog stays open and the
                                                                // server's message is shown.
                                                                MainActivity.tokenFailure(object.getInteger("code"), getActivity());
                                                                ToastUtils.TShort(getActivity(), object.getString("message"));

                                                            }


                                                        }
                                                    });
                                                    if (TextUtils.isEmpty(name)) {
                                                        ToastUtils.TShort(getActivity(), "分组名不能为空");
                                                    } else {
                                                        // The member id and group name go inside one JSON
                                                        // string under "params", and the token is sent as a
                                                        // separate parameter.
                                                        JSONObject json = new JSONObject();

                                                        json.put("memberId", new UserSharedPreference(getActivity()).get().getMemberId());
                                                        json.put("groupName", dialog.getEditText());
                                                        request.putParam("token", preference.get().getToken());
                                                        request.putParam("params", json.toString());

                                                        // The second argument is this save click listener.
                                                        VolleyManager.addRequest(request, this);


                                                    }


                                                }
                                            });
                                            dialog.setButton(DialogInterface.BUTTON1, "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            // The dialog is dismissed before the listener is told.
                                            dismiss();
                                            if (listener != null) {
                                                // Subtracting one undoes the header offset. For
                                                // example, tapping position 1 picks
                                                // groupItems.get(0), the first group.
                                                listener.onChoose(groupItems.get(position - 1));
                                            }

                                        }


                                    }
                                });
                                // The adapter is set only after the header has been added.
                                listview.setAdapter(arrayAdapter2);


                            }
                        } else {
                            MainActivity.tokenFailure(jsonObject.getInteger("code"),getActivity());
                        }
                    }
                }, preference.get().getMemberId(), preference.get().getCompanyId());


    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Both button handlers are empty, so either button only closes the dialog, because
        // AlertDialog dismisses after a button click.
        return new AlertDialog.Builder(getActivity()).setTitle("选择分组").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).setView(R.layout.layout_groupdialog)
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
        // Callbacks above call getActivity(), which returns null once the fragment is detached.
        // stopAll is called on the shared service at this point.
        service.stopAll();
    }

    public void setChooseListener(ChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Receives the GroupItem the user tapped, and is called after the dialog has been dismissed.
     */
    public interface ChooseListener {
        public void onChoose(GroupItem group);

    }
}
