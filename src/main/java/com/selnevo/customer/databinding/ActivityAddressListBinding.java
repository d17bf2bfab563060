/*
 * Declares typed handles for the address list layout: the search edit text, a hint row, a
 * RecyclerView and a text view, plus static ways to get an instance. Each overload without a
 * component falls back to DataBindingUtil's default component. Every inflate and bind resolves to
 * the activity_address_list layout.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityAddressListBinding extends ViewDataBinding {
    @NonNull
    public final com.selnevo.customer.widget.NoEmojiEditText etAddressListSearch;
    @NonNull
    public final android.widget.LinearLayout llAddressListSearchHint;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvAddressList;
    @NonNull
    public final android.widget.TextView tvAddressListAdd;
    /**
     * Subclasses pass in the views already found in the layout. These are kept as public final
     * fields and are never reassigned.
     */
    protected ActivityAddressListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, com.selnevo.customer.widget.NoEmojiEditText etAddressListSearch,
        android.widget.LinearLayout llAddressListSearchHint, android.support.v7.widget.RecyclerView rvAddressList,
        android.widget.TextView tvAddressListAdd) {
        super(bindingComponent, root, localFieldCount);
        this.etAddressListSearch = etAddressListSearch;
        this.llAddressListSearchHint = llAddressListSearchHint;
        this.rvAddressList = rvAddressList;
        this.tvAddressListAdd = tvAddressListAdd;
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root, and the generic call
        // returns the binding typed as this class.
        return android.databinding.DataBindingUtil.<ActivityAddressListBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_address_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, so the layout's root gets no layout
        // params from a parent.
        return android.databinding.DataBindingUtil.<ActivityAddressListBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_address_list, null, false, bindingComponent);
    }

    public static ActivityAddressListBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddressListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Resolves the binding through ViewDataBinding.bind with this layout's id and casts the
        // result to this type.
        return (ActivityAddressListBinding)bind(bindingComponent, view, com.selnevo.customer.R.layout.activity_address_list);
    }

}
