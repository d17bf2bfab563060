/*
 * Base type for the address-choice dialog layout. It exposes nine views found by id, holds the
 * home and company AddressBean variables, and offers static inflate and bind factories for the
 * dialog_address_choose layout. A variable is set through the abstract setters, which the concrete
 * subclass implements to mark its dirty flags and schedule a rebind. The getters only return the
 * last stored value. The subclass constructor maps the layout and passes the views in here.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AddressBean;

public abstract class DialogAddressChooseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgAddressChooseCompanyIcon;
    @NonNull
    public final ImageView imgAddressChooseDialogClose;
    @NonNull
    public final ImageView imgAddressChooseHomeIcon;
    @NonNull
    public final View includeDialogAddressChooseEmptyview;
    @NonNull
    public final RelativeLayout rlAddressChooseCompany;
    @NonNull
    public final RelativeLayout rlAddressChooseHome;
    @NonNull
    public final RecyclerView rvAddressChoose;
    @NonNull
    public final TextView tvAddressChooseCompany;
    @NonNull
    public final TextView tvAddressChooseHome;
    @Bindable
    protected AddressBean mHomeAddress;
    @Bindable
    protected AddressBean mCompanyAddress;

    protected DialogAddressChooseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAddressChooseCompanyIcon, ImageView imgAddressChooseDialogClose, ImageView imgAddressChooseHomeIcon
        , View includeDialogAddressChooseEmptyview, RelativeLayout rlAddressChooseCompany, RelativeLayout rlAddressChooseHome
        , RecyclerView rvAddressChoose, TextView tvAddressChooseCompany, TextView tvAddressChooseHome
        ) {
        // Each view is stored once as a final field, so the subclass must pass the views in
        // exactly this parameter order.
        super(bindingComponent, root, localFieldCount);
        this.imgAddressChooseCompanyIcon = imgAddressChooseCompanyIcon;
        this.imgAddressChooseDialogClose = imgAddressChooseDialogClose;
        this.imgAddressChooseHomeIcon = imgAddressChooseHomeIcon;
        this.includeDialogAddressChooseEmptyview = includeDialogAddressChooseEmptyview;
        this.rlAddressChooseCompany = rlAddressChooseCompany;
        this.rlAddressChooseHome = rlAddressChooseHome;
        this.rvAddressChoose = rvAddressChoose;
        this.tvAddressChooseCompany = tvAddressChooseCompany;
        this.tvAddressChooseHome = tvAddressChooseHome;
    }
    /**
     * Implementations store the address and schedule a rebind; null is accepted and leads to the
     * fallback text chosen by the subclass.
     */
    public abstract void setHomeAddress(@Nullable AddressBean homeAddress);
    @Nullable
    public AddressBean getHomeAddress() {
        return mHomeAddress;
    }
    public abstract void setCompanyAddress(@Nullable AddressBean companyAddress);
    @Nullable
    public AddressBean getCompanyAddress() {
        return mCompanyAddress;
    }

    @NonNull
    public static DialogAddressChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddressChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAddressChooseBinding)DataBindingUtil.<DialogAddressChooseBinding>inflate(inflater, R.layout.dialog_address_choose, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddressChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddressChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned root is not attached anywhere and its layout
        // parameters are not resolved.
        return (DialogAddressChooseBinding)DataBindingUtil.<DialogAddressChooseBinding>inflate(inflater, R.layout.dialog_address_choose, null, false, bindingComponent);
    }
    public static DialogAddressChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddressChooseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAddressChooseBinding)bind(bindingComponent, view, R.layout.dialog_address_choose);
    }
}
