/*
 * Keeps the order remark edit box and the remark string in step in both directions. setRemark
 * stores the value, sets a dirty bit and requests a rebind. executeBindings later pushes the value
 * into the edit box, and on a full invalidation it also attaches a text watcher whose inverse
 * listener copies each edit back through setRemark. The UI thread and any caller of setRemark
 * share the dirty bits, so every access to mDirtyFlags happens under the object's lock. Bit 0x1
 * means the remark changed, and bit 0x2 means everything must be rebound.
 */
package com.selnevo.customer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.R;

public class ActivityOrderRemarkBindingImpl extends ActivityOrderRemarkBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array. Slots 2 to 4 hold the back image and
        // the two text views, slot 0 holds the root layout and slot 1 holds the edit box.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_order_remark_back, 2);
        sViewsWithIds.put(R.id.tv_order_remark_confirm, 3);
        sViewsWithIds.put(R.id.tv_order_remark_count, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etOrderRemarkandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the edit box text changes once the watcher is attached. Routing the new text
        // through setRemark makes it set the dirty bit and notify property 5, like any other
        // write.
        @Override
        public void onChange() {
            // writes the edited text back into remark
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etOrderRemark);
            // remark
            java.lang.String remark = mRemark;

            setRemark(callbackArg_0);
        }
    };

    public ActivityOrderRemarkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills an array of five views, one for each slot the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOrderRemarkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.selnevo.customer.widget.NoEmojiEditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.etOrderRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings both fills in the text and
        // attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the all-ones start value with just the
                // full-rebind bit.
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
        // Only id 5, the id setRemark notifies, is handled. Any other id leaves the binding
        // untouched and returns false. A non-String value for id 5 fails the cast with a
        // ClassCastException.
        if (5 == variableId) {
            setRemark((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemark(@Nullable String Remark) {
        this.mRemark = Remark;
        synchronized(this) {
            // OR keeps a pending full-rebind bit (0x2) that has not run yet, so the watcher is
            // still attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // The flags are copied and cleared under the lock. A setRemark that arrives during
            // this pass then sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String remark = null;
        // remark
        java.lang.String remark1 = mRemark;

        // Either a changed remark or a full rebind sends the value to the edit box. For example,
        // flags 0x1 push the text but skip the watcher, while flags 0x2 do both.
        if ((dirtyFlags & 0x3L) != 0) {


                // read remark
                remark = remark1;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etOrderRemark, remark);
        }
        // The watcher is attached only on full rebinds, so an ordinary remark change does not add
        // it again.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOrderRemark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOrderRemarkandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
