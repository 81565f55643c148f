/*
 * Backs a list of vehicle groups in which each row shows a name and a checkbox, with at most one
 * box checked at a time. The constructor inserts a "默认分组" item with an empty group_id at index 0
 * of the list it is given, so the caller's list changes too. getView ties each checkbox to its
 * position through the tag. onCheckedChanged clears all tracked boxes and records the tapped
 * position, and getChooseItem returns that group or null.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;
import java.util.List;

public class MotorcadeChooseGroupAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private LayoutInflater inflater;

    private List<GroupItem> list;
    private Context mContext;
    /**
     * Position of the checked row, or -1 when none is checked.
     */
    private int chooseItem = -1;
    /**
     * Collects each checkbox inflated by getView, one per created row view, so clearCheck can
     * uncheck them all.
     */
    private List<AppCompatCheckBox> checkboxs = new ArrayList<>(10);

    public MotorcadeChooseGroupAdapter(List<GroupItem> list, Context context){
        this.list = list;
        this.mContext = context;
        GroupItem g = new GroupItem();
        g.group_name = "默认分组";
        g.group_id = "";
        // Changes the caller's list: server groups [A, B] become [default, A, B], and getCount
        // returns 3.
        list.add(0,g);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(inflater == null){
            inflater = LayoutInflater.from(mContext);
        }
        ViewHolder holder = null;
        if(view == null){
            view = inflater.inflate(R.layout.item_motorcadegroup, null);
            holder = new ViewHolder();
            holder.tv_groupName = (TextView)view.findViewById(R.id.tv_groupname);
            holder.cb_choose = (AppCompatCheckBox)view.findViewById(R.id.cb_choose);
            // Only newly inflated rows are recorded; a recycled view's box is already in the list.
            checkboxs.add(holder.cb_choose);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // run onCheckedChanged and overwrite chooseItem.
        holder.cb_choose.setOnCheckedChangeListener(null);
        // The tag gives onCheckedChanged the row position; a recycled box is given its new
        // position here.
        holder.cb_choose.setTag((Integer)i);
        if (chooseItem != -1 && i == chooseItem){
            holder.cb_choose.setChecked(true);
        }else{
            holder.cb_choose.setChecked(false);
        }
        holder.cb_choose.setOnCheckedChangeListener(this);
        holder.tv_groupName.setText(list.get(i).group_name);
        return view;
    }

    public void setChooseItem(int i ){
        chooseItem = i;
    }
    public GroupItem getChooseItem(){
        // With chooseItem 2 this returns list.get(2); with -1 it returns null.
        return chooseItem == -1 ? null : list.get(chooseItem);
    }
    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        VdsAgent.onCheckedChanged(this, compoundButton, b);
        // Every tracked box is unchecked, then the tapped one is checked again and its tagged
        // position stored. Unchecking stores -1, so getChooseItem then returns null.
        clearCheck();

        if (b){
            compoundButton.setChecked(true);
            setChooseItem((Integer)compoundButton.getTag());
        }else{
            setChooseItem(-1);
        }
    }

    private void clearCheck(){
        if (checkboxs == null || checkboxs.isEmpty()){
            return;
        }else{
            for (AppCompatCheckBox box : checkboxs){
                box.setChecked(false);
            }
        }
    }
    static class ViewHolder{
        AppCompatCheckBox cb_choose;
        TextView tv_groupName;
    }
}
