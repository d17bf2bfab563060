/*
 * Holds typed references to the views of the activity_order_confirm_for_carray_take layout, plus
 * seven bindable values for that layout, as an abstract data binding class. Callers get an
 * instance from a static inflate method, which builds the layout through DataBindingUtil, or from
 * bind, which attaches to a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one. The constructor only
 * stores the views it is handed. Each bindable value has a concrete getter over a protected field,
 * while its setter is abstract and must be implemented by a subclass.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AppointWorker;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.widget.NoEmojiEditText;
import com.selnevo.customer.widget.main.MainMapWidget;

public abstract class ActivityOrderConfirmForCarrayTakeBinding extends ViewDataBinding {
    /**
     * Each view field is final and marked non-null, so it is assigned once in the constructor and
     * later code can use it without a null check.
     */
    @NonNull
    public final NoEmojiEditText etOrderConfirmRemark;
    @NonNull
    public final ImageView imgOrderConfirmIcon;
    @NonNull
    public final ImageView imgOrderConfirmPromotionCt;
    @NonNull
    public final ImageView imgOrderConfirmTimeCt;
    @NonNull
    public final ImageView imgOrderConfirmWeightCt;
    /**
     * Typed as a plain View rather than a binding, so reaching the children of this included
     * layout means looking them up through this view.
     */
    @NonNull
    public final View includeCommonAddressReceive;
    @NonNull
    public final View includeCommonAddressSend;
    @NonNull
    public final LinearLayout llAddressGet;
    @NonNull
    public final LinearLayout llAddressSend;
    @NonNull
    public final LinearLayout llOrderConfirmTakeCarryContainer;
    @NonNull
    public final MainMapWidget mapOrderConfirmForCarryTake;
    @NonNull
    public final RelativeLayout rvOrderConfirmCarryTake;
    @NonNull
    public final ImageView scrollingHeader;
    @NonNull
    public final TextView tvAddressGetAddress;
    @NonNull
    public final TextView tvAddressGetBuilding;
    @NonNull
    public final TextView tvAddressGetPhone;
    @NonNull
    public final TextView tvAddressSendAddress;
    @NonNull
    public final TextView tvAddressSendBuilding;
    @NonNull
    public final TextView tvAddressSendPhone;
    @NonNull
    public final TextView tvOrderConfirmCarryTakeBaowenxiang;
    @NonNull
    public final TextView tvOrderConfirmCarryTakeCar;
    @NonNull
    public final TextView tvOrderConfirmPromotionCt;
    @NonNull
    public final TextView tvOrderConfirmTimeCt;
    @NonNull
    public final TextView tvOrderConfirmWeightCt;
    @NonNull
    public final View viewOrderConfirmTakeCarryToppadding;
    /**
     * Boxed Integer rather than int, so "unset" can be told apart from zero; unboxing getType()
     * into an int throws NullPointerException while it is still null.
     */
    @Bindable
    protected Integer mType;
    @Bindable
    protected OrderAddress mPositionAddress;
    @Bindable
    protected OrderAddress mTargetAddress;
    @Bindable
    protected String mRemark;
    /**
     * Boxed Boolean, so it can be null as well as true or false; a test such as if
     * (getNeedBaoWenXiang()) throws NullPointerException when no value has been set, so compare
     * with Boolean.TRUE instead.
     */
    @Bindable
    protected Boolean mNeedBaoWenXiang;
    @Bindable
    protected Boolean mNeedCar;
    @Bindable
    protected AppointWorker mWorker;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged. The remaining arguments are taken in the
     * same order as the field declarations and stored one to one, and this is the only place the
     * final view fields can be set.
     */
    protected ActivityOrderConfirmForCarrayTakeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NoEmojiEditText etOrderConfirmRemark, ImageView imgOrderConfirmIcon, ImageView imgOrderConfirmPromotionCt, ImageView imgOrderConfirmTimeCt, ImageView imgOrderConfirmWeightCt, View includeCommonAddressReceive, View includeCommonAddressSend, LinearLayout llAddressGet, LinearLayout llAddressSend, LinearLayout llOrderConfirmTakeCarryContainer, MainMapWidget mapOrderConfirmForCarryTake, RelativeLayout rvOrderConfirmCarryTake, ImageView scrollingHeader, TextView tvAddressGetAddress, TextView tvAddressGetBuilding, TextView tvAddressGetPhone, TextView tvAddressSendAddress, TextView tvAddressSendBuilding, TextView tvAddressSendPhone, TextView tvOrderConfirmCarryTakeBaowenxiang, TextView tvOrderConfirmCarryTakeCar, TextView tvOrderConfirmPromotionCt, TextView tvOrderConfirmTimeCt, TextView tvOrderConfirmWeightCt, View viewOrderConfirmTakeCarryToppadding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etOrderConfirmRemark = etOrderConfirmRemark;
        this.imgOrderConfirmIcon = imgOrderConfirmIcon;
        this.imgOrderConfirmPromotionCt = imgOrderConfirmPromotionCt;
        this.imgOrderConfirmTimeCt = imgOrderConfirmTimeCt;
        this.imgOrderConfirmWeightCt = imgOrderConfirmWeightCt;
        this.includeCommonAddressReceive = includeCommonAddressReceive;
        this.includeCommonAddressSend = includeCommonAddressSend;
        this.llAddressGet = llAddressGet;
        this.llAddressSend = llAddressSend;
        this.llOrderConfirmTakeCarryContainer = llOrderConfirmTakeCarryContainer;
        this.mapOrderConfirmForCarryTake = mapOrderConfirmForCarryTake;
        this.rvOrderConfirmCarryTake = rvOrderConfirmCarryTake;
        this.scrollingHeader = scrollingHeader;
        this.tvAddressGetAddress = tvAddressGetAddress;
        this.tvAddressGetBuilding = tvAddressGetBuilding;
        this.tvAddressGetPhone = tvAddressGetPhone;
        this.tvAddressSendAddress = tvAddressSendAddress;
        this.tvAddressSendBuilding = tvAddressSendBuilding;
        this.tvAddressSendPhone = tvAddressSendPhone;
        this.tvOrderConfirmCarryTakeBaowenxiang = tvOrderConfirmCarryTakeBaowenxiang;
        this.tvOrderConfirmCarryTakeCar = tvOrderConfirmCarryTakeCar;
        this.tvOrderConfirmPromotionCt = tvOrderConfirmPromotionCt;
        this.tvOrderConfirmTimeCt = tvOrderConfirmTimeCt;
        this.tvOrderConfirmWeightCt = tvOrderConfirmWeightCt;
        this.viewOrderConfirmTakeCarryToppadding = viewOrderConfirmTakeCarryToppadding;
    }

    /**
     * Returns the field itself with no copy or default, so the result is null until a setter or
     * subclass has assigned mType.
     */
    @Nullable
    public Integer getType() {
        return mType;
    }

    /**
     * Abstract, so storing the value into mType and any refresh of the views is left to the
     * concrete subclass; the getter reads only the field.
     */
    public abstract void setType(@Nullable Integer type);

    @Nullable
    public OrderAddress getPositionAddress() {
        return mPositionAddress;
    }

    public abstract void setPositionAddress(@Nullable OrderAddress positionAddress);

    @Nullable
    public OrderAddress getTargetAddress() {
        return mTargetAddress;
    }

    public abstract void setTargetAddress(@Nullable OrderAddress targetAddress);

    @Nullable
    public String getRemark() {
        return mRemark;
    }

    public abstract void setRemark(@Nullable String remark);

    /**
     * Reads mNeedBaoWenXiang directly, so a null result means no value has been stored yet rather
     * than false.
     */
    @Nullable
    public Boolean getNeedBaoWenXiang() {
        return mNeedBaoWenXiang;
    }

    public abstract void setNeedBaoWenXiang(@Nullable Boolean needBaoWenXiang);

    @Nullable
    public Boolean getNeedCar() {
        return mNeedCar;
    }

    public abstract void setNeedCar(@Nullable Boolean needCar);

    @Nullable
    public AppointWorker getWorker() {
        return mWorker;
    }

    public abstract void setWorker(@Nullable AppointWorker worker);

    /**
     * Same as the four-argument overload, but with the default DataBindingComponent filled in.
     */
    @NonNull
    public static ActivityOrderConfirmForCarrayTakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the fixed layout id under the given parent; when attachToRoot is true the new views
     * are added to root, and when it is false root only supplies layout parameters.
     */
    @NonNull
    public static ActivityOrderConfirmForCarrayTakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityOrderConfirmForCarrayTakeBinding>inflate(inflater, R.layout.activity_order_confirm_for_carray_take, root, attachToRoot, component);
    }

    /**
     * Convenience form for a binding with no parent, forwarding the default DataBindingComponent.
     */
    @NonNull
    public static ActivityOrderConfirmForCarrayTakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false for attaching, so the returned root view is detached and
     * carries no layout parameters from any container until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityOrderConfirmForCarrayTakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityOrderConfirmForCarrayTakeBinding>inflate(inflater, R.layout.activity_order_confirm_for_carray_take, null, false, component);
    }

    /**
     * For a view tree inflated elsewhere, such as by setContentView, and uses the default
     * DataBindingComponent.
     */
    public static ActivityOrderConfirmForCarrayTakeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with this layout's id, so the view must come from
     * activity_order_confirm_for_carray_take, and casts the result to this type.
     */
    public static ActivityOrderConfirmForCarrayTakeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityOrderConfirmForCarrayTakeBinding)bind(component, view, R.layout.activity_order_confirm_for_carray_take);
    }
}
