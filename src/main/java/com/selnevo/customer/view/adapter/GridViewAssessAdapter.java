/*
 * Feeds a list of evaluation labels to a grid, showing each one as its label text followed by a
 * space and its count. A null list gives an empty grid, because getCount then returns zero and
 * getView is never called.
 */
package com.selnevo.customer.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.Evaluationlabel;

import java.util.List;

public class GridViewAssessAdapter  extends BaseAdapter {

    private Context mContext;
    private List<Evaluationlabel> mList;
    private int selectorPosition;

    public GridViewAssessAdapter(Context mContext, List<Evaluationlabel> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    //条目的数量
    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int positon) {
        return mList != null ? mList.get(positon) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    //这个方法要执行多少次要根据getCount()方法返回的数值决定，
    //它是要显示的条目布局。
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. Reading mList here is
        // safe because rows exist only when getCount saw a non-null list.
        convertView = View.inflate(mContext, R.layout.item_dialog_assess, null);
        RelativeLayout relativeLayout = convertView.findViewById(R.id.rl_tv);
        TextView textView = convertView.findViewById(R.id.tv);
        // A label "Good" with count 3 is shown as "Good 3".
        textView.setText(mList.get(position).getLabel()+" "+ mList.get(position).getCount());

        return convertView;
    }
    /**
     * Stores the position, then asks the grid to redraw every row.
     */
    public void changeState(int position) {
        this.selectorPosition = position;
        notifyDataSetChanged();
    }

}
