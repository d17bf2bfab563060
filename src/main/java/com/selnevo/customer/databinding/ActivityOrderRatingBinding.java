/*
 * Declares the binding for activity_order_rating, holding the grid view that the subclass finds by
 * id so callers can reach it without a lookup.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import com.selnevo.customer.widget.MyGridView;

/**
 * Binding type for activity_order_rating. It exposes gridView and has no variables.
 */
public abstract class ActivityOrderRatingBinding extends ViewDataBinding {
    /**
     * Filled in the constructor and never reassigned, so it is available as soon as the binding
     * exists.
     */
    @NonNull
    public final MyGridView gridView;

    protected ActivityOrderRatingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        MyGridView gridView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
    }
}
