/*
 * Binds one OrderInfo onto the order detail screen, writing its texts, a rating colour and several
 * visibilities into views found once at construction. The constructor maps the views from the
 * root, clears their tags and calls invalidateAll, so the first pass runs even before any order is
 * set. setOrderInfo stores the order, sets a dirty bit and asks for a rebind; executeBindings
 * later takes and clears the dirty bits under the lock, reads only the getters the set bits call
 * for, and swaps in blank title text or View.GONE when the order is null. mDirtyFlags is the only
 * state shared between callers and the binding pass, and every access to it holds the lock on
 * this.
 */
package com.selnevo.customer.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.R;
import com.selnevo.customer.model.order.OrderInfo;
import com.selnevo.customer.util.MyUtils;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 27 to 49 of the bindings array; these views have ids but no
     * bound value, and each slot number must match the index the private constructor casts from.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131231237, 27);
        sViewsWithIds.put(2131231082, 28);
        sViewsWithIds.put(2131231207, 29);
        sViewsWithIds.put(2131230939, 30);
        sViewsWithIds.put(2131231035, 31);
        sViewsWithIds.put(2131231420, 32);
        sViewsWithIds.put(2131231034, 33);
        sViewsWithIds.put(2131231039, 34);
        sViewsWithIds.put(2131230943, 35);
        sViewsWithIds.put(2131230940, 36);
        sViewsWithIds.put(2131230941, 37);
        sViewsWithIds.put(2131231419, 38);
        sViewsWithIds.put(2131231413, 39);
        sViewsWithIds.put(2131230942, 40);
        sViewsWithIds.put(2131231421, 41);
        sViewsWithIds.put(2131231422, 42);
        sViewsWithIds.put(2131231411, 43);
        sViewsWithIds.put(2131231418, 44);
        sViewsWithIds.put(2131231038, 45);
        sViewsWithIds.put(2131231414, 46);
        sViewsWithIds.put(2131231036, 47);
        sViewsWithIds.put(2131231415, 48);
        sViewsWithIds.put(2131231037, 49);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field is the view at slot N of the bindings array; these views receive
     * bound values but are not exposed by the superclass.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.LinearLayout mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills an array of 50 slots: 0 to 26 for views
     * with bound values, 27 to 49 from sViewsWithIds.
     */
    public ActivityOrderDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Passes a local field count of 0 to the superclass because nothing observable is tracked,
     * which matches onFieldChange always returning false; each cast must match the view type in
     * the layout at that slot, or a ClassCastException is thrown here.
     */
    private ActivityOrderDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (com.selnevo.customer.widget.VCRoundedImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[34]
            , (com.selnevo.customer.widget.main.MainMapWidget) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[27]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[7]
            );
        // The tags that marked bound views during mapping are cleared once each view has been
        // picked out of the array.
        this.llOrderDetailAction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvOrderDetailDesc.setTag(null);
        this.tvOrderDetailHelpType.setTag(null);
        this.tvOrderDetailRating.setTag(null);
        this.viewOrderDetailNothing.setTag(null);
        // Links this binding to the root view so a later bind lookup on that view finds this
        // instance.
        setRootTag(root);
        // Forces a first full pass, so that with no order set every text shows the blank title and
        // the order-dependent views are hidden.
        invalidateAll();
    }

    /**
     * Sets the whole flag word to 0x2 instead of OR-ing it in; a pending 0x1 is dropped, but
     * executeBindings tests the mask 0x3, so a full pass still follows.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that executeBindings uses to clear them, so a pending
     * set or invalidate is never missed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 24, the same id setOrderInfo notifies, is taken; the cast throws if the
     * object is not an OrderInfo, and any other id returns false and leaves the state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setOrderInfo((OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps only the reference and registers no observer, so later changes inside the same
     * OrderInfo appear only after another setOrderInfo or invalidateAll; null is allowed and leads
     * to the blank fallbacks.
     */
    @Override
    public void setOrderInfo(@Nullable OrderInfo OrderInfo) {
        this.mOrderInfo = OrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Returns false because the local field count is 0, so no observed field can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pass in three stages: it decides once whether the order is present and marks which
     * value expressions are needed, it reads only those getters and builds composite strings, and
     * then, when bit 0x1 or 0x2 was set, it applies the null fallbacks and writes every view.
     */
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setOrderInfo arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selnevo.customer.model.order.OrderInfo orderInfo = mOrderInfo;
        boolean orderInfoNotNull = false;
        java.lang.String orderInfoOrderGoodsText = null;
        java.lang.String orderInfoGoodsAddress = null;
        int goodsVisibility = 0;
        int ratingTextColor = 0;
        java.lang.String ratingText = null;

        // Bits 0x1 from setOrderInfo and 0x2 from invalidateAll are the only bits set from
        // outside; all recomputation below starts from one of them.
        if ((dirtyFlags & 0x3L) != 0) {
                // read orderInfo != null
                orderInfoNotNull = (orderInfo) != (null);
                if ((dirtyFlags & 0x3L) != 0) {
                        // mark the expressions of the chosen branch
                        if (orderInfoNotNull) {
                                // With an order present, this marks the bits of every expression
                                // that reads the order; the later blocks test exactly these bits
                                // before calling each getter.
                                dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L
                                        | 0x200000L | 0x2000000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x200000000L
                                        | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x20000000000L | 0x80000000000L
                                        | 0x200000000000L | 0x800000000000L;
                        }
                        else {
                                // Without an order, only the fallback bits are marked; no later
                                // block in this method tests them, so no getter on the null order
                                // is reached.
                                dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L
                                        | 0x100000L | 0x1000000L | 0x4000000L | 0x10000000L | 0x40000000L | 0x100000000L
                                        | 0x400000000L | 0x1000000000L | 0x4000000000L | 0x10000000000L | 0x40000000000L
                                        | 0x100000000000L | 0x400000000000L;
                        }
                }

                // Stays 0 for a null order, so a missing order counts as not commented.
                int orderInfoCommented = 0;
                if (orderInfo != null) {
                    // read orderInfo.getCommented()
                    orderInfoCommented = orderInfo.getCommented();
                    // read orderInfo.getOrderGoodsText()
                    orderInfoOrderGoodsText = orderInfo.getOrderGoodsText();
                    // read orderInfo.getGoodsAddress()
                    orderInfoGoodsAddress = orderInfo.getGoodsAddress();
                }

                // The goods text and address views show whenever any order is present and are
                // hidden otherwise.
                goodsVisibility = orderInfoNotNull ? View.VISIBLE : View.GONE;
                // read orderInfo.getCommented() == 0
                boolean orderInfoNotCommented = orderInfoCommented == 0;
                // These bits record which rating branch was chosen; nothing later in this method
                // reads them.
                if ((dirtyFlags & 0x3L) != 0) {
                        if (orderInfoNotCommented) {
                                dirtyFlags = dirtyFlags | 0x200L | 0x800000L;
                        }
                        else {
                                dirtyFlags = dirtyFlags | 0x100L | 0x400000L;
                        }
                }

                // Example: getCommented() of 0 gives the black colour and the title_rating text;
                // any other value, such as 1, gives the gray colour and title_had_rating.
                ratingTextColor = orderInfoNotCommented
                        ? getColorFromResource(this.tvOrderDetailRating, R.color.text_color_black)
                        : getColorFromResource(this.tvOrderDetailRating, R.color.text_color_gray);
                ratingText = orderInfoNotCommented
                        ? this.tvOrderDetailRating.getResources().getString(R.string.title_rating)
                        : this.tvOrderDetailRating.getResources().getString(R.string.title_had_rating);
        }

        // read MyUtils.converTime(orderInfo.getCreateTime())
        java.lang.String orderInfoCreateTimeText = null;
        // Bit 0x2000000 is set only in the non-null branch, so the 0L default is never formatted
        // in practice; the time is passed as a boxed Long.
        if ((dirtyFlags & 0x2000000L) != 0) {
                orderInfoCreateTimeText = MyUtils.converTime(Long.valueOf(orderInfo != null ? orderInfo.getCreateTime() : 0L));
        }

        // read orderInfo.getOrderFinish()
        int orderInfoOrderFinish = 0;
        // Read only in the non-null branch; a null order takes GONE in the fallback stage.
        if ((dirtyFlags & 0x80000000000L) != 0 && orderInfo != null) {
                orderInfoOrderFinish = orderInfo.getOrderFinish();
        }

        java.lang.String orderInfoHelpTypeText = null;
        java.lang.String orderTypeTitle = null;
        // The mask joins bit 0x8, the combined type text, with bit 0x200000000000, the help type
        // shown alone, so the getter runs if either of them is needed.
        if ((dirtyFlags & 0x200000000008L) != 0) {
                if (orderInfo != null) {
                    // read orderInfo.getHelpTypeText()
                    orderInfoHelpTypeText = orderInfo.getHelpTypeText();
                }
                if ((dirtyFlags & 0x8L) != 0) {
                        // Builds the first half of the type line as the help type followed by the
                        // title_order_type_space resource string; the item type is appended
                        // further down.
                        orderTypeTitle = orderInfoHelpTypeText + mboundView1.getResources().getString(R.string.title_order_type_space);
                }
        }

        // read orderInfo.getOrderIsTypeHelp()
        int orderInfoOrderIsTypeHelp = 0;
        // This int is later passed straight to setVisibility for three views, so it acts as a View
        // visibility value.
        if ((dirtyFlags & 0x200000L) != 0 && orderInfo != null) {
                orderInfoOrderIsTypeHelp = orderInfo.getOrderIsTypeHelp();
        }

        // read orderInfo.getGoodsConnectPhoneText()
        java.lang.String orderInfoGoodsConnectPhoneText = null;
        if ((dirtyFlags & 0x2000L) != 0 && orderInfo != null) {
                orderInfoGoodsConnectPhoneText = orderInfo.getGoodsConnectPhoneText();
        }

        // read orderInfo.getTargetConnectPhoneText()
        java.lang.String orderInfoTargetConnectPhoneText = null;
        if ((dirtyFlags & 0x800L) != 0 && orderInfo != null) {
                orderInfoTargetConnectPhoneText = orderInfo.getTargetConnectPhoneText();
        }

        java.lang.String orderDescTitle = null;
        java.lang.String orderTypeText = null;
        // Bit 0x8 needs the item type for the type line and bit 0x8000 needs it for the
        // description title.
        if ((dirtyFlags & 0x8008L) != 0) {
                java.lang.String orderInfoItemTypeText = null;
                if (orderInfo != null) {
                    // read orderInfo.getItemTypeText()
                    orderInfoItemTypeText = orderInfo.getItemTypeText();
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                        // The description title is the item type followed by the title_maohao
                        // string, and the remark is appended to it below.
                        orderDescTitle = orderInfoItemTypeText + tvOrderDetailDesc.getResources().getString(R.string.title_maohao);
                }
                if ((dirtyFlags & 0x8L) != 0) {
                        // Relies on orderTypeTitle from the block above, which is guarded by the
                        // same 0x8 bit, so the full line reads help type, then the spacer string,
                        // then item type.
                        orderTypeText = orderTypeTitle + orderInfoItemTypeText;
                }
        }

        // read orderInfo.getOrderTargetText()
        java.lang.String orderInfoOrderTargetText = null;
        if ((dirtyFlags & 0x800000000L) != 0 && orderInfo != null) {
                orderInfoOrderTargetText = orderInfo.getOrderTargetText();
        }

        // read orderInfo.getShowTimeText()
        java.lang.String orderInfoShowTimeText = null;
        if ((dirtyFlags & 0x20000000L) != 0 && orderInfo != null) {
                orderInfoShowTimeText = orderInfo.getShowTimeText();
        }

        // read orderInfo.getOrderNo()
        java.lang.String orderInfoOrderNo = null;
        if ((dirtyFlags & 0x8000000L) != 0 && orderInfo != null) {
                orderInfoOrderNo = orderInfo.getOrderNo();
        }

        java.lang.String orderInfoRemark = null;
        java.lang.String orderDesc = null;
        // Bit 0x800000000000 needs the remark alone for its own view, and bit 0x8000 needs it for
        // the description line.
        if ((dirtyFlags & 0x800000008000L) != 0) {
                if (orderInfo != null) {
                    // read orderInfo.getRemark()
                    orderInfoRemark = orderInfo.getRemark();
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                        orderDesc = orderDescTitle + orderInfoRemark;
                }
        }

        java.lang.String orderWeightText = null;
        if ((dirtyFlags & 0x2000000000L) != 0) {
                int orderInfoWeight = 0;
                if (orderInfo != null) {
                    // read orderInfo.getWeight()
                    orderInfoWeight = orderInfo.getWeight();
                }
                // The int weight comes first, so a weight of 5 yields "5" followed by the
                // order_weight_format text.
                orderWeightText = orderInfoWeight + mboundView24.getResources().getString(R.string.order_weight_format);
        }

        // read orderInfo.getWorkerSerialNo()
        java.lang.String orderInfoWorkerSerialNo = null;
        if ((dirtyFlags & 0x80000000L) != 0 && orderInfo != null) {
                orderInfoWorkerSerialNo = orderInfo.getWorkerSerialNo();
        }

        java.lang.String orderPriceText = null;
        if ((dirtyFlags & 0x20000L) != 0) {
                // read orderInfo.getActualPay()
                double orderInfoActualPay = orderInfo != null ? orderInfo.getActualPay() : 0.0;
                // The actual pay is passed as a format argument, so the title_order_price_format
                // resource must hold a placeholder that accepts a double.
                orderPriceText = mboundView21.getResources().getString(R.string.title_order_price_format, orderInfoActualPay);
        }

        // read orderInfo.getOrderNotFinish()
        int orderInfoOrderNotFinish = 0;
        // This value controls both the rating view and the empty placeholder view below.
        if ((dirtyFlags & 0x200000000L) != 0 && orderInfo != null) {
                orderInfoOrderNotFinish = orderInfo.getOrderNotFinish();
        }

        // read orderInfo.getExpectedTimeString()
        java.lang.String orderInfoExpectedTimeString = null;
        if ((dirtyFlags & 0x20000000000L) != 0 && orderInfo != null) {
                orderInfoExpectedTimeString = orderInfo.getExpectedTimeString();
        }

        // read orderInfo.getTargetAddress()
        java.lang.String orderInfoTargetAddress = null;
        if ((dirtyFlags & 0x8000000000L) != 0 && orderInfo != null) {
                orderInfoTargetAddress = orderInfo.getTargetAddress();
        }

        // read orderInfo.getWorkerNameString()
        java.lang.String orderInfoWorkerNameString = null;
        if ((dirtyFlags & 0x80000L) != 0 && orderInfo != null) {
                orderInfoWorkerNameString = orderInfo.getWorkerNameString();
        }

        // read orderInfo.getOrderServiceString()
        java.lang.String orderInfoOrderServiceString = null;
        if ((dirtyFlags & 0x80L) != 0 && orderInfo != null) {
                orderInfoOrderServiceString = orderInfo.getOrderServiceString();
        }

        // Visibility values fall back to View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                // without an order every text falls back to the blank title and the order parts are hidden
                orderTypeText = orderInfoNotNull ? orderTypeText : mboundView1.getResources().getString(R.string.title_space);
                // Each text falls back to the title_space resource read from its own target view,
                // while the three visibility ints fall back to View.GONE.
                orderInfoOrderServiceString = orderInfoNotNull ? orderInfoOrderServiceString : mboundView26.getResources().getString(R.string.title_space);
                orderInfoTargetConnectPhoneText = orderInfoNotNull ? orderInfoTargetConnectPhoneText : mboundView11.getResources().getString(R.string.title_space);
                orderInfoGoodsConnectPhoneText = orderInfoNotNull ? orderInfoGoodsConnectPhoneText : mboundView20.getResources().getString(R.string.title_space);
                orderDesc = orderInfoNotNull ? orderDesc : tvOrderDetailDesc.getResources().getString(R.string.title_space);
                orderPriceText = orderInfoNotNull ? orderPriceText : mboundView21.getResources().getString(R.string.title_space);
                orderInfoWorkerNameString = orderInfoNotNull ? orderInfoWorkerNameString : mboundView2.getResources().getString(R.string.title_space);
                // Without an order, the three layouts driven by this value are hidden.
                orderInfoOrderIsTypeHelp = orderInfoNotNull ? orderInfoOrderIsTypeHelp : View.GONE;
                orderInfoCreateTimeText = orderInfoNotNull ? orderInfoCreateTimeText : mboundView15.getResources().getString(R.string.title_space);
                orderInfoOrderNo = orderInfoNotNull ? orderInfoOrderNo : mboundView14.getResources().getString(R.string.title_space);
                orderInfoShowTimeText = orderInfoNotNull ? orderInfoShowTimeText : mboundView8.getResources().getString(R.string.title_space);
                orderInfoWorkerSerialNo = orderInfoNotNull ? orderInfoWorkerSerialNo : mboundView3.getResources().getString(R.string.title_space);
                orderInfoOrderNotFinish = orderInfoNotNull ? orderInfoOrderNotFinish : View.GONE;
                orderInfoOrderTargetText = orderInfoNotNull ? orderInfoOrderTargetText : mboundView9.getResources().getString(R.string.title_space);
                orderWeightText = orderInfoNotNull ? orderWeightText : mboundView24.getResources().getString(R.string.title_space);
                orderInfoTargetAddress = orderInfoNotNull ? orderInfoTargetAddress : mboundView10.getResources().getString(R.string.title_space);
                orderInfoExpectedTimeString = orderInfoNotNull ? orderInfoExpectedTimeString : mboundView16.getResources().getString(R.string.title_space);
                // Without an order, the action layout and the image in mboundView12 are hidden.
                orderInfoOrderFinish = orderInfoNotNull ? orderInfoOrderFinish : View.GONE;
                orderInfoHelpTypeText = orderInfoNotNull ? orderInfoHelpTypeText : tvOrderDetailHelpType.getResources().getString(R.string.title_space);
                orderInfoRemark = orderInfoNotNull ? orderInfoRemark : mboundView22.getResources().getString(R.string.title_space);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // Every view is written on any pass that had 0x1 or 0x2 set, so one setOrderInfo
                // refreshes the whole screen.
                this.llOrderDetailAction.setVisibility(orderInfoOrderFinish);
                TextViewBindingAdapter.setText(this.mboundView1, orderTypeText);
                TextViewBindingAdapter.setText(this.mboundView10, orderInfoTargetAddress);
                TextViewBindingAdapter.setText(this.mboundView11, orderInfoTargetConnectPhoneText);
                this.mboundView12.setVisibility(orderInfoOrderFinish);
                TextViewBindingAdapter.setText(this.mboundView14, orderInfoOrderNo);
                TextViewBindingAdapter.setText(this.mboundView15, orderInfoCreateTimeText);
                TextViewBindingAdapter.setText(this.mboundView16, orderInfoExpectedTimeString);
                this.mboundView17.setVisibility(orderInfoOrderIsTypeHelp);
                // The goods text and address have no blank fallback and are set to null when there
                // is no order, but goodsVisibility then hides both views.
                TextViewBindingAdapter.setText(this.mboundView18, orderInfoOrderGoodsText);
                this.mboundView18.setVisibility(goodsVisibility);
                TextViewBindingAdapter.setText(this.mboundView19, orderInfoGoodsAddress);
                this.mboundView19.setVisibility(goodsVisibility);
                TextViewBindingAdapter.setText(this.mboundView2, orderInfoWorkerNameString);
                TextViewBindingAdapter.setText(this.mboundView20, orderInfoGoodsConnectPhoneText);
                TextViewBindingAdapter.setText(this.mboundView21, orderPriceText);
                TextViewBindingAdapter.setText(this.mboundView22, orderInfoRemark);
                this.mboundView23.setVisibility(orderInfoOrderIsTypeHelp);
                TextViewBindingAdapter.setText(this.mboundView24, orderWeightText);
                this.mboundView25.setVisibility(orderInfoOrderIsTypeHelp);
                TextViewBindingAdapter.setText(this.mboundView26, orderInfoOrderServiceString);
                TextViewBindingAdapter.setText(this.mboundView3, orderInfoWorkerSerialNo);
                TextViewBindingAdapter.setText(this.mboundView8, orderInfoShowTimeText);
                TextViewBindingAdapter.setText(this.mboundView9, orderInfoOrderTargetText);
                TextViewBindingAdapter.setText(this.tvOrderDetailDesc, orderDesc);
                TextViewBindingAdapter.setText(this.tvOrderDetailHelpType, orderInfoHelpTypeText);
                TextViewBindingAdapter.setText(this.tvOrderDetailRating, ratingText);
                // The colour and the text both come from the same commented check, so the two
                // always match.
                this.tvOrderDetailRating.setTextColor(ratingTextColor);
                // The rating view and the empty placeholder view share one visibility value, so
                // they are shown or hidden together.
                this.tvOrderDetailRating.setVisibility(orderInfoOrderNotFinish);
                this.viewOrderDetailNothing.setVisibility(orderInfoOrderNotFinish);
        }
    }
}
