/*
 * Popup keypad for typing a vehicle plate into a given EditText. Two grids are shown: province
 * abbreviations (PS) and digits plus letters (AS), and the c_sheng and c_num tabs make exactly one
 * of them visible. Each tap rebuilds the whole string from the field's current text, writes it
 * back and moves the cursor to the end. A province tap replaces the first character and switches
 * to the character grid. Character taps are appended under per-position rules, and delete drops
 * the last character.
 */
package com.valtevia.wuliuseller.Ui;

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

import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**车辆编号输入的弹窗
 */
public class CarNumWindow extends PopupWindow implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * 省份简写表
	 */
	public final static String[] PS={"京","津","沪","渝","冀","豫","云","辽","黑","湘","皖",
		"鲁","新","苏","浙","赣","鄂","桂","甘","晋","蒙","陕","吉","闽","贵","粤","青","藏","川",
		"宁","琼"};
	
	/**
	 * Digits 0–9 followed by A–Z. Only the letter entries are accepted as the second character of
	 * a plate.
	 */
	public final static String[] AS={"0","1","2","3","4","5","6","7","8","9","A","B","C","D",
		"E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	
	/**
	 * The field being edited; it is read and rewritten on every tap.
	 */
	private EditText mView;
	private Context mContext;
	private int mWidth;
	private int mHeight;
	private SimpleAdapter adapterNum,adapterSheng;
	TextView c_num,c_sheng;
	LinearLayout delete,layout;
	private GridView num,sheng;
	/**
	 * Characters after the second are appended only while the text is shorter than this.
	 */
	private int mMaxLength;
	
	public void setMView(EditText mView) {
		this.mView = mView;
	}
	
	public void setMMaxLength(int mMaxLength) {
		this.mMaxLength = mMaxLength;
	}

	/**
	 * width and height go straight to setWidth and setHeight, so they are in pixels.
	 */
	public CarNumWindow(Context context,int width,int height,EditText view,int maxLength){
		super(context);
		mContext=context;
		mWidth=width;
		mHeight=height;
		mView=view;
		this.mMaxLength = maxLength; 
		init();
	}

	private void init() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.vehicle_num, null);
		setContentView(view);
		setWidth(mWidth);
		setHeight(mHeight);
		// With focus, outside touch and the transparent background set below, touching outside the
		// popup dismisses it.
		setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		setOutsideTouchable(true);
        setTouchable(true);
		// 设置弹出窗体可点击
		
		List<Map<String,String>> sheng_item=new ArrayList<Map<String,String>>();
		Map<String,String> om;
		// Each entry becomes a one-key map under "text", which SimpleAdapter binds to R.id.text in
		// every cell.
		for(String s:PS){
			om=new HashMap<String,String>();
			om.put("text", s);
			sheng_item.add(om);
		}
		
		sheng = (GridView) view.findViewById(R.id.sheng);
		adapterSheng = new SimpleAdapter(mContext, sheng_item,R.layout.text_list_simple
				, new String[]{"text"}, new int[]{R.id.text});
		sheng.setAdapter(adapterSheng);
		// Both grids share this listener, and onItemClick tells them apart by the grid's view id.
		sheng.setOnItemClickListener(this);
		
		List<Map<String,String>> num_item=new ArrayList<Map<String,String>>();
		for(String s:AS){
			om=new HashMap<String,String>();
			om.put("text", s);
			num_item.add(om);
		}
		num= (GridView) view.findViewById(R.id.num);
		adapterNum = new SimpleAdapter(mContext, num_item,R.layout.text_list_simple
				, new String[]{"text"}, new int[]{R.id.text});
		num.setAdapter(adapterNum);
		num.setOnItemClickListener(this);
		
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		
		c_sheng= (TextView) view.findViewById(R.id.c_sheng);
		c_num=	(TextView) view.findViewById(R.id.c_num);
		c_sheng.setOnClickListener(this);
		c_num.setOnClickListener(this);
		
		delete = (LinearLayout) view.findViewById(R.id.delete);
		delete.setOnClickListener(this);
	}


	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The label is read from the tapped cell's TextView, not from the data list.
		String text=mView.getText().toString();
		Log.i("CARNUMWINDOW", text);
		TextView t= (TextView) view.findViewById(R.id.text);
		switch (adapterView.getId()) {
		case R.id.sheng:
			// Keeps everything after the first character. For example, "京A123" followed by a tap
			// on 沪 becomes "沪A123"; an empty field becomes just the province.
			if(text.length()>1){
				text=t.getText().toString()+text.substring(1, text.length());
			}else{
				text=t.getText().toString();
			}
			// Simulates a tap on the c_num tab, so the character grid appears after a province is
			// chosen.
			c_num.callOnClick();
			break;
		case R.id.num:
			// With no province yet, character taps only show a toast. The break leaves the text
			// unchanged.
			if(text.length()<1){
				ToastUtils.TShort(mContext, "请选择省!");
				break;
			}else if(text.length()==1){
				char c=t.getText().charAt(0);
				if(c>='A'&&c<='Z'){
					text+=t.getText().toString();
				}else{
					ToastUtils.TShort(mContext, "第二位为字母!");
				}
			}else if(text.length()<this.mMaxLength){
				text+=t.getText().toString();
			}
			break;
		default:
			break;
		}
		// This runs for every branch, including refused taps, which write back the same text.
		mView.setText(text);
		mView.setSelection(text.length());
	}

	@Override
	public void onClick(View view) {
		// Each tab highlights itself, clears the other tab's background, and shows only its own
		// grid.
		switch (view.getId()) {
		case R.id.c_sheng:
			c_sheng.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_selected));;
			c_num.setBackgroundResource(0);
			num.setVisibility(View.GONE);
			sheng.setVisibility(View.VISIBLE);
			break;
		case R.id.c_num:
			c_num.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_selected));;
			c_sheng.setBackgroundResource(0);
			sheng.setVisibility(View.GONE);
			num.setVisibility(View.VISIBLE);
			break;
		case R.id.delete:
			String text=mView.getText().toString();
			// Removes one trailing character: "京A" becomes "京". A single character or an empty
			// field both end up as "".
			if(text.length()>1){
				text=text.substring(0, text.length()-1);
			}else{
				text="";
			}
			mView.setText(text);
			mView.setSelection(text.length());
			break;
		default:
			break;
		}
	}
}
