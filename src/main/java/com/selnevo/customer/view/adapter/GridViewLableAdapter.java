/*
 * Backs a grid of tappable evaluation tags, each drawn from its text and its isSelect flag. The
 * adapter only reads that flag and never changes it. Each tap is passed to a listener set through
 * setOnItemClickListener, along with the position and the whole list. A tag's look changes only
 * after its item's flag is changed and the grid is redrawn, for example through changeState.
 */
package com.selnevo.customer.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.EvaluateLable;

import java.util.List;

public class GridViewLableAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluateLable> mList;
    private int selectorPosition;
    private OnItemClickListener mOnItemClickListener;

    public GridViewLableAdapter(Context mContext, List<EvaluateLable> list) {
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

        // Each call inflates a fresh row and ignores convertView, so each call also attaches a
        // fresh click listener to that row.
        convertView = View.inflate(mContext, R.layout.item_dialog_label, null);
        RelativeLayout relativeLayout = convertView.findViewById(R.id.rl_tv);
        TextView textView = convertView.findViewById(R.id.tv);
        EvaluateLable evaluateLable = mList.get(position);
        textView.setText(mList.get(position).getText());
        // Selected tags get a white background with blue text. Unselected tags get a gray
        // background with gray text.
        if (evaluateLable.isSelect()){
            relativeLayout.setBackgroundResource(R.drawable.semi_round_backgroud_white);
            textView.setTextColor(Color.parseColor("#598BFF"));
        }else {
            relativeLayout.setBackgroundResource(R.drawable.semi_round_backgroud_gray);
            textView.setTextColor(Color.parseColor("#999999"));
        }
        // 点击标签 交给外部回调处理
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener has been registered, taps on a tag do nothing.
                if (mOnItemClickListener != null) {
                    // The position is captured as final when the row is built. Since every row is
                    // newly inflated, that position matches the row.
                    mOnItemClickListener.onItemClickListener(position, mList);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<EvaluateLable> list);
    }

    /**
     * Stores the position and redraws every row. Each row's style still comes from its own item's
     * isSelect flag.
     */
    public void changeState(int position) {
        this.selectorPosition = position;
        notifyDataSetChanged();
    }

}
