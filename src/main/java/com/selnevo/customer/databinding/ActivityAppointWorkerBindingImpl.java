/*
 * Concrete binding for the appoint-worker layout, which embeds a toolbar layout with its own
 * IncludeWhiteToolbarBinding. sIncludes tells mapBindings where that include sits, so the child
 * binding is built along with the views. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the child, keeping it in step. This binding itself binds no
 * data.
 */
package com.selnevo.customer.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import com.selnevo.customer.widget.NoEmojiEditText;

public class ActivityAppointWorkerBindingImpl extends ActivityAppointWorkerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 is the size of the bindings array. The include belongs under slot 0, the root, and its
        // binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_white_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_white_toolbar});
        // The ids take slots 2 to 4, after the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_appointed_worker_mobile, 2);
        sViewsWithIds.put(R.id.tv_appointed_worker_confirm, 3);
        sViewsWithIds.put(R.id.rv_appoint_worker, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView01;
    /**
     * Despite the name, this holds the included toolbar binding; the root layout is mboundView01.
     */
    @Nullable
    private final IncludeWhiteToolbarBinding mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAppointWorkerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAppointWorkerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NoEmojiEditText) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (IncludeWhiteToolbarBinding) bindings[1];
        // Links the child to this binding, so rebinds the child requests go through this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar too, so it is rebound with this binding.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here as well.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every id and stores nothing.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar binding the same owner, so any lifecycle-aware data it observes
        // follows the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
        // Running the toolbar's bindings is the only work done in this pass.
        executeBindingsOn(mboundView0);
    }
}
