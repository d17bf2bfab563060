/*
 * Binds the activity_my_address layout. It keeps a final reference to each named view of that
 * layout and two bindable AddressBean variables, one for home and one for company. Every static
 * inflate or bind overload ends in a data-binding call keyed to R.layout.activity_my_address, and
 * the overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * setters are abstract, so a subclass decides how a new address reaches the views, while the
 * getters only return the protected fields the subclass stores into.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AddressBean;

public abstract class ActivityMyAddressBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout addressCompany;

    @NonNull
    public final LinearLayout addressHome;

    @NonNull
    public final RelativeLayout addressRel;

    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final TextView customeAddress;

    @NonNull
    public final ImageView imgGongshi;

    @NonNull
    public final ImageView imgHome;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final CheckBox selectAll;

    @NonNull
    public final CheckBox selectCompany;

    @NonNull
    public final CheckBox selectHome;

    @NonNull
    public final TextView tvMyAdress;

    @NonNull
    public final TextView tvMyCompany;

    @NonNull
    public final TextView tvMyRealname;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPhones;

    @NonNull
    public final TextView tvSelectNum;

    /**
     * Protected so the subclass setter can store the bean; null is allowed, and getHomeAddress
     * returns whatever was last stored here.
     */
    @Bindable
    protected AddressBean mHomeAddress;

    @Bindable
    protected AddressBean mCompanyAddress;

    /**
     * Receives every view already looked up from the inflated hierarchy and only assigns them;
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass
     * tracks.
     */
    protected ActivityMyAddressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout addressCompany,
        LinearLayout addressHome, RelativeLayout addressRel, RelativeLayout bottom,
        TextView customeAddress, ImageView imgGongshi, ImageView imgHome,
        RecyclerView recyclerview, CheckBox selectAll, CheckBox selectCompany, CheckBox selectHome,
        TextView tvMyAdress, TextView tvMyCompany, TextView tvMyRealname, TextView tvPhone,
        TextView tvPhones, TextView tvSelectNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressCompany = addressCompany;
        this.addressHome = addressHome;
        this.addressRel = addressRel;
        this.bottom = bottom;
        this.customeAddress = customeAddress;
        this.imgGongshi = imgGongshi;
        this.imgHome = imgHome;
        this.recyclerview = recyclerview;
        this.selectAll = selectAll;
        this.selectCompany = selectCompany;
        this.selectHome = selectHome;
        this.tvMyAdress = tvMyAdress;
        this.tvMyCompany = tvMyCompany;
        this.tvMyRealname = tvMyRealname;
        this.tvPhone = tvPhone;
        this.tvPhones = tvPhones;
        this.tvSelectNum = tvSelectNum;
    }
    /**
     * Abstract, so the subclass must both record the bean in mHomeAddress and schedule the view
     * update; getHomeAddress reads only that field, so a setter that skips the store leaves the
     * getter returning the old bean.
     */
    public abstract void setHomeAddress(@Nullable AddressBean homeAddress);
    @Nullable
    public AddressBean getHomeAddress() {
        return mHomeAddress;
    }

    /**
     * Same contract as setHomeAddress, backed by mCompanyAddress.
     */
    public abstract void setCompanyAddress(@Nullable AddressBean companyAddress);
    @Nullable
    public AddressBean getCompanyAddress() {
        return mCompanyAddress;
    }

    @NonNull
    public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument overload with DataBindingUtil's default component filled
        // in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMyAddressBinding)DataBindingUtil.<ActivityMyAddressBinding>inflate(inflater, R.layout.activity_my_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root is
        // detached and the caller adds it to a hierarchy itself.
        return (ActivityMyAddressBinding)DataBindingUtil.<ActivityMyAddressBinding>inflate(inflater, R.layout.activity_my_address, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_my_address instead of inflating a new one.
     */
    public static ActivityMyAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding is built, so the view passed in has to come from
        // activity_my_address for the cast to hold.
        return (ActivityMyAddressBinding)bind(bindingComponent, view, R.layout.activity_my_address);
    }
}
