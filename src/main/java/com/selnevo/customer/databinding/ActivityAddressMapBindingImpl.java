/*
 * Binds an OrderAddress to the address-map screen in both directions. setAddress stores the
 * address and marks it dirty, and executeBindings later copies its contact name, phone, street,
 * address and building strings into the views, hiding the address text when that string is empty.
 * The constructor takes its views from the bindings array that mapBindings fills using the static
 * table, then calls invalidateAll so the first pass runs. Four inverse listeners, attached on a
 * full rebind, write text from the name, phone, street and building views back into whatever
 * address is current. mDirtyFlags is the shared state, read and cleared under the instance lock.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.widget.NoEmojiEditText;
import com.selnevo.customer.widget.main.MainMapWidget;

/**
 * The parent class holds the public view fields and mAddress that this class fills in and reads.
 */
public class ActivityAddressMapBindingImpl extends ActivityAddressMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a key with a slot in the bindings array; slots 8 to 18 are views
        // reached only this way, which the private constructor casts and hands up.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230963, 8);
        sViewsWithIds.put(2131230897, 9);
        sViewsWithIds.put(2131231308, 10);
        sViewsWithIds.put(2131231306, 11);
        sViewsWithIds.put(2131231006, 12);
        sViewsWithIds.put(2131230898, 13);
        sViewsWithIds.put(2131231005, 14);
        sViewsWithIds.put(2131231008, 15);
        sViewsWithIds.put(2131231307, 16);
        sViewsWithIds.put(2131231077, 17);
        sViewsWithIds.put(2131230899, 18);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Layout from slot 7, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView7;
    // dirty flags: 0x1 = address, 0x2 = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddressMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 19 slots, one past the highest slot index (18) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAddressMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type, so a view of another type in that slot fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (NoEmojiEditText) bindings[3]
            , (NoEmojiEditText) bindings[2]
            , (NoEmojiEditText) bindings[6]
            , (ImageView) bindings[9]
            , (ImageView) bindings[13]
            , (ImageView) bindings[18]
            , (View) bindings[8]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[15]
            , (MainMapWidget) bindings[17]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            );
        this.etAddressMapName.setTag(null);
        this.etAddressMapPhone.setTag(null);
        this.etAddressMapStreet.setTag(null);
        this.llAddressMapHeader.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvAddressMapAddress.setTag(null);
        this.tvAddressMapBuilding.setTag(null);
        // Tags the root with this binding so a later lookup by view can find it.
        setRootTag(root);
        // Schedules the first pass. Without it, nothing is shown until setAddress is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs. 0x2 alone is enough because executeBindings tests 0x3
            // for the data writes and 0x2 for the watchers, so both run.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id setAddress reports to notifyPropertyChanged. Any other id returns false, so
        // the caller can tell the variable is not handled here.
        if (14 == variableId) {
            // A value that is not an OrderAddress throws ClassCastException. null passes and
            // clears the address.
            setAddress((OrderAddress) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable OrderAddress Address) {
        // null is accepted. The next pass then writes null text to every bound view and hides the
        // address view.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding that variable 14 changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no field change ever reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setAddress arriving during the pass sets a
        // bit that survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressContactPhone = null;
        // Reads mAddress once, so every value in this pass comes from the same object even if
        // setAddress replaces it meanwhile.
        OrderAddress address = mAddress;
        java.lang.String addressContactName = null;
        java.lang.String addressAddressBuilding = null;
        java.lang.String addressAddressAddress = null;
        java.lang.String addressAddressStreet = null;
        int addressAddressAddressLength = 0;
        boolean addressAddressAddressEmpty = false;
        int addressAddressAddressVisibility = 0;

        // 0x3 covers both a new address and a full invalidate; either way every value is read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (address != null) {
                    // read address.contactPhone
                    addressContactPhone = address.getContactPhone();
                    // read address.contactName
                    addressContactName = address.getContactName();
                    // read address.addressBuilding
                    addressAddressBuilding = address.getAddressBuilding();
                    // read address.addressAddress
                    addressAddressAddress = address.getAddressAddress();
                    // read address.addressStreet
                    addressAddressStreet = address.getAddressStreet();
                }

            // A null address string keeps length 0, so null and "" both hide the view. For
            // example, null gives length 0, which is empty and leads to GONE, while "abc" gives
            // length 3 and leads to VISIBLE.
            if (addressAddressAddress != null) {
                // read address.addressAddress.length()
                addressAddressAddressLength = addressAddressAddress.length();
            }
            // read address.addressAddress.length() == 0
            addressAddressAddressEmpty = ((addressAddressAddressLength) == (0));
            if((dirtyFlags & 0x3L) != 0) {
                if(addressAddressAddressEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read address.addressAddress.length() == 0 ? View.GONE : View.VISIBLE
            addressAddressAddressVisibility = addressAddressAddressEmpty ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All six writes run together, so a field missing from the new address shows null
            // rather than text left from the previous address.
            TextViewBindingAdapter.setText(this.etAddressMapName, addressContactName);
            TextViewBindingAdapter.setText(this.etAddressMapPhone, addressContactPhone);
            TextViewBindingAdapter.setText(this.etAddressMapStreet, addressAddressStreet);
            TextViewBindingAdapter.setText(this.tvAddressMapAddress, addressAddressAddress);
            this.tvAddressMapAddress.setVisibility(addressAddressAddressVisibility);
            TextViewBindingAdapter.setText(this.tvAddressMapBuilding, addressAddressBuilding);
        }
        // Watchers are attached only when 0x2 is set, so a plain setAddress does not attach them
        // again.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the inverse listener is supplied; the before, on and after text callbacks are
            // null.
            TextViewBindingAdapter.setTextWatcher(this.etAddressMapName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAddressMapNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAddressMapPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAddressMapPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAddressMapStreet, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAddressMapStreetandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvAddressMapBuilding, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvAddressMapBuildingandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener etAddressMapNameandroidTextAttrChanged = new InverseBindingListener() {
        // Stores the field's current text as the contact name of the address bound right now. With
        // no address set, the edit is dropped, not kept for later.
        @Override
        public void onChange() {
            // Inverse of address.contactName
            //         is address.setContactName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etAddressMapName);
            // address != null
            boolean addressJavaLangObjectNull = false;
            // Read at change time, so an edit goes to the most recently set address, not the one
            // present when the watcher was attached.
            OrderAddress address = mAddress;



            addressJavaLangObjectNull = (address) != (null);
            if (addressJavaLangObjectNull) {


                // Sets no dirty flag, so this edit does not cause the views to be rebound.
                address.setContactName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etAddressMapPhoneandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the name listener, writing the phone field's text into the current
        // address's contact phone.
        @Override
        public void onChange() {
            // Inverse of address.contactPhone
            //         is address.setContactPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etAddressMapPhone);
            OrderAddress address = mAddress;
            // address != null
            boolean addressJavaLangObjectNull = false;



            addressJavaLangObjectNull = (address) != (null);
            if (addressJavaLangObjectNull) {


                address.setContactPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etAddressMapStreetandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the street field's text into the current address; a null address drops the edit.
        @Override
        public void onChange() {
            // Inverse of address.addressStreet
            //         is address.setAddressStreet((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etAddressMapStreet);
            // address
            OrderAddress address = mAddress;
            // address != null
            boolean addressJavaLangObjectNull = false;



            addressJavaLangObjectNull = (address) != (null);
            if (addressJavaLangObjectNull) {




                address.setAddressStreet(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvAddressMapBuildingandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the building view's text into the current address's building; a null address
        // drops the edit.
        @Override
        public void onChange() {
            // Inverse of address.addressBuilding
            //         is address.setAddressBuilding((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvAddressMapBuilding);
            OrderAddress address = mAddress;
            // address != null
            boolean addressJavaLangObjectNull = false;



            addressJavaLangObjectNull = (address) != (null);
            if (addressJavaLangObjectNull) {


                address.setAddressBuilding(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
