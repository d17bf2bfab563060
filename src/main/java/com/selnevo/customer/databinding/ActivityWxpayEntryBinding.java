/*
 * Entry points for the activity_wxpay_entry layout's binding: the inflate overloads build a new
 * view tree with its binding, and the bind overloads attach a binding to a view that already holds
 * that layout. Overloads without a DataBindingComponent fill in the library default.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnevo.customer.R;

public abstract class ActivityWxpayEntryBinding extends ViewDataBinding {
    @NonNull
    public static ActivityWxpayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWxpayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWxpayEntryBinding)DataBindingUtil.<ActivityWxpayEntryBinding>inflate(inflater, R.layout.activity_wxpay_entry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWxpayEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWxpayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root's layout parameters are not resolved
        // against any parent, and the caller has to add the returned root view itself.
        return (ActivityWxpayEntryBinding)DataBindingUtil.<ActivityWxpayEntryBinding>inflate(inflater, R.layout.activity_wxpay_entry, null, false, bindingComponent);
    }
    public static ActivityWxpayEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWxpayEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding class to build for the given view.
        return (ActivityWxpayEntryBinding)bind(bindingComponent, view, R.layout.activity_wxpay_entry);
    }

    /**
     * The local field count lets the base class size its table of observed fields; this layout
     * declares no views or variables of its own.
     */
    protected ActivityWxpayEntryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
