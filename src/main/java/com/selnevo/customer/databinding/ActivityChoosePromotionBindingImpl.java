/*
 * Wraps the promotion-choice layout: a root LinearLayout, a list and a text view located by id. A
 * dirty-flag word tracks whether a bind pass is pending. The constructor hands the two id-bearing
 * views to the superclass, tags the root and invalidates. executeBindings then clears the flag
 * under the instance lock.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selnevo.customer.R;

/**
 * Has no variables or expressions; it only captures the views.
 */
public class ActivityChoosePromotionBindingImpl extends ActivityChoosePromotionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id names a slot in the array built by mapBindings. For example, the list view lands
        // in bindings[1] and is cast to RecyclerView in the super call below.
        sViewsWithIds.put(R.id.rv_choose_promotion_list, 1);
        sViewsWithIds.put(R.id.tv_choose_promotion_outdate, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All ones (-1) is nonzero, so the binding counts as pending from the start.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChoosePromotionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root at 0 plus table indexes 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChoosePromotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout at those slots, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Nothing is stored; any id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and reset together under the lock. An invalidateAll arriving
            // afterwards keeps its mark for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
