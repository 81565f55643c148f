package com.valtevia.wuliuseller.Tools.UITools;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.OrderService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

/**
 * Confirms a waybill status change. Arguments: "title", "content", "waybillStatus" (2 ship,
 * 3 finish, 4 cancel) and "waybillId". Finishing posts to the finish-waybill path, the other
 * changes to the status path; once the server accepts, the waybill screen closes, since what it
 * shows is no longer current.
 */
public class DialogFragmentOrder extends DialogFragment {
    private OrderService orderService = new OrderService();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_order, container, false);
        final Bundle args = getArguments();
        ((TextView) v.findViewById(R.id.tv_order_dialog_title)).setText(args.getString("title"));
        ((TextView) v.findViewById(R.id.tv_order_dialog_content)).setText(args.getString("content"));
        v.findViewById(R.id.btn_order_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        final Button btnOk = (Button) v.findViewById(R.id.btn_order_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnOk.setEnabled(false);
                changeStatus(args.getInt("waybillId"), args.getInt("waybillStatus"), btnOk);
            }
        });
        return v;
    }

    private void changeStatus(int waybillId, int waybillStatus, final Button btnOk) {
        User user = new UserSharedPreference(getActivity()).get();
        JSONObject params = new JSONObject();
        // OrderService moves the token out of the params into its own form field.
        params.put("token", user.getToken());
        params.put("waybillId", waybillId);
        params.put("waybillStatus", waybillStatus);
        params.put("userId", user.getUserId());
        params.put("memberId", user.getMemberId());
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (getActivity() == null) {
                    return;
                }
                btnOk.setEnabled(true);
                String message = jsonObject.getString("message");
                if (jsonObject.getBooleanValue("result")) {
                    ToastUtils.TShortCenter(getActivity(), OmnipotentUtils.stringNotNull(message) ? message : "操作成功");
                    dismiss();
                    getActivity().finish();
                } else {
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), getActivity());
                    ToastUtils.TShortCenter(getActivity(), message);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btnOk.setEnabled(true);
                ToastUtils.TShortCenter(getActivity(), "连接超时");
            }
        };
        if (waybillStatus == 3) {
            orderService.finishOrderStatus(listener, errorListener, params.toString());
        } else {
            orderService.updateOrderStatus(listener, errorListener, params.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orderService.stopAll();
    }
}
