/*
 * Declares the typed view holder for the layout activity_order_detail, with one public final
 * reference per view and a single bindable OrderInfo value. Instances come from the static inflate
 * and bind methods, which pass that layout resource to DataBindingUtil and cast what it returns. A
 * concrete subclass locates the views and hands them to the protected constructor. Storing the
 * order and pushing it into the views is left to that subclass through the abstract setOrderInfo,
 * while getOrderInfo only reads the protected field back.
 */
package com.selnevo.customer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.model.order.OrderInfo;

public abstract class ActivityOrderDetailBinding extends android.databinding.ViewDataBinding {
    /**
     * Bindable order value. Nothing in this class assigns it, so it stays null until a subclass
     * writes it.
     */
    @android.databinding.Bindable
    protected OrderInfo mOrderInfo;

    /**
     * Protected so that only a subclass that has already found every view can build one. The
     * twenty-eight view arguments arrive in the same order as the fields declared below.
     */
    protected ActivityOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imgOrderDetailBack
        , android.widget.ImageView imgOrderDetailIm
        , android.widget.ImageView imgOrderDetailPhoneCall
        , android.widget.ImageView imgOrderDetailTargetAddressIcon
        , com.selnevo.customer.widget.VCRoundedImageView imgOrderDetailWorker
        , android.widget.LinearLayout llOrderDetailAction
        , android.widget.LinearLayout llOrderDetailFinish
        , android.widget.LinearLayout llOrderDetailFlow
        , android.widget.LinearLayout llOrderDetailGoodsPhone
        , android.widget.LinearLayout llOrderDetailPrice
        , android.widget.LinearLayout llOrderDetailUseTime
        , android.widget.LinearLayout llOrderDetailWorker
        , com.selnevo.customer.widget.main.MainMapWidget mapOrderDetail
        , android.widget.ImageView scrollingHeader
        , android.support.v4.widget.SwipeRefreshLayout srOrderDetail
        , android.widget.TextView tvOrderDetailCancel
        , android.widget.TextView tvOrderDetailDesc
        , android.widget.TextView tvOrderDetailExecuteTimeTitle
        , android.widget.TextView tvOrderDetailGoodsAddressTitle
        , android.widget.TextView tvOrderDetailGoodsPhoneTitle
        , android.widget.TextView tvOrderDetailHelpType
        , android.widget.TextView tvOrderDetailRating
        , android.widget.TextView tvOrderDetailRecall1
        , android.widget.TextView tvOrderDetailRecall2
        , android.widget.TextView tvOrderDetailStatus
        , android.widget.TextView tvOrderDetailTargetAddressTitle
        , android.widget.TextView tvOrderDetailTargetPhoneTitle
        , android.view.View viewOrderDetailNothing
    ) {
        // localFieldCount is forwarded unchanged so the base class can size its per-field observer
        // tracking before the view fields are filled.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies one argument into its final field, and this constructor is the
        // only place those fields can be set. A swapped argument of the same type would bind the
        // wrong view without any error.
        this.imgOrderDetailBack = imgOrderDetailBack;
        this.imgOrderDetailIm = imgOrderDetailIm;
        this.imgOrderDetailPhoneCall = imgOrderDetailPhoneCall;
        this.imgOrderDetailTargetAddressIcon = imgOrderDetailTargetAddressIcon;
        this.imgOrderDetailWorker = imgOrderDetailWorker;
        this.llOrderDetailAction = llOrderDetailAction;
        this.llOrderDetailFinish = llOrderDetailFinish;
        this.llOrderDetailFlow = llOrderDetailFlow;
        this.llOrderDetailGoodsPhone = llOrderDetailGoodsPhone;
        this.llOrderDetailPrice = llOrderDetailPrice;
        this.llOrderDetailUseTime = llOrderDetailUseTime;
        this.llOrderDetailWorker = llOrderDetailWorker;
        this.mapOrderDetail = mapOrderDetail;
        this.scrollingHeader = scrollingHeader;
        this.srOrderDetail = srOrderDetail;
        this.tvOrderDetailCancel = tvOrderDetailCancel;
        this.tvOrderDetailDesc = tvOrderDetailDesc;
        this.tvOrderDetailExecuteTimeTitle = tvOrderDetailExecuteTimeTitle;
        this.tvOrderDetailGoodsAddressTitle = tvOrderDetailGoodsAddressTitle;
        this.tvOrderDetailGoodsPhoneTitle = tvOrderDetailGoodsPhoneTitle;
        this.tvOrderDetailHelpType = tvOrderDetailHelpType;
        this.tvOrderDetailRating = tvOrderDetailRating;
        this.tvOrderDetailRecall1 = tvOrderDetailRecall1;
        this.tvOrderDetailRecall2 = tvOrderDetailRecall2;
        this.tvOrderDetailStatus = tvOrderDetailStatus;
        this.tvOrderDetailTargetAddressTitle = tvOrderDetailTargetAddressTitle;
        this.tvOrderDetailTargetPhoneTitle = tvOrderDetailTargetPhoneTitle;
        this.viewOrderDetailNothing = viewOrderDetailNothing;
    }
    @NonNull
    public final android.widget.ImageView imgOrderDetailBack;
    @NonNull
    public final android.widget.ImageView imgOrderDetailIm;
    @NonNull
    public final android.widget.ImageView imgOrderDetailPhoneCall;
    @NonNull
    public final android.widget.ImageView imgOrderDetailTargetAddressIcon;
    @NonNull
    public final com.selnevo.customer.widget.VCRoundedImageView imgOrderDetailWorker;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailAction;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailFinish;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailFlow;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailGoodsPhone;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailPrice;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailUseTime;
    @NonNull
    public final android.widget.LinearLayout llOrderDetailWorker;
    @NonNull
    public final com.selnevo.customer.widget.main.MainMapWidget mapOrderDetail;
    @NonNull
    public final android.widget.ImageView scrollingHeader;
    /**
     * Swipe-to-refresh container from the support library; nothing in this class registers a
     * refresh listener on it, so the owning screen must do so.
     */
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout srOrderDetail;
    @NonNull
    public final android.widget.TextView tvOrderDetailCancel;
    @NonNull
    public final android.widget.TextView tvOrderDetailDesc;
    @NonNull
    public final android.widget.TextView tvOrderDetailExecuteTimeTitle;
    @NonNull
    public final android.widget.TextView tvOrderDetailGoodsAddressTitle;
    @NonNull
    public final android.widget.TextView tvOrderDetailGoodsPhoneTitle;
    @NonNull
    public final android.widget.TextView tvOrderDetailHelpType;
    @NonNull
    public final android.widget.TextView tvOrderDetailRating;
    @NonNull
    public final android.widget.TextView tvOrderDetailRecall1;
    @NonNull
    public final android.widget.TextView tvOrderDetailRecall2;
    @NonNull
    public final android.widget.TextView tvOrderDetailStatus;
    @NonNull
    public final android.widget.TextView tvOrderDetailTargetAddressTitle;
    @NonNull
    public final android.widget.TextView tvOrderDetailTargetPhoneTitle;
    @NonNull
    public final android.view.View viewOrderDetailNothing;
    /**
     * Abstract, so the subclass decides how the order is stored and which views it refreshes.
     */
    public abstract void setOrderInfo(@Nullable OrderInfo OrderInfo);
    /**
     * Returns the field directly, which is null before any order is stored.
     */
    @Nullable
    public OrderInfo getOrderInfo() {
        return mOrderInfo;
    }
    /**
     * Uses the default component registered with DataBindingUtil, which may be null.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id is fixed here, so every inflate overload that names a parent ends up inflating
     * activity_order_detail under the given root and attach rule.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_order_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Shortcut that inflates without a parent and uses the default component.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes no parent and attachToRoot false, so the root view is returned detached and the
     * caller must add it to a window or parent.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, com.selnevo.customer.R.layout.activity_order_detail, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view tree with the default component instead of inflating a new one.
     */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view tree already inflated from activity_order_detail; the cast assumes the
     * binding returned for that layout is of this type.
     */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOrderDetailBinding) bind(bindingComponent, view, com.selnevo.customer.R.layout.activity_order_detail);
    }
}
