/*
 * Backs a grid of local image paths. Each cell shows a thumbnail and a checkbox, and the adapter
 * tracks which positions the user has checked. getView wires a checkbox listener that enforces a
 * selection cap and tints checked thumbnails. A tap on the image toggles the same checkbox, so
 * both kinds of input pass through that one listener. The selection lives in one map keyed by list
 * position, which the owning screen reads and resets through getSelectionMap and
 * clearSelectionMap.
 */
package com.valtevia.wuliuseller.Tools.ImagePicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelPublishActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ImagePicker.utils.SDCardImageLoader;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;

/**
 * 图片墙的适配器
 * 
 */
public class PhotoWallAdapter extends BaseAdapter {
	private Context context;
	private SDCardImageLoader loader;
	/**
	 * Holds only checked positions, each mapped to true, because unchecking deletes the key;
	 * size() is therefore the number of selected images.
	 */
	private SparseBooleanArray selectionMap;
	private ArrayList<String> imagePathList = null;
	private Class fromClass;// 启动中介

	/**
	 * Selection cap used when the caller class is not the publish screen; the three-argument
	 * constructor leaves it at 0.
	 */
	private int picCount;


	@SuppressLint("NewApi")
	public PhotoWallAdapter(Context context, ArrayList<String> imagePathList,Class fromClass) {

		this.context = context;
		this.imagePathList = imagePathList;
		this.fromClass = fromClass;

		Point screenSize = new Point();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(screenSize);
		loader = new SDCardImageLoader(screenSize.x, screenSize.y);
		selectionMap = new SparseBooleanArray();
	}

	public PhotoWallAdapter(Context context, ArrayList<String> imagePathList,
			Class clazz, int picCount) {

		this.context = context;
		this.imagePathList = imagePathList;
		this.fromClass = clazz;
		this.picCount = picCount;

		Point screenSize = new Point();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(screenSize);
		loader = new SDCardImageLoader(screenSize.x, screenSize.y);
		selectionMap = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid, but getItem has no such guard.
		return imagePathList == null ? 0 : imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String filePath = (String) getItem(position);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photo_wall_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 复选框上记录位置和对应的图片，供回调中使用
		holder.checkBox.setTag(R.id.tag_first, position);
		holder.checkBox.setTag(R.id.tag_second, holder.imageView);

		// The tags and this listener are set before setChecked below, so restoring a recycled
		// cell's state runs through the listener using this position rather than the cell's
		// previous one.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				Integer index = (Integer) buttonView.getTag(R.id.tag_first);
				ImageView imageView = (ImageView) buttonView
						.getTag(R.id.tag_second);

				if (isChecked) {

					if (fromClass != null) {

						if (fromClass.equals(CamelPublishActivity.class)) {
							// 只允许选择三张
							if (selectionMap.size() >= 3
									&& !selectionMap.get(index)) {
								ToastUtils.TShort(context, "最多只能上传三张图片");
								// Unchecking here re-enters this listener with isChecked false.
								// The position is not in the map, so nothing is deleted and only
								// the tint is cleared.
								holder.checkBox.setChecked(false);
								return;
							}
						} else {
							// 只允许选择最大值的图片数量
							if (selectionMap.size() >= picCount
									&& !selectionMap.get(index)) {
								ToastUtils.TShort(context, "最多能上传" + picCount
										+ "张图片");
								holder.checkBox.setChecked(false);
								return;
							}
						}
					}

					// Reached only when the cap test passes; when fromClass is null, no cap
					// applies at all.
					selectionMap.put(index, isChecked);
					imageView.setColorFilter(context.getResources().getColor(
							R.color.image_checked_bg));
				} else {
					if (selectionMap != null && selectionMap.get(index)) {
						selectionMap.delete(index);
					}
					imageView.setColorFilter(null);
				}
			}
		});

		// Restores this position's state, where a position missing from the map reads as false.
		holder.checkBox.setChecked(selectionMap.get(position));

		holder.imageView.setTag(filePath);
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				// Image taps go through the checkbox listener, so the cap, toast and tint apply to
				// them as well.
				holder.checkBox.toggle();
			}
		});

		loader.loadImage(4, filePath, holder.imageView);


		return convertView;
	}

	/**
	 * Returns the adapter's own map, so changes made by the caller and by the adapter are seen by
	 * both.
	 */
	public SparseBooleanArray getSelectionMap() {
		return selectionMap;
	}

	/**
	 * Does not notify the grid, so visible cells keep their checked look until getView rebinds
	 * them.
	 */
	public void clearSelectionMap() {
		selectionMap.clear();
	}

	private class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;
	}

}
