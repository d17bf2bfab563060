/*
 * Implements the help-confirm binding with a bitmask of pending changes. Each setter stores its
 * value, sets a bit and asks for a rebind, and executeBindings later consumes the bits so it
 * updates only the views those values feed. The address drives three text views and one
 * visibility, and the remark drives the edit field. An inverse listener on that field sends typed
 * text back through setRemark, which closes a two-way loop. invalidateAll sets the bit that forces
 * every update, and the constructor relies on it for the first pass.
 */
package com.selnevo.customer.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.R;
import com.selnevo.customer.model.order.OrderAddress;

public class ActivityOrderConfirmForHelpBindingImpl extends ActivityOrderConfirmForHelpBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 8 to 18 come from
     * this table, while slots 0 to 7 hold views the layout marks for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230969, 8);
        sViewsWithIds.put(2131231081, 9);
        sViewsWithIds.put(2131231207, 10);
        sViewsWithIds.put(2131230928, 11);
        sViewsWithIds.put(2131231002, 12);
        sViewsWithIds.put(2131231407, 13);
        sViewsWithIds.put(2131230935, 14);
        sViewsWithIds.put(2131231408, 15);
        sViewsWithIds.put(2131230936, 16);
        sViewsWithIds.put(2131231401, 17);
        sViewsWithIds.put(2131230931, 18);
    }
    /**
     * Bound containers with no public field; they are held here only so their tags can be cleared
     * in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // Writes the edited remark text back into the remark variable
    private InverseBindingListener etOrderConfirmBuyRemarkandroidTextAttrChanged = new InverseBindingListener() {
        // Fires when the edit field's text changes. Routing the new text through setRemark updates
        // mRemark, the dirty bit and property observers exactly as a programmatic set would.
        @Override
        public void onChange() {
            // Captures the field's current text as a String at the moment of the change.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etOrderConfirmBuyRemark);
            java.lang.String viewModelRemark = mRemark;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (ActivityOrderConfirmForHelpBindingImpl.this) != (null);
            if (viewModelJavaLangObjectNull) {



                setRemark(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks root and returns an array of 19 slots, indices 0 to 18, which the private
     * constructor casts into the typed fields.
     */
    public ActivityOrderConfirmForHelpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityOrderConfirmForHelpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing here is observed field by field, which matches
        // onFieldChange returning false. Each cast assumes the layout placed the matching view
        // type in that slot.
        super(bindingComponent, root, 0
            , (com.selnevo.customer.widget.NoEmojiEditText) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (com.selnevo.customer.widget.main.MainMapWidget) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags that mapBindings used to locate the eight views in slots 0 to 7, so
        // getTag on them returns null afterwards.
        this.etOrderConfirmBuyRemark.setTag(null);
        this.llOrderConfirmHelpContainer.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.rvOrderConfirmHelp.setTag(null);
        this.tvAddressSendAddress.setTag(null);
        this.tvAddressSendBuilding.setTag(null);
        this.tvAddressSendPhone.setTag(null);
        // Records this binding on root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes all three checks in executeBindings,
                // since 0x4 & 0x5, 0x4 & 0x6 and 0x4 & 0x4 are all nonzero, so it already forces a
                // full bind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell unmatched
        // variables apart. These ids match the ones the two setters pass to notifyPropertyChanged,
        // and a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (18 == variableId) {
            setHelpAddress((OrderAddress) variable);
        }
        else if (5 == variableId) {
            setRemark((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpAddress(@Nullable OrderAddress HelpAddress) {
        // The field is written outside the lock; only the flag update is synchronized, and
        // executeBindings reads the field fresh when it runs.
        this.mHelpAddress = HelpAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding first; the view update itself is deferred to
        // executeBindings through requestRebind.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setRemark(@Nullable String Remark) {
        this.mRemark = Remark;
        synchronized(this) {
            // Bit 0x2 passes the remark check (0x6) but neither the address check (0x5) nor the
            // listener check (0x4).
            mDirtyFlags |= 0x2L;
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
        // Copies and clears the flags under the lock, so a setter running during this pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String helpAddressAddressBuilding = null;
        int helpAddressShowStreet = 0;
        java.lang.String tvAddressSendPhonejavaLangStringContactPhoneTvAddressSendPhoneAndroidStringSpace3 = null;
        // Each variable is read once into a local, so the whole pass works from one value even if
        // a setter runs meanwhile.
        com.selnevo.customer.model.order.OrderAddress helpAddress = mHelpAddress;
        java.lang.String remark = mRemark;
        java.lang.String helpAddressContactPhone = null;
        java.lang.String helpAddressContactName = null;
        java.lang.String helpAddressContactPhoneTvAddressSendPhoneAndroidStringSpace3 = null;
        java.lang.String helpAddressAddressStreet = null;

        // With a null address, every part stays null or 0, and showStreet 0 is View.VISIBLE.
        // String concatenation renders a null name or phone as the word null. For example, name A
        // and phone 1 give A, then the space_3 resource text, then 1.
        if ((dirtyFlags & 0x5L) != 0) {



                if (helpAddress != null) {
                    // read helpAddress.addressBuilding
                    helpAddressAddressBuilding = helpAddress.getAddressBuilding();
                    // read helpAddress.contactPhone
                    helpAddressContactPhone = helpAddress.getContactPhone();
                    // read helpAddress.contactName
                    helpAddressContactName = helpAddress.getContactName();
                    // read helpAddress.showStreet
                    helpAddressShowStreet = helpAddress.getShowStreet();
                    // read helpAddress.addressStreet
                    helpAddressAddressStreet = helpAddress.getAddressStreet();
                }


                // read (helpAddress.contactName) + (@string/space_3)
                helpAddressContactPhoneTvAddressSendPhoneAndroidStringSpace3 = (helpAddressContactName) + (tvAddressSendPhone.getResources().getString(R.string.space_3));


                // read ((helpAddress.contactName) + (@string/space_3)) + (helpAddress.contactPhone)
                tvAddressSendPhonejavaLangStringContactPhoneTvAddressSendPhoneAndroidStringSpace3 = (helpAddressContactPhoneTvAddressSendPhoneAndroidStringSpace3) + (helpAddressContactPhone);
        }
        // Example: setRemark alone leaves dirtyFlags at 0x2. Then 0x2 & 0x5 is 0, so the address
        // views are skipped, while 0x2 & 0x6 is 2, so only the edit text is set.
        if ((dirtyFlags & 0x6L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.etOrderConfirmBuyRemark, remark);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // The watcher carrying the inverse listener is attached only on a full bind (bit
                // 0x4), so it is installed then rather than on every remark change.
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOrderConfirmBuyRemark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOrderConfirmBuyRemarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // tvAddressSendAddress gets addressBuilding and tvAddressSendBuilding gets
            // addressStreet. The building view's visibility comes straight from showStreet, so
            // that value must be a View visibility constant.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSendAddress, helpAddressAddressBuilding);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSendBuilding, helpAddressAddressStreet);
            this.tvAddressSendBuilding.setVisibility(helpAddressShowStreet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSendPhone, tvAddressSendPhonejavaLangStringContactPhoneTvAddressSendPhoneAndroidStringSpace3);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpAddress
        flag 1 (0x2L): remark
        flag 2 (0x4L): null
    flag mapping end*/
}
