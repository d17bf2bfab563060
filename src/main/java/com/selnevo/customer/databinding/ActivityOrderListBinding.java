/*
 * Declares the binding for the activity_order_list layout, exposing its sliding tab strip and view
 * pager as final fields. The static inflate and bind methods all route to DataBindingUtil with
 * that layout, and when no component is given they use the default component.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class ActivityOrderListBinding extends ViewDataBinding {

    @NonNull
    public final SlidingTabLayout tabOrderList;
    @NonNull
    public final ViewPager vpOrderList;

    /**
     * Keeps the two views passed in from the subclass, which has already mapped them from the
     * root.
     */
    protected ActivityOrderListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SlidingTabLayout tabOrderList
        , ViewPager vpOrderList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabOrderList = tabOrderList;
        this.vpOrderList = vpOrderList;
    }

    /**
     * With attachToRoot false, the returned root is not added to the parent, which is used only
     * for layout parameters.
     */
    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent component) {
        return (ActivityOrderListBinding)android.databinding.DataBindingUtil.<ActivityOrderListBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_order_list, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and never attaches, so the caller must add the root view itself.
     */
    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent component) {
        return (ActivityOrderListBinding)android.databinding.DataBindingUtil.<ActivityOrderListBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_order_list, null, false, component);
    }
    public static ActivityOrderListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view inflated from activity_order_list; the cast fails if the view came
     * from another layout.
     */
    public static ActivityOrderListBinding bind(@NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent component) {
        return (ActivityOrderListBinding)bind(component, view, com.selnevo.customer.R.layout.activity_order_list);
    }
}
