/*
 * Binds the activity_order_confirm_for_buy layout. Final fields hold that layout's named views,
 * among them two included blocks exposed as plain View, and eleven bindable variables carry an
 * OrderInfoHelpBuy, start and destination OrderAddress values, a SupplyItemType and its image, two
 * background drawables, an Integer address type, two Boolean options and an AppointWorker. Callers
 * get an instance through the inflate or bind overloads, all keyed to
 * R.layout.activity_order_confirm_for_buy, then push data through the abstract setters that a
 * subclass implements to refresh the views. Getters only return the last stored value.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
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
import com.selnevo.customer.model.SupplyItemType;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.model.order.OrderInfoHelpBuy;
import com.selnevo.customer.widget.NoEmojiEditText;
import com.selnevo.customer.widget.main.MainMapWidget;

public abstract class ActivityOrderConfirmForBuyBinding extends ViewDataBinding {

    @NonNull
    public final NoEmojiEditText etOrderConfirmBuyRemark;

    @NonNull
    public final ImageView imgOrderConfirmDestIcon;

    @NonNull
    public final ImageView imgOrderConfirmPromotion;

    @NonNull
    public final ImageView imgOrderConfirmStartIcon;

    @NonNull
    public final ImageView imgOrderConfirmTime;

    @NonNull
    public final ImageView imgOrderConfirmWeight;

    /**
     * Typed as plain View rather than as a nested binding, so views inside this included block are
     * reached with findViewById on it.
     */
    @NonNull
    public final View includeCommonAddressBuy;

    @NonNull
    public final View includeCommonAddressGet;

    @NonNull
    public final LinearLayout llOrderConfirmBuyContainer;

    @NonNull
    public final LinearLayout llOrderInfoBuyAddress;

    @NonNull
    public final LinearLayout llOrderInfoReceiveAddress;

    @NonNull
    public final MainMapWidget mapOrderConfirmForBuy;

    @NonNull
    public final RelativeLayout rvOrderConfirmBuy;

    @NonNull
    public final ImageView scrollingHeader;

    @NonNull
    public final TextView tvOrderConfirmBuyAddressBuilding;

    @NonNull
    public final TextView tvOrderConfirmBuyAddressStreet;

    @NonNull
    public final TextView tvOrderConfirmBuyAddressType1;

    @NonNull
    public final TextView tvOrderConfirmBuyAddressType2;

    @NonNull
    public final TextView tvOrderConfirmBuyBaowenxiang;

    @NonNull
    public final TextView tvOrderConfirmBuyCar;

    @NonNull
    public final TextView tvOrderConfirmHint;

    @NonNull
    public final TextView tvOrderConfirmPromotion;

    @NonNull
    public final TextView tvOrderConfirmReceiveAddressBuilding;

    @NonNull
    public final TextView tvOrderConfirmReceiveAddressPhone;

    @NonNull
    public final TextView tvOrderConfirmReceiveAddressStreet;

    @NonNull
    public final TextView tvOrderConfirmTime;

    @NonNull
    public final TextView tvOrderConfirmWeight;

    @NonNull
    public final View viewOrderConfirmBuyToppadding;

    /**
     * Each bindable field from here down is protected so the subclass setter can record it, and
     * its getter returns it unchanged, null included.
     */
    @Bindable
    protected OrderInfoHelpBuy mInfoHelpBuy;

    /**
     * Boxed Integer: getBuyAddressType returns null until set, and unboxing that null into an int
     * throws NullPointerException.
     */
    @Bindable
    protected Integer mBuyAddressType;

    /**
     * The caller supplies both background drawables through setSelectBg and setNormalBg rather
     * than the layout fixing them.
     */
    @Bindable
    protected Drawable mSelectBg;

    @Bindable
    protected Drawable mNormalBg;

    @Bindable
    protected OrderAddress mStartAddress;

    @Bindable
    protected OrderAddress mDestAddress;

    @Bindable
    protected SupplyItemType mItemType;

    @Bindable
    protected Drawable mItemTypeImage;

    /**
     * Boxed Boolean like mBuyAddressType: null means not yet set, and using it directly as an
     * if-condition throws NullPointerException.
     */
    @Bindable
    protected Boolean mNeedBaoWenXiang;

    @Bindable
    protected Boolean mNeedCar;

    @Bindable
    protected AppointWorker mWorker;

    /**
     * Arguments are positional and many share the TextView or ImageView type, so swapping two of
     * them still compiles but binds a field to the wrong view; a subclass must pass them in
     * exactly this order.
     */
    protected ActivityOrderConfirmForBuyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NoEmojiEditText etOrderConfirmBuyRemark,
        ImageView imgOrderConfirmDestIcon, ImageView imgOrderConfirmPromotion,
        ImageView imgOrderConfirmStartIcon, ImageView imgOrderConfirmTime,
        ImageView imgOrderConfirmWeight, View includeCommonAddressBuy,
        View includeCommonAddressGet, LinearLayout llOrderConfirmBuyContainer,
        LinearLayout llOrderInfoBuyAddress, LinearLayout llOrderInfoReceiveAddress,
        MainMapWidget mapOrderConfirmForBuy, RelativeLayout rvOrderConfirmBuy,
        ImageView scrollingHeader, TextView tvOrderConfirmBuyAddressBuilding,
        TextView tvOrderConfirmBuyAddressStreet, TextView tvOrderConfirmBuyAddressType1,
        TextView tvOrderConfirmBuyAddressType2, TextView tvOrderConfirmBuyBaowenxiang,
        TextView tvOrderConfirmBuyCar, TextView tvOrderConfirmHint,
        TextView tvOrderConfirmPromotion, TextView tvOrderConfirmReceiveAddressBuilding,
        TextView tvOrderConfirmReceiveAddressPhone, TextView tvOrderConfirmReceiveAddressStreet,
        TextView tvOrderConfirmTime, TextView tvOrderConfirmWeight, View viewOrderConfirmBuyToppadding) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.etOrderConfirmBuyRemark = etOrderConfirmBuyRemark;
        this.imgOrderConfirmDestIcon = imgOrderConfirmDestIcon;
        this.imgOrderConfirmPromotion = imgOrderConfirmPromotion;
        this.imgOrderConfirmStartIcon = imgOrderConfirmStartIcon;
        this.imgOrderConfirmTime = imgOrderConfirmTime;
        this.imgOrderConfirmWeight = imgOrderConfirmWeight;
        this.includeCommonAddressBuy = includeCommonAddressBuy;
        this.includeCommonAddressGet = includeCommonAddressGet;
        this.llOrderConfirmBuyContainer = llOrderConfirmBuyContainer;
        this.llOrderInfoBuyAddress = llOrderInfoBuyAddress;
        this.llOrderInfoReceiveAddress = llOrderInfoReceiveAddress;
        this.mapOrderConfirmForBuy = mapOrderConfirmForBuy;
        this.rvOrderConfirmBuy = rvOrderConfirmBuy;
        this.scrollingHeader = scrollingHeader;
        this.tvOrderConfirmBuyAddressBuilding = tvOrderConfirmBuyAddressBuilding;
        this.tvOrderConfirmBuyAddressStreet = tvOrderConfirmBuyAddressStreet;
        this.tvOrderConfirmBuyAddressType1 = tvOrderConfirmBuyAddressType1;
        this.tvOrderConfirmBuyAddressType2 = tvOrderConfirmBuyAddressType2;
        this.tvOrderConfirmBuyBaowenxiang = tvOrderConfirmBuyBaowenxiang;
        this.tvOrderConfirmBuyCar = tvOrderConfirmBuyCar;
        this.tvOrderConfirmHint = tvOrderConfirmHint;
        this.tvOrderConfirmPromotion = tvOrderConfirmPromotion;
        this.tvOrderConfirmReceiveAddressBuilding = tvOrderConfirmReceiveAddressBuilding;
        this.tvOrderConfirmReceiveAddressPhone = tvOrderConfirmReceiveAddressPhone;
        this.tvOrderConfirmReceiveAddressStreet = tvOrderConfirmReceiveAddressStreet;
        this.tvOrderConfirmTime = tvOrderConfirmTime;
        this.tvOrderConfirmWeight = tvOrderConfirmWeight;
        this.viewOrderConfirmBuyToppadding = viewOrderConfirmBuyToppadding;
    }
    /**
     * Abstract; the subclass must store into mInfoHelpBuy for getInfoHelpBuy to reflect the new
     * value.
     */
    public abstract void setInfoHelpBuy(@Nullable OrderInfoHelpBuy infoHelpBuy);
    @Nullable
    public OrderInfoHelpBuy getInfoHelpBuy() {
        return mInfoHelpBuy;
    }

    public abstract void setBuyAddressType(@Nullable Integer buyAddressType);
    @Nullable
    public Integer getBuyAddressType() {
        return mBuyAddressType;
    }

    public abstract void setSelectBg(@Nullable Drawable selectBg);
    @Nullable
    public Drawable getSelectBg() {
        return mSelectBg;
    }

    public abstract void setNormalBg(@Nullable Drawable normalBg);
    @Nullable
    public Drawable getNormalBg() {
        return mNormalBg;
    }

    /**
     * Start and destination addresses are separate variables, so updating one leaves the other as
     * it was.
     */
    public abstract void setStartAddress(@Nullable OrderAddress startAddress);
    @Nullable
    public OrderAddress getStartAddress() {
        return mStartAddress;
    }

    public abstract void setDestAddress(@Nullable OrderAddress destAddress);
    @Nullable
    public OrderAddress getDestAddress() {
        return mDestAddress;
    }

    public abstract void setItemType(@Nullable SupplyItemType itemType);
    @Nullable
    public SupplyItemType getItemType() {
        return mItemType;
    }

    public abstract void setItemTypeImage(@Nullable Drawable itemTypeImage);
    @Nullable
    public Drawable getItemTypeImage() {
        return mItemTypeImage;
    }

    public abstract void setNeedBaoWenXiang(@Nullable Boolean needBaoWenXiang);
    @Nullable
    public Boolean getNeedBaoWenXiang() {
        return mNeedBaoWenXiang;
    }

    public abstract void setNeedCar(@Nullable Boolean needCar);
    @Nullable
    public Boolean getNeedCar() {
        return mNeedCar;
    }

    /**
     * Abstract like the other setters; getWorker returns only what the subclass stored in mWorker.
     */
    public abstract void setWorker(@Nullable AppointWorker worker);
    @Nullable
    public AppointWorker getWorker() {
        return mWorker;
    }

    @NonNull
    public static ActivityOrderConfirmForBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument overload with DataBindingUtil's default component filled
        // in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderConfirmForBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on activity_order_confirm_for_buy producing this binding type.
        return (ActivityOrderConfirmForBuyBinding)DataBindingUtil.<ActivityOrderConfirmForBuyBinding>inflate(inflater, R.layout.activity_order_confirm_for_buy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrderConfirmForBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderConfirmForBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the root comes back detached and the caller
        // attaches it.
        return (ActivityOrderConfirmForBuyBinding)DataBindingUtil.<ActivityOrderConfirmForBuyBinding>inflate(inflater, R.layout.activity_order_confirm_for_buy, null, false, bindingComponent);
    }
    public static ActivityOrderConfirmForBuyBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderConfirmForBuyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding is built, so the view has to come from
        // activity_order_confirm_for_buy.
        return (ActivityOrderConfirmForBuyBinding)bind(bindingComponent, view, R.layout.activity_order_confirm_for_buy);
    }
}
