/*
 * Declares the typed view holder for the layout activity_order_confirm_for_help. It holds one
 * public final reference per view in that layout, plus two bindable values: a help address and a
 * remark. Callers get an instance from the static inflate or bind methods, which pass the layout
 * resource to DataBindingUtil and cast the result. A concrete subclass finds the views and hands
 * them to the protected constructor. The abstract setters leave it to that subclass to store each
 * value and refresh the views, while the getters here only read the protected fields back.
 */
package com.selnevo.customer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.model.order.OrderAddress;

public abstract class ActivityOrderConfirmForHelpBinding extends android.databinding.ViewDataBinding {
    /**
     * Address that the layout displays; protected so the subclass setter can write it and
     * getHelpAddress can read it. It is null until a setter stores a value.
     */
    @android.databinding.Bindable
    protected OrderAddress mHelpAddress;
    /**
     * Remark text, kept in step with the remark edit field by the subclass; null until set.
     */
    @android.databinding.Bindable
    protected String mRemark;

    /**
     * Only a subclass can call this, after it has looked up every view. Each view argument lands
     * in the public final field of the same name, and no other code writes those fields.
     */
    protected ActivityOrderConfirmForHelpBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.selnevo.customer.widget.NoEmojiEditText etOrderConfirmBuyRemark
        , android.widget.ImageView imgOrderConfirmIcon
        , android.widget.ImageView imgOrderConfirmPromotionHelp
        , android.widget.ImageView imgOrderConfirmTimeHelp
        , android.widget.ImageView imgOrderConfirmUseTimeHelp
        , android.view.View includeCommonAddressHelp
        , android.widget.LinearLayout llAddressHelp
        , android.widget.LinearLayout llOrderConfirmHelpContainer
        , com.selnevo.customer.widget.main.MainMapWidget mapOrderConfirmForHelp
        , android.widget.RelativeLayout rvOrderConfirmHelp
        , android.widget.ImageView scrollingHeader
        , android.widget.TextView tvAddressSendAddress
        , android.widget.TextView tvAddressSendBuilding
        , android.widget.TextView tvAddressSendPhone
        , android.widget.TextView tvOrderConfirmPromotionHelp
        , android.widget.TextView tvOrderConfirmTimeHelp
        , android.widget.TextView tvOrderConfirmUseTimeHelp
    ) {
        // localFieldCount is forwarded unchanged so ViewDataBinding can size its per-field
        // observer tracking; the subclass shown passes 0.
        super(bindingComponent, root, localFieldCount);
        this.etOrderConfirmBuyRemark = etOrderConfirmBuyRemark;
        this.imgOrderConfirmIcon = imgOrderConfirmIcon;
        this.imgOrderConfirmPromotionHelp = imgOrderConfirmPromotionHelp;
        this.imgOrderConfirmTimeHelp = imgOrderConfirmTimeHelp;
        this.imgOrderConfirmUseTimeHelp = imgOrderConfirmUseTimeHelp;
        this.includeCommonAddressHelp = includeCommonAddressHelp;
        this.llAddressHelp = llAddressHelp;
        this.llOrderConfirmHelpContainer = llOrderConfirmHelpContainer;
        this.mapOrderConfirmForHelp = mapOrderConfirmForHelp;
        this.rvOrderConfirmHelp = rvOrderConfirmHelp;
        this.scrollingHeader = scrollingHeader;
        this.tvAddressSendAddress = tvAddressSendAddress;
        this.tvAddressSendBuilding = tvAddressSendBuilding;
        this.tvAddressSendPhone = tvAddressSendPhone;
        this.tvOrderConfirmPromotionHelp = tvOrderConfirmPromotionHelp;
        this.tvOrderConfirmTimeHelp = tvOrderConfirmTimeHelp;
        this.tvOrderConfirmUseTimeHelp = tvOrderConfirmUseTimeHelp;
    }
    @NonNull
    public final com.selnevo.customer.widget.NoEmojiEditText etOrderConfirmBuyRemark;
    @NonNull
    public final android.widget.ImageView imgOrderConfirmIcon;
    @NonNull
    public final android.widget.ImageView imgOrderConfirmPromotionHelp;
    @NonNull
    public final android.widget.ImageView imgOrderConfirmTimeHelp;
    @NonNull
    public final android.widget.ImageView imgOrderConfirmUseTimeHelp;
    @NonNull
    public final android.view.View includeCommonAddressHelp;
    @NonNull
    public final android.widget.LinearLayout llAddressHelp;
    @NonNull
    public final android.widget.LinearLayout llOrderConfirmHelpContainer;
    @NonNull
    public final com.selnevo.customer.widget.main.MainMapWidget mapOrderConfirmForHelp;
    @NonNull
    public final android.widget.RelativeLayout rvOrderConfirmHelp;
    @NonNull
    public final android.widget.ImageView scrollingHeader;
    @NonNull
    public final android.widget.TextView tvAddressSendAddress;
    @NonNull
    public final android.widget.TextView tvAddressSendBuilding;
    @NonNull
    public final android.widget.TextView tvAddressSendPhone;
    @NonNull
    public final android.widget.TextView tvOrderConfirmPromotionHelp;
    @NonNull
    public final android.widget.TextView tvOrderConfirmTimeHelp;
    @NonNull
    public final android.widget.TextView tvOrderConfirmUseTimeHelp;
    /**
     * The subclass implements this: it records the value, marks it dirty and schedules a rebind
     * rather than touching the view at once.
     */
    public abstract void setRemark(@Nullable String Remark);
    /**
     * Returns the stored field; text typed into the edit field reaches it only after the
     * subclass's text listener has called setRemark.
     */
    @Nullable
    public String getRemark() {
        return mRemark;
    }
    /**
     * The subclass implementation stores the address and rebinds the address, building and phone
     * text views from it.
     */
    public abstract void setHelpAddress(@Nullable OrderAddress HelpAddress);
    /**
     * May return null, which is also the state before any address has been set.
     */
    @Nullable
    public OrderAddress getHelpAddress() {
        return mHelpAddress;
    }
    /**
     * Inflates with the default DataBindingComponent registered with DataBindingUtil, which is
     * null when none was registered.
     */
    @NonNull
    public static ActivityOrderConfirmForHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout resource is fixed here, and root and attachToRoot behave as for LayoutInflater:
     * with a non-null root and false, the root only lends its layout parameters.
     */
    @NonNull
    public static ActivityOrderConfirmForHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOrderConfirmForHelpBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_order_confirm_for_help, root, attachToRoot, bindingComponent);
    }
    /**
     * Shortcut that inflates without a parent, using the default component.
     */
    @NonNull
    public static ActivityOrderConfirmForHelpBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null root and false, so the returned root view has no parent and no layout
     * parameters taken from one.
     */
    @NonNull
    public static ActivityOrderConfirmForHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOrderConfirmForHelpBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_order_confirm_for_help, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    @NonNull
    public static ActivityOrderConfirmForHelpBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to ViewDataBinding.bind with this class's layout id and casts the result to this
     * type.
     */
    @NonNull
    public static ActivityOrderConfirmForHelpBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOrderConfirmForHelpBinding) bind(bindingComponent, view, com.selnevo.customer.R.layout.activity_order_confirm_for_help);
    }
}
