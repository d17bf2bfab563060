/*
 * Declares what every binding of the address add-or-edit screen offers: seven views and an
 * AddressBean slot. A concrete subclass passes the views to the constructor and implements
 * setAddress. The screen reads the current value back through getAddress.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selnevo.customer.model.AddressBean;
import com.selnevo.customer.widget.main.MainMapWidget;

/**
 * Binding type for activity_address_add_or_edit. It exposes the seven id-bearing views and one
 * variable, address. getAddress is left without a nullness annotation, as the screen writes
 * through it directly.
 */
public abstract class ActivityAddressAddOrEditBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a binding cannot be
     * pointed at other views later.
     */
    @NonNull
    public final ImageView imgAddressAddEditOrConnectPhone;

    @NonNull
    public final ImageView imgAddressMapLabel;

    @NonNull
    public final LinearLayout llAddressAddOrEditSearch;

    @NonNull
    public final MainMapWidget mapAddressAddOrEditMap;

    @NonNull
    public final TextView tvAddressAddOrEditAddress;

    @NonNull
    public final TextView tvAddressAddOrEditBuilding;

    @NonNull
    public final TextView tvAddressAddOrEditConfirm;

    @Bindable
    protected AddressBean mAddress;

    /**
     * Views arrive in a fixed order. Because three parameters are TextViews and two are
     * ImageViews, swapping two of the same type still compiles but wires the wrong view.
     */
    protected ActivityAddressAddOrEditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView imgAddressAddEditOrConnectPhone, ImageView imgAddressMapLabel, LinearLayout llAddressAddOrEditSearch,
        MainMapWidget mapAddressAddOrEditMap, TextView tvAddressAddOrEditAddress, TextView tvAddressAddOrEditBuilding,
        TextView tvAddressAddOrEditConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAddressAddEditOrConnectPhone = imgAddressAddEditOrConnectPhone;
        this.imgAddressMapLabel = imgAddressMapLabel;
        this.llAddressAddOrEditSearch = llAddressAddOrEditSearch;
        this.mapAddressAddOrEditMap = mapAddressAddOrEditMap;
        this.tvAddressAddOrEditAddress = tvAddressAddOrEditAddress;
        this.tvAddressAddOrEditBuilding = tvAddressAddOrEditBuilding;
        this.tvAddressAddOrEditConfirm = tvAddressAddOrEditConfirm;
    }

    /**
     * Accepts null; the concrete binding decides how the value is stored and bound.
     */
    public abstract void setAddress(@Nullable AddressBean address);

    /**
     * Returns the stored field as is; it is null until something assigns it.
     */
    public AddressBean getAddress() {
        return mAddress;
    }
}
