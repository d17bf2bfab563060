/*
 * Shows a list of addresses in a RecyclerView. Each row has building and address, street, phone, a
 * check image and an icon. Data arrives through notifyAdapter, which either replaces the list or
 * appends to it and then refreshes every row. The mode set through setEditMode decides whether the
 * check image is the same for every row or follows each address's select flag. Taps on a row and
 * taps on its icon both go to a single listener, which is called without a null check and so must
 * be set before the first tap.
 */
package com.selnevo.customer.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.CommonAddressBean;

import java.util.ArrayList;
import java.util.List;

public class MineRadioAdapter extends RecyclerView.Adapter<MineRadioAdapter.ViewHolder> {

    private List<CommonAddressBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * Mode 0 shows the same check image on every row. Any other value shows a selected or
     * unselected image based on each item's flag.
     */
    int mEditMode = MYLIVE_MODE_CHECK;
    private Context context;
    private int secret=0;
    private String  title ="";

    public MineRadioAdapter(Context context) {

        this.context = context;
    }


    /**
     * When isAdd is false, the given list replaces the current one by reference. When isAdd is
     * true, its items are appended, which requires a list set by an earlier replace or created by
     * getDataList.
     */
    public void notifyAdapter(List<CommonAddressBean> list, boolean isAdd) {
        if (!isAdd) {
            mDataList = list;
        } else {
            mDataList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * If no list is set yet, creates an empty one, so the result is never null. The returned list
     * is the adapter's own data, so changes to it show up in the rows after a refresh.
     */
    public List<CommonAddressBean> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Uses the holder's current adapter position rather than the position argument.
        final CommonAddressBean myRadioBean = mDataList.get(holder.getAdapterPosition());
        // A building "A" with address "12" is shown as "A 12".
        holder.tvBuilding.setText(myRadioBean.getBuilding()+" "+myRadioBean.getAddress());
        holder.tvPhone.setText(myRadioBean.getContactPhone());
        holder.tvStreet.setText(myRadioBean.getStreet());
        // The street and phone views are hidden when their value is null or empty, so a row
        // without them shrinks.
        if (myRadioBean.getStreet() != null && myRadioBean.getStreet().length()>0){
            holder.tvStreet.setVisibility(View.VISIBLE);
        }else {
            holder.tvStreet.setVisibility(View.GONE);
        }
        if (myRadioBean.getContactPhone() != null && myRadioBean.getContactPhone().length()>0){
            holder.tvPhone.setVisibility(View.VISIBLE);
        }else {
            holder.tvPhone.setVisibility(View.GONE);
        }

        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.mCheckBox.setImageResource(R.mipmap.bg_weizhi2);
        } else {
            if (myRadioBean.getIsSelect()) {
                holder.mCheckBox.setImageResource(R.mipmap.icon_xuanzhong);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.icon_weixuanzhong);
            }
        }

        // A non-null address id shows the selected icon. A null id shows the normal one.
        if (myRadioBean.getAddressId() != null) {
            holder.mIcon.setImageResource(R.mipmap.icon_changyong_sel);
        } else {
            holder.mIcon.setImageResource(R.mipmap.icon_changyong_nor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows the item even if it has moved
                // since the row was bound.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mDataList);
            }
        });

        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemIconClickListener(holder.getAdapterPosition(),
                        mDataList.get(holder.getAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Until a data list is passed in, the list has no rows.
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Holds the row's views. Note that tvBuilding is bound to the tv_address id and tvStreet to
     * the tv_building id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBuilding;
        TextView tvStreet;
        TextView tvPhone;
        ImageView mCheckBox;
        ImageView mIcon;

        public ViewHolder(View v) {
            super(v);
            tvBuilding = v.findViewById(R.id.tv_address);
            tvStreet = v.findViewById(R.id.tv_building);
            tvPhone = v.findViewById(R.id.tv_phone);
            mCheckBox = v.findViewById(R.id.check_box);
            mIcon = v.findViewById(R.id.img_item_icon);
        }
    }

    /**
     * 外部回调
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<CommonAddressBean> list);

        void onItemIconClickListener(int position, CommonAddressBean radioBean);
    }


    /**
     * Any value other than 0 switches the check images to follow each item's flag. Every row is
     * then redrawn.
     */
    public void setEditMode(int mEditMode) {
        this.mEditMode = mEditMode;
        notifyDataSetChanged();
    }

}
