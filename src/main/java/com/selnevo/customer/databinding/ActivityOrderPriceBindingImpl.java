/*
 * Shows an order total: setPrice stores the OrderPrice, marks it dirty and schedules a rebind, and
 * executeBindings then reads getOrderPrice and formats it into the text view at slot 1 with a
 * string resource. Flags are read and cleared under the lock first, so a price set during a bind
 * is picked up in the next pass.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnevo.customer.R;
import com.selnevo.customer.model.order.OrderPrice;

/**
 * Writes the order total of price into the tagged text view (slot 1) through
 * title_order_price_format. Bit 0x1 means price changed and 0x2 means a full rebind.
 */
public class ActivityOrderPriceBindingImpl extends ActivityOrderPriceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id lookups; both bound views are located through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOrderPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root RelativeLayout and 1 the price text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityOrderPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind flag, so after invalidateAll the test against 0x3 in
            // executeBindings passes even if price was never set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the price variable
        if (8 == variableId) {
            // Casting means a value that is not an OrderPrice fails here with ClassCastException.
            setPrice((OrderPrice) variable);
        }
        else {
            // Any other id is unknown to this layout and is reported back as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrice(@Nullable OrderPrice Price) {
        this.mPrice = Price;
        synchronized(this) {
            // ORed in so that a pending full rebind (0x2) is not lost when price is set.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the price property changed.
        notifyPropertyChanged(8);
        // Schedules executeBindings rather than updating the text at once, so several sets before
        // the next frame cost one bind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // price.orderPrice
        double priceOrderPrice = 0.0;
        // @{@string/title_order_price_format(price.orderPrice)}
        java.lang.String priceText = null;
        OrderPrice price = mPrice;

        // 0x3 covers both a price change (0x1) and a full rebind (0x2); a price set right after
        // the first bind leaves 0x1, and 0x1 & 0x3 is non-zero, so the text is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null price leaves priceOrderPrice at 0.0, which is then formatted like any
                // other total.
                if (price != null) {
                    // read price.orderPrice
                    priceOrderPrice = price.getOrderPrice();
                }
                // The double is the only format argument: a price of 12.5 passes 12.5, a null
                // price passes 0.0.
                priceText = mboundView1.getResources().getString(R.string.title_order_price_format, priceOrderPrice);
        }
        // Same mask as above, so the text is written exactly when it was recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, priceText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): price
        flag 1 (0x2L): null
    flag mapping end*/
}
