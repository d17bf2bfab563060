/*
 * Declares the worker info binding: three views taken from the layout and the
 * essentialInformationBean variable. The views are fixed at construction and exposed as public
 * fields. The variable sits in a protected field that the implementation's setter fills and
 * getEssentialInformationBean reads back, returning null until one is set.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.selnevo.customer.model.EssentialInformationBean;
import com.selnevo.customer.widget.MyGridView;
import com.selnevo.customer.widget.VCRoundedImageView;

/**
 * Binding type for activity_worker_info. It exposes the grid, the avatar (view2) and the divider
 * (view), and one variable, essentialInformationBean.
 */
public abstract class ActivityWorkerInfoBinding extends ViewDataBinding {
    @NonNull
    public final MyGridView gridView;

    @NonNull
    public final VCRoundedImageView view2;

    @NonNull
    public final View view;

    @Bindable
    protected EssentialInformationBean mEssentialInformationBean;

    /**
     * The implementation passes the three views in the order grid, avatar, divider, and they are
     * stored as given.
     */
    protected ActivityWorkerInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        MyGridView gridView, VCRoundedImageView view2, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.view2 = view2;
        this.view = view;
    }

    public abstract void setEssentialInformationBean(@Nullable EssentialInformationBean essentialInformationBean);

    @Nullable
    public EssentialInformationBean getEssentialInformationBean() {
        return mEssentialInformationBean;
    }
}
