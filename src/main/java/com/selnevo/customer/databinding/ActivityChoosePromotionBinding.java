/*
 * Declares typed handles for the choose-promotion layout's list and its outdate text, plus static
 * factories that return a binding for that layout. The inflate overloads build the layout fresh,
 * while bind wraps an already inflated view. The shorter overloads fill in DataBindingUtil's
 * default component. The two final fields are set once by the constructor, which the concrete
 * subclass calls with views it has located.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevo.customer.R;

public abstract class ActivityChoosePromotionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvChoosePromotionList;

    @NonNull
    public final TextView tvChoosePromotionOutdate;

    /**
     * _localFieldCount is the number of observable fields the subclass watches.
     */
    protected ActivityChoosePromotionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                             RecyclerView rvChoosePromotionList, TextView tvChoosePromotionOutdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvChoosePromotionList = rvChoosePromotionList;
        this.tvChoosePromotionOutdate = tvChoosePromotionOutdate;
    }

    @NonNull
    public static ActivityChoosePromotionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot controls whether the view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoosePromotionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building the binding class registered for
        // R.layout.activity_choose_promotion.
        return (ActivityChoosePromotionBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_promotion, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChoosePromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoosePromotionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable DataBindingComponent bindingComponent) {
        // The view is returned without a parent, so the caller must attach it.
        return (ActivityChoosePromotionBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_promotion, null, false, bindingComponent);
    }
    public static ActivityChoosePromotionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChoosePromotionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding class is built for the existing view.
        return (ActivityChoosePromotionBinding)bind(bindingComponent, view, R.layout.activity_choose_promotion);
    }
}
