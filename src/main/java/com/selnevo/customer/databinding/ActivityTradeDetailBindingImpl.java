/*
 * Shows one TradeRecord across five views. setTrade stores the record, sets bit 0x1, notifies
 * property 21 and requests a rebind. executeBindings then reads every field of the record in one
 * pass and writes the values to the text views and the order row. A full invalidation and a new
 * record follow the same path, because either dirty bit triggers the update. The flags are swapped
 * to zero under the lock before reading, so a setTrade call during the pass schedules another
 * pass.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selnevo.customer.model.TradeRecord;

/**
 * Binds one TradeRecord: slot 1 the trade type, 2 the amount, 3 the order number for an order
 * payment or refund and the serial number otherwise, 4 the time, and 5 the order rows, shown by
 * trade.orderShow. Bit 0x1 means trade changed and 0x2 means a full rebind.
 */
public class ActivityTradeDetailBindingImpl extends ActivityTradeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * Every bit is set until invalidateAll in the constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTradeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped, with the root at 0 and the five bound views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTradeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 21 returns false and leaves the binding unchanged, and a value that is not
     * a TradeRecord fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the id of the trade variable
        if (21 == variableId) {
            setTrade((TradeRecord) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTrade(@Nullable TradeRecord Trade) {
        // The field is set before the dirty bit, so the pass requested below reads the new record.
        this.mTrade = Trade;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tradeTradeTypeText = null;
        java.lang.String tradeAmountString = null;
        java.lang.String tradeOrderNo = null;
        java.lang.String tradeSerialNo = null;
        java.lang.String tradeCreateTimeString = null;
        int tradeOrderShow = 0;
        // trade.orderShow == View.VISIBLE ? trade.orderNo : trade.serialNo
        java.lang.String tradeNumber = null;
        // With a null trade every local keeps its default. The texts become null and
        // tradeOrderShow stays 0, which equals View.VISIBLE, so tradeNumber takes the null orderNo
        // and the order rows are shown.
        TradeRecord trade = mTrade;

        // Mask 0x3 covers both the trade bit and the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {

                if (trade != null) {
                    // read trade.tradeTypeText
                    tradeTradeTypeText = trade.getTradeTypeText();
                    // read trade.amountString
                    tradeAmountString = trade.getAmountString();
                    // read trade.orderNo
                    tradeOrderNo = trade.getOrderNo();
                    // read trade.serialNo
                    tradeSerialNo = trade.getSerialNo();
                    // read trade.createTimeString
                    tradeCreateTimeString = trade.getCreateTimeString();
                    // read trade.orderShow
                    tradeOrderShow = trade.getOrderShow();
                }
                // For example, orderShow View.GONE (8) picks serialNo for slot 3 and hides the
                // order rows, while View.VISIBLE (0) picks orderNo and shows them.
                tradeNumber = ((tradeOrderShow) == (View.VISIBLE)) ? (tradeOrderNo) : (tradeSerialNo);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, tradeTradeTypeText);
            TextViewBindingAdapter.setText(this.mboundView2, tradeAmountString);
            TextViewBindingAdapter.setText(this.mboundView3, tradeNumber);
            TextViewBindingAdapter.setText(this.mboundView4, tradeCreateTimeString);
            // orderShow goes straight to setVisibility, so it has to be one of View's visibility
            // constants.
            this.mboundView5.setVisibility(tradeOrderShow);
        }
    }
    /* flag mapping
        flag 0 (0x1L): trade
        flag 1 (0x2L): null
    flag mapping end*/
}
