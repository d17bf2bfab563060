/*
 * Declares the trade detail binding's one variable. mTrade holds the record and setTrade is left
 * to the implementation, which also marks the record dirty and schedules a rebind. getTrade
 * returns the last record set, or null before any.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.selnevo.customer.model.TradeRecord;

/**
 * Binding type for activity_trade_detail. It has no named views and one variable, trade.
 */
public abstract class ActivityTradeDetailBinding extends ViewDataBinding {
    @Bindable
    protected TradeRecord mTrade;

    protected ActivityTradeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTrade(@Nullable TradeRecord trade);

    @Nullable
    public TradeRecord getTrade() {
        return mTrade;
    }
}
