/*
 * Binds an editable address form to the AddressBean in mAddress, in both directions. setAddress
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, copies the bean's contact name, phone, street, building and
 * address into the views, and hides the address text when it is empty. Four inverse listeners push
 * each edited text back into the same bean through its setters, and they are attached only on a
 * full invalidation. The included toolbar binding is invalidated, given the lifecycle owner and
 * executed along with this one.
 */
package com.selnevo.customer.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAddressAddOrEditBindingImpl extends ActivityAddressAddOrEditBinding  {

    /**
     * One toolbar include sits under the root view (slot 0), and its binding is placed in slot 7
     * of the 13-slot array that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each key to a fixed slot, 8 to 12, in the bindings array. This lets views with no
     * binding expression still be found and handed to the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"include_white_toolbar"},
            new int[] {7},
            new int[] {com.selnevo.customer.R.layout.include_white_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230893, 8);
        sViewsWithIds.put(2131231000, 9);
        sViewsWithIds.put(2131231076, 10);
        sViewsWithIds.put(2131230899, 11);
        sViewsWithIds.put(2131231295, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final com.selnevo.customer.widget.NoEmojiEditText mboundView1;
    @NonNull
    private final com.selnevo.customer.widget.NoEmojiEditText mboundView2;
    @NonNull
    private final com.selnevo.customer.widget.NoEmojiEditText mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Reads the first edit text and stores it as the bean's contact name, and the edit is dropped
     * when no bean is set. mAddress is copied into a local first, so the null check and the setter
     * see the same reference even if setAddress replaces the field in between.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAddress.contactName
            //         is mAddress.setContactName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // mAddress
            com.selnevo.customer.model.AddressBean mAddress = ActivityAddressAddOrEditBindingImpl.this.mAddress;
            // mAddress != null
            boolean mAddressJavaLangObjectNull = false;



            mAddressJavaLangObjectNull = (mAddress) != (null);
            if (mAddressJavaLangObjectNull) {

                mAddress.setContactName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern as the contact-name listener: the second edit text is written into the bean's
     * contact phone, and nothing happens while mAddress is null.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAddress.contactPhone
            //         is mAddress.setContactPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // mAddress != null
            boolean mAddressJavaLangObjectNull = false;
            // mAddress
            com.selnevo.customer.model.AddressBean mAddress = ActivityAddressAddOrEditBindingImpl.this.mAddress;



            mAddressJavaLangObjectNull = (mAddress) != (null);
            if (mAddressJavaLangObjectNull) {

                mAddress.setContactPhone(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern again: the fifth-slot edit text is written into the bean's street, and it is
     * skipped when no bean is set.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAddress.street
            //         is mAddress.setStreet((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // mAddress
            com.selnevo.customer.model.AddressBean mAddress = ActivityAddressAddOrEditBindingImpl.this.mAddress;
            // mAddress != null
            boolean mAddressJavaLangObjectNull = false;



            mAddressJavaLangObjectNull = (mAddress) != (null);
            if (mAddressJavaLangObjectNull) {

                mAddress.setStreet(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern for the building text view: its text is written into the bean's building, and
     * it is skipped when no bean is set.
     */
    private InverseBindingListener tvAddressAddOrEditBuildingandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAddress.building
            //         is mAddress.setBuilding((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvAddressAddOrEditBuilding);
            // localize variables for thread safety
            // mAddress
            com.selnevo.customer.model.AddressBean mAddress = ActivityAddressAddOrEditBindingImpl.this.mAddress;
            // mAddress != null
            boolean mAddressJavaLangObjectNull = false;



            mAddressJavaLangObjectNull = (mAddress) != (null);
            if (mAddressJavaLangObjectNull) {


                mAddress.setBuilding(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * Binding of the included toolbar from slot 7. Invalidation, pending checks, the lifecycle
     * owner and execution are all forwarded to it.
     */
    @Nullable
    private final com.selnevo.customer.databinding.IncludeWhiteToolbarBinding mboundView0;
    /**
     * Bit 0x1 marks an address change and bit 0x2 a full rebind. The all-ones start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddressAddOrEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 13-element array using sIncludes and
        // sViewsWithIds, and the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAddressAddOrEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.selnevo.customer.widget.main.MainMapWidget) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (com.selnevo.customer.databinding.IncludeWhiteToolbarBinding) bindings[7];
        // Registers the toolbar binding as contained by this one, so the two are tied together.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag each bound view carried in the inflated layout.
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.selnevo.customer.widget.NoEmojiEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.selnevo.customer.widget.NoEmojiEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.selnevo.customer.widget.NoEmojiEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvAddressAddOrEditAddress.setTag(null);
        this.tvAddressAddOrEditBuilding.setTag(null);
        setRootTag(root);
        // Must run after every view field is assigned, because the rebind it schedules reads them
        // all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. That is still enough, because bit 0x2 passes
                // the same 0x3 test that a pending 0x1 would, so no address change is skipped.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or the toolbar still has its own.
        synchronized(this) {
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
        // 14 is the only id accepted, and any other id returns false without touching state. A
        // value that is not an AddressBean fails at the cast with a ClassCastException.
        if (14 == variableId) {
            setAddress((com.selnevo.customer.model.AddressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable com.selnevo.customer.model.AddressBean Address) {
        // The field is written outside the lock, and only the dirty bit is guarded.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for id 14, then schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar observes the same lifecycle as this layout.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means a setAddress that arrives
        // during this pass sets a fresh bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mAddress.address
        java.lang.String mAddressAddress = null;
        // mAddress.contactPhone
        java.lang.String mAddressContactPhone = null;
        // mAddress.building
        java.lang.String mAddressBuilding = null;
        // mAddress
        com.selnevo.customer.model.AddressBean mAddress = this.mAddress;
        // mAddress.street
        java.lang.String mAddressStreet = null;
        // mAddress.contactName
        java.lang.String mAddressContactName = null;
        // mAddress.address.length()
        int mAddressAddressLength = 0;
        // mAddress.address.length() == 0
        boolean mAddressAddressLengthInt0 = false;
        // mAddress.address.length() == 0 ? View.GONE : View.VISIBLE
        int mAddressAddressLengthInt0ViewGONEViewVISIBLE = 0;

        // Runs when either bit is set. With a null bean every text stays null and the address
        // length stays 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mAddress != null) {
                    // read mAddress.contactPhone
                    mAddressContactPhone = mAddress.getContactPhone();
                    // read mAddress.street
                    mAddressStreet = mAddress.getStreet();
                    // read mAddress.contactName
                    mAddressContactName = mAddress.getContactName();
                    // read mAddress.building
                    mAddressBuilding = mAddress.getBuilding();
                    // read mAddress.address
                    mAddressAddress = mAddress.getAddress();
                }


                // read mAddress.address.length(), a missing address counts as empty
                mAddressAddressLength = mAddressAddress != null ? mAddressAddress.length() : 0;


                // read mAddress.address.length() == 0
                mAddressAddressLengthInt0 = (mAddressAddressLength) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(mAddressAddressLengthInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read mAddress.address.length() == 0 ? View.GONE : View.VISIBLE
                mAddressAddressLengthInt0ViewGONEViewVISIBLE = ((mAddressAddressLengthInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All five views are refreshed together from the values read above, whether the trigger
        // was setAddress or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, mAddressContactName);
            TextViewBindingAdapter.setText(this.mboundView2, mAddressContactPhone);
            TextViewBindingAdapter.setText(this.mboundView5, mAddressStreet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressAddOrEditAddress, mAddressAddress);
            // Example: an address of "" or null gives length 0 and View.GONE, while "12 Main St"
            // gives length 10 and View.VISIBLE.
            this.tvAddressAddOrEditAddress.setVisibility(mAddressAddressLengthInt0ViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvAddressAddOrEditBuilding, mAddressBuilding);
        }
        // Watchers are attached only when bit 0x2 is set, which follows invalidateAll. Example:
        // dirty 0x1 passes the 0x3 test above but gives 0x1 & 0x2 = 0, so only the texts change;
        // dirty 0x2 passes both tests.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvAddressAddOrEditBuilding, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvAddressAddOrEditBuildingandroidTextAttrChanged);
        }
        // The toolbar's own bindings run after this layout's views are updated.
        executeBindingsOn(mboundView0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field callbacks never mark anything dirty.
        return false;
    }
}
