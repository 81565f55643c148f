/*
 * Lists companies from maps holding companyId and companyName, each row with a toggle button, and
 * records the last row toggled on in adapter fields that callers read through getPos and getComId.
 * Rows are recycled through a ViewHolder that is cleared before rebinding. The per-row flag is
 * reset on every bind, so a toggle state does not survive scrolling.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

import java.util.List;
import java.util.Map;

public class CompanyChooseAdapter extends ArrayAdapter<Map<String, Object>> {
	/**
	 * Position and id of the most recent selection; both return to 0 when a row is toggled off.
	 */
	int pos = 0;
	int comId = 0;
	Context context;
	int resourceId;
	List<Map<String, Object>> objects;

	public CompanyChooseAdapter(Context context, int textViewResourceId, List<Map<String, Object>> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		resourceId = textViewResourceId;
		this.objects = objects;
	}

	public int getPos() {
		return pos;
	}

	public int getComId() {
		return comId;
	}

	/**
	 * Only swaps the list used by getCount and getItem; the caller must call notifyDataSetChanged
	 * for the rows to refresh.
	 */
	public void bindData(List objects) {
		this.objects = objects;
	}

	public List<Map<String, Object>> getItems() {
		return objects;
	}

	public int getCount() {
		return objects.size();
	}

	public Map<String, Object> getItem(int position) {
		return objects.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears a recycled row so that a failed id parse below leaves 0 rather than the previous
	 * company's id.
	 */
	private void resetViewHolder(ViewHolder holder) {
		holder.companyId = 0;
		holder.companyName.setText("");
		holder.companySelectImg.setBackgroundResource(R.drawable.company_img);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.company_choose_item, null);
			holder = new ViewHolder();
			holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
			holder.companySelectImg = (RadioButton) convertView.findViewById(R.id.company_select_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			resetViewHolder(holder);
		}
		Map<String, Object> map = getItem(position);

		try {
			// For example, a companyId of 12 or "12" gives 12; a missing or non-numeric value
			// makes parseInt throw, which is caught and leaves 0.
			holder.companyId = Integer.parseInt(String.valueOf(map.get("companyId")));
		} catch(Exception e) {
			e.printStackTrace();
		}
		holder.companyName.setText(String.valueOf(map.get("companyName")));

		holder.flag = false;

		holder.companySelectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Toggling another row on overwrites pos and comId, but an earlier row's button
				// keeps its selected background until it is toggled or rebound.
				if(!holder.flag) {
					holder.flag = true;
					holder.companySelectImg.setBackgroundResource(R.drawable.company_selected_img);
					pos = position;
					// The id parsed at bind, 0 when the companyId is not numeric.
					comId=holder.companyId;
				} else {
					holder.flag = false;
					holder.companySelectImg.setBackgroundResource(R.drawable.company_img);
                    pos = 0;
					comId=0;
				}
			}
		});

		return convertView;
	}

	public static final class ViewHolder {
		TextView companyName;
		RadioButton companySelectImg;
		int companyId;
		boolean flag;
	}
}
