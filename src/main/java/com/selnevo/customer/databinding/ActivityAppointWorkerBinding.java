/*
 * Declares typed handles for the appoint-worker layout's mobile field, list and confirm text, plus
 * static factories that return a binding for that layout. The inflate overloads build the layout
 * fresh, while bind wraps an already inflated view. The shorter overloads use DataBindingUtil's
 * default component. The final fields are set once by the constructor, which the concrete subclass
 * calls with views it has located.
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
import com.selnevo.customer.widget.NoEmojiEditText;

public abstract class ActivityAppointWorkerBinding extends ViewDataBinding {

    @NonNull
    public final NoEmojiEditText etAppointedWorkerMobile;

    @NonNull
    public final RecyclerView rvAppointWorker;

    @NonNull
    public final TextView tvAppointedWorkerConfirm;

    /**
     * _localFieldCount is the number of observable fields watched;
     * ActivityAppointWorkerBindingImpl passes 0.
     */
    protected ActivityAppointWorkerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                           NoEmojiEditText etAppointedWorkerMobile, RecyclerView rvAppointWorker, TextView tvAppointedWorkerConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAppointedWorkerMobile = etAppointedWorkerMobile;
        this.rvAppointWorker = rvAppointWorker;
        this.tvAppointedWorkerConfirm = tvAppointedWorkerConfirm;
    }

    @NonNull
    public static ActivityAppointWorkerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot controls whether the view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointWorkerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building the binding class registered for
        // R.layout.activity_appoint_worker.
        return (ActivityAppointWorkerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_appoint_worker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAppointWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointWorkerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // The view is returned without a parent, so the caller must attach it.
        return (ActivityAppointWorkerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_appoint_worker, null, false, bindingComponent);
    }
    public static ActivityAppointWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAppointWorkerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding class is built for the existing view.
        return (ActivityAppointWorkerBinding)bind(bindingComponent, view, R.layout.activity_appoint_worker);
    }
}
