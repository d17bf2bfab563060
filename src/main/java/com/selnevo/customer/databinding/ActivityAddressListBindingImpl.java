/*
 * Concrete binding for the address list layout, with no data variables. It finds the views, passes
 * four of them to the base class and keeps the included toolbar's binding in step. Invalidation,
 * the pending check, the lifecycle owner and execution are each forwarded to the toolbar binding.
 */
package com.selnevo.customer.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAddressListBindingImpl extends ActivityAddressListBinding  {

    /**
     * One toolbar include sits under the root view (slot 0), and its binding is placed in slot 1
     * of six slots.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_white_toolbar"},
            new int[] {1},
            new int[] {com.selnevo.customer.R.layout.include_white_toolbar});
        // Keys map to slots 2 to 5, which are the four views handed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230833, 2);
        sViewsWithIds.put(2131231004, 3);
        sViewsWithIds.put(2131231171, 4);
        sViewsWithIds.put(2131231303, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    @Nullable
    private final com.selnevo.customer.databinding.IncludeWhiteToolbarBinding mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddressListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-element array from the root view using the two static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddressListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class that no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.selnevo.customer.widget.NoEmojiEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.selnevo.customer.databinding.IncludeWhiteToolbarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that the root layout carried after inflation.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Runs last so the first scheduled pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only makes hasPendingBindings report work until the next pass clears it.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while this binding's bit is set or the toolbar has its own
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar observes the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock ends this binding's pending state, leaving the toolbar's
            // execution as the only work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
