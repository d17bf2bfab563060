/*
 * Abstract binding for the address map layout, exposing seventeen views as public final fields and
 * a bindable OrderAddress in mAddress. A subclass fills the fields through the constructor and
 * implements setAddress, and getAddress returns the stored value. The static inflate and bind
 * methods create or attach a binding for the activity_address_map layout. When no component is
 * given, they fall back to DataBindingUtil's default component.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityAddressMapBinding extends ViewDataBinding {
    @NonNull
    public final com.selnevo.customer.widget.NoEmojiEditText etAddressMapName;
    @NonNull
    public final com.selnevo.customer.widget.NoEmojiEditText etAddressMapPhone;
    @NonNull
    public final com.selnevo.customer.widget.NoEmojiEditText etAddressMapStreet;
    @NonNull
    public final android.widget.ImageView imgAddressMapBack;
    @NonNull
    public final android.widget.ImageView imgAddressMapConnectPhone;
    @NonNull
    public final android.widget.ImageView imgAddressMapLabel;
    /**
     * Typed as a plain View, so callers get no widget-specific methods through this field.
     */
    @NonNull
    public final android.view.View includeAddressMapConnectLine;
    @NonNull
    public final android.widget.LinearLayout llAddressMapConnectName;
    @NonNull
    public final android.widget.LinearLayout llAddressMapConnectPhone;
    @NonNull
    public final android.widget.LinearLayout llAddressMapHeader;
    @NonNull
    public final android.widget.LinearLayout llAddressMapTosearch;
    @NonNull
    public final com.selnevo.customer.widget.main.MainMapWidget mapAddressMap;
    @NonNull
    public final android.widget.TextView tvAddressMapAddress;
    @NonNull
    public final android.widget.TextView tvAddressMapBuilding;
    @NonNull
    public final android.widget.TextView tvAddressMapCityname;
    @NonNull
    public final android.widget.TextView tvAddressMapConfirm;
    @NonNull
    public final android.widget.TextView tvAddressMapTitle;
    /**
     * Marked Bindable so its id can be used with property-change notification. It is null until
     * something assigns it.
     */
    @Bindable
    protected com.selnevo.customer.model.order.OrderAddress mAddress;
    protected ActivityAddressMapBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, com.selnevo.customer.widget.NoEmojiEditText etAddressMapName,
        com.selnevo.customer.widget.NoEmojiEditText etAddressMapPhone, com.selnevo.customer.widget.NoEmojiEditText etAddressMapStreet,
        android.widget.ImageView imgAddressMapBack, android.widget.ImageView imgAddressMapConnectPhone, android.widget.ImageView imgAddressMapLabel,
        android.view.View includeAddressMapConnectLine, android.widget.LinearLayout llAddressMapConnectName,
        android.widget.LinearLayout llAddressMapConnectPhone, android.widget.LinearLayout llAddressMapHeader,
        android.widget.LinearLayout llAddressMapTosearch, com.selnevo.customer.widget.main.MainMapWidget mapAddressMap,
        android.widget.TextView tvAddressMapAddress, android.widget.TextView tvAddressMapBuilding,
        android.widget.TextView tvAddressMapCityname, android.widget.TextView tvAddressMapConfirm,
        android.widget.TextView tvAddressMapTitle) {
        // localFieldCount tells the base class how many observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.etAddressMapName = etAddressMapName;
        this.etAddressMapPhone = etAddressMapPhone;
        this.etAddressMapStreet = etAddressMapStreet;
        this.imgAddressMapBack = imgAddressMapBack;
        this.imgAddressMapConnectPhone = imgAddressMapConnectPhone;
        this.imgAddressMapLabel = imgAddressMapLabel;
        this.includeAddressMapConnectLine = includeAddressMapConnectLine;
        this.llAddressMapConnectName = llAddressMapConnectName;
        this.llAddressMapConnectPhone = llAddressMapConnectPhone;
        this.llAddressMapHeader = llAddressMapHeader;
        this.llAddressMapTosearch = llAddressMapTosearch;
        this.mapAddressMap = mapAddressMap;
        this.tvAddressMapAddress = tvAddressMapAddress;
        this.tvAddressMapBuilding = tvAddressMapBuilding;
        this.tvAddressMapCityname = tvAddressMapCityname;
        this.tvAddressMapConfirm = tvAddressMapConfirm;
        this.tvAddressMapTitle = tvAddressMapTitle;
    }
    /**
     * Abstract, so each concrete layout binding decides how a new address is applied; null is
     * allowed.
     */
    public abstract void setAddress(@Nullable com.selnevo.customer.model.order.OrderAddress Address);
    @Nullable
    public com.selnevo.customer.model.order.OrderAddress getAddress() {
        return mAddress;
    }

    @NonNull
    public static ActivityAddressMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates activity_address_map under root, adding it only when attachToRoot is true, and
        // returns the binding typed as this class.
        return android.databinding.DataBindingUtil.<ActivityAddressMapBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_address_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddressMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, so the root gets no parent layout params.
        return android.databinding.DataBindingUtil.<ActivityAddressMapBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_address_map, null, false, bindingComponent);
    }

    public static ActivityAddressMapBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddressMapBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Resolves the binding through ViewDataBinding.bind with this layout's id and casts it to
        // this type.
        return (ActivityAddressMapBinding)bind(bindingComponent, view, com.selnevo.customer.R.layout.activity_address_map);
    }

}
