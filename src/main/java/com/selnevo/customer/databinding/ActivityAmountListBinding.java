/*
 * Declares typed handles for the views of the amount-list layout and static factories that return
 * a binding for it. The inflate overloads build the layout fresh, while bind wraps a view already
 * inflated from it. The overloads without a DataBindingComponent pass DataBindingUtil's default
 * component. The fields are final and set once in the constructor from views the concrete subclass
 * locates, so callers reach views through them rather than by lookup.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevo.customer.R;

public abstract class ActivityAmountListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ibToolbarLeft;

    @NonNull
    public final RecyclerView rvAmountList;

    @NonNull
    public final SwipeRefreshLayout srAmountList;

    @NonNull
    public final TextView tvAmountListBalance;

    @NonNull
    public final TextView tvAmountListTitle;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * ActivityAmountListBindingImpl passes 0.
     */
    protected ActivityAmountListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                        ImageView ibToolbarLeft, RecyclerView rvAmountList, SwipeRefreshLayout srAmountList, TextView tvAmountListBalance, TextView tvAmountListTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibToolbarLeft = ibToolbarLeft;
        this.rvAmountList = rvAmountList;
        this.srAmountList = srAmountList;
        this.tvAmountListBalance = tvAmountListBalance;
        this.tvAmountListTitle = tvAmountListTitle;
    }

    @NonNull
    public static ActivityAmountListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new view is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAmountListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building the binding class registered for
        // R.layout.activity_amount_list.
        return (ActivityAmountListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_amount_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAmountListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAmountListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the view comes back detached and without parent
        // layout parameters.
        return (ActivityAmountListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_amount_list, null, false, bindingComponent);
    }
    public static ActivityAmountListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAmountListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the lookup which binding class to build for the existing view.
        return (ActivityAmountListBinding)bind(bindingComponent, view, R.layout.activity_amount_list);
    }
}
