/*
 * Binds SysInformationVO items to inflated sys_information_item rows showing the name, formatted
 * date and content, and greys the name of items whose tag equals 1.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.SysInformationVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.util.List;

public class MoreSysInformationListAdapter extends BaseAdapter {
    private static final String TAG = MoreSysInformationListAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private List<SysInformationVO> itemList;
    /**
     * Holds the item most recently bound by getView. It is reassigned on each call and carries
     * nothing between rows.
     */
    private SysInformationVO informationVO;

    /**
     * Leaves itemList null, so getCount reports zero rows.
     */
    public MoreSysInformationListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MoreSysInformationListAdapter(Context context, List<SysInformationVO> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemList = list;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public SysInformationVO getItem(int position) {
        // Logs every lookup, including the one getView makes for each bound row.
        Log.i(TAG, "position" + position);
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sys_information_item, null);
            holder.tvInfoName = (TextView) convertView.findViewById(R.id.tv_info_name);
            holder.tvDt      = (TextView) convertView.findViewById(R.id.tv_dt);
            holder.tvInfoContent = (TextView) convertView.findViewById(R.id.tv_info_content);
            // Saves the layout's original name colours once per inflated view, so rows without tag
            // 1 can be restored after a recycled view was greyed.
            holder.defaultNameColors = holder.tvInfoName.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        informationVO = getItem(position);

        holder.tvInfoName.setText(informationVO.getInfo_name());
        holder.tvDt.setText(DateUtils.dateToString(informationVO.getDt()));
        holder.tvInfoContent.setText(informationVO.getInfo_content());

        // The else branch is needed: a recycled view last used for a tag-1 item would otherwise
        // keep the grey name.
        if (informationVO.getTag() == 1) {
            holder.tvInfoName.setTextColor(0xff888f9b);
        } else {
            holder.tvInfoName.setTextColor(holder.defaultNameColors);
        }

        return convertView;
    }


    static class ViewHolder {
        TextView tvInfoName;
        TextView tvDt;
        TextView tvInfoContent;
        ColorStateList defaultNameColors;

    }

}
