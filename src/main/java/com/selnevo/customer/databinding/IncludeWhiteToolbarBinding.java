/*
 * Base type for the include_white_toolbar layout. It exposes the left image, background
 * RelativeLayout, cancel text and title text as final fields, plus inflate and bind factories for
 * that layout, and declares no bound variables. ActivityWorkerInfoBindingImpl holds one of these
 * as a contained binding. It invalidates the toolbar, passes it the lifecycle owner and runs its
 * bindings at the end of each pass.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;

public abstract class IncludeWhiteToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ibToolbarLeft;
    @NonNull
    public final RelativeLayout relayBg;
    @NonNull
    public final TextView toolbarCancel;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * The subclass finds the views and passes them in; as final fields they cannot be replaced
     * after construction.
     */
    protected IncludeWhiteToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ibToolbarLeft, RelativeLayout relayBg, TextView toolbarCancel, TextView toolbarTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ibToolbarLeft = ibToolbarLeft;
        this.relayBg = relayBg;
        this.toolbarCancel = toolbarCancel;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static IncludeWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating here creates a standalone toolbar binding; when the layout is included, the
        // parent's mapBindings creates the binding instead.
        return (IncludeWhiteToolbarBinding)DataBindingUtil.<IncludeWhiteToolbarBinding>inflate(inflater, R.layout.include_white_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeWhiteToolbarBinding)DataBindingUtil.<IncludeWhiteToolbarBinding>inflate(inflater, R.layout.include_white_toolbar, null, false, bindingComponent);
    }
    public static IncludeWhiteToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeWhiteToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeWhiteToolbarBinding)bind(bindingComponent, view, R.layout.include_white_toolbar);
    }
}
