/*
 * Popup keypad for typing a vehicle plate into a given EditText. It fills two grids from the
 * static arrays, one with the first-position characters and one with digits and letters. Two tab
 * labels show one grid at a time. Grid taps and the delete button rewrite the whole text of the
 * target field and move the cursor to its end, while mMaxLength caps how far characters can be
 * appended. The target field and the length cap can be replaced later through setMView and
 * setMMaxLength.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更换车牌号popwindow
 * 1、第一位从省份简称中选择，2、其余位从10+26的数字和字母中选，第二位必须为字母
 */
public class CarNumWindow extends PopupWindow implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * The 31 characters offered in the first grid; each can only go into the first position of the
     * text.
     */
    public static final String[] PS = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽",
            "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂",
            "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏",
            "川", "宁", "琼"};
    /**
     * The 36 entries of the second grid, ten digits and then the letters A to Z; only the letters
     * are allowed in the second position.
     */
    public static final String[] AS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    private Context mContext;
    private SimpleAdapter adapterSheng;
    private SimpleAdapter adapterNum;
    private GridView sheng;
    private GridView num;
    LinearLayout delete;
    private EditText mView;
    private int mWidth;
    private int mHeight;
    private int mMaxLength;
    TextView c_sheng;
    TextView c_num;

    public void setMView(EditText mView) {
        this.mView = mView;
    }

    public void setMMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
    }

    public CarNumWindow(Context context, int mWidth, int mHeight, EditText mView, int mMaxLength) {
        super(context);
        mContext = context;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mView = mView;
        this.mMaxLength = mMaxLength;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.vehicle_num, null);
        setContentView(v);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        setOutsideTouchable(true);
        setTouchable(true);
        // SimpleAdapter rows map the key "text" into the R.id.text view of each cell, and
        // onItemClick reads the tapped value back from that view.
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> item;
        for (String i : PS) {
            item = new HashMap<>();
            item.put("text", i);
            items.add(item);

        }
        sheng = (GridView) v.findViewById(R.id.sheng);

        adapterSheng = new SimpleAdapter(mContext, items, R.layout.text_list_simple, new String[]{"text"}, new int[]{R.id.text});
        sheng.setAdapter(adapterSheng);
        sheng.setOnItemClickListener(this);

        List<Map<String, Object>> items1 = new ArrayList<>();
        Map<String, Object> item1;
        for (String i : AS) {
            item1 = new HashMap<>();
            item1.put("text", i);
            items1.add(item1);
        }
        num = (GridView) v.findViewById(R.id.num);
        adapterNum = new SimpleAdapter(mContext, items1, R.layout.text_list_simple, new String[]{"text"}, new int[]{R.id.text});
        num.setAdapter(adapterNum);
        num.setOnItemClickListener(this);

        setBackgroundDrawable(dw);
        c_sheng = (TextView) v.findViewById(R.id.c_sheng);
        c_num = (TextView) v.findViewById(R.id.c_num);
        c_sheng.setOnClickListener(this);
        c_num.setOnClickListener(this);
        delete = (LinearLayout) v.findViewById(R.id.delete);
        delete.setOnClickListener(this);

    }

    @Override
    @SuppressLint("NewApi")
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        VdsAgent.onItemClick(this, parent, itemView, position, id);
        //如果车牌号第一位不是城市则不添加
        String num1 = mView.getText().toString();
        Log.i("CARNUMWINDOW", num1);
        TextView mText = (TextView) itemView.findViewById(R.id.text);
        // Both grids share this listener, so the id of the grid that was tapped picks the branch.
        switch (parent.getId()) {
            case R.id.sheng: {
                // Replaces only the first character and keeps the rest: with the text "京A123",
                // tapping 粤 gives "粤A123".
                if (num1.length() > 1) {
                    num1 = mText.getText().toString() + num1.substring(1, num1.length());
                } else {
                    num1 = mText.getText().toString();
                }
                // After a first-position pick, switches to the digit and letter grid for the
                // remaining positions.
                c_num.callOnClick();
                break;
            }
            case R.id.num: {
                // With empty text nothing is appended, and the field is still set to the unchanged
                // empty text below.
                if (num1.length() < 1) {
                    ToastUtils.TShort(mContext, "请选择省!");
                    break;
                }
                // The second position accepts only a letter A to Z; a digit shows a warning and is
                // not added.
                if (num1.length() == 1) {
                    char t = mText.getText().charAt(0);
                    if (t >= 'A' && t <= 'Z') {
                        num1 = num1 + mText.getText().toString();
                    } else {
                        ToastUtils.TShort(mContext, "第二位为字母!");
                    }
                    break;
                }
                // Appends while the text is shorter than the cap: with mMaxLength 7, "京A1234" (6
                // characters) grows to 7, after which taps are ignored.
                if (num1.length() < mMaxLength) {
                    num1 = num1 + mText.getText().toString();
                }

                break;
            }
        }
        // The field and cursor are rewritten for every tap, including the branches that only
        // showed a warning.
        mView.setText(num1);
        mView.setSelection(num1.length());
    }

    @Override
    @Instrumented
    public void onClick(View clicked) {
        VdsAgent.onClick(this, clicked);
        switch (clicked.getId()) {
            case R.id.c_sheng:
                // Tab labels: the chosen one gets the selected background and the other loses its
                // background, and only the chosen grid stays visible.
                c_sheng.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_selected));
                c_num.setBackgroundResource(0);

                num.setVisibility(View.GONE);
                sheng.setVisibility(View.VISIBLE);
                break;

            case R.id.c_num:
                c_num.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_selected));
                c_sheng.setBackgroundResource(0);
                sheng.setVisibility(View.GONE);
                num.setVisibility(View.VISIBLE);
                break;
            //点击删除按钮
            case R.id.delete:
                String delets = mView.getText().toString();
                // Drops the last character; a text of one character or none becomes empty.
                if (delets.length() > 1) {
                    delets = delets.substring(0, delets.length() - 1);
                } else {
                    delets = "";
                }
                mView.setText(delets);
                mView.setSelection(delets.length());
                break;
        }

    }
}
