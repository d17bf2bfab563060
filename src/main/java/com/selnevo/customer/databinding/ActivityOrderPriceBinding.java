/*
 * Declares the binding for activity_order_price around a single OrderPrice variable: the subclass
 * stores it and writes its total into a text view, while getPrice returns what was last set,
 * possibly null.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.selnevo.customer.model.order.OrderPrice;

/**
 * Binding type for activity_order_price. It has no named views and one variable, price.
 */
public abstract class ActivityOrderPriceBinding extends ViewDataBinding {
    @Bindable
    protected OrderPrice mPrice;

    protected ActivityOrderPriceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPrice(@Nullable OrderPrice price);

    @Nullable
    public OrderPrice getPrice() {
        return mPrice;
    }
}
