/*
 * Binds the address-choice dialog by writing the home address into one TextView and the company
 * address into another. When an address bean is null, the title_space string is shown instead. The
 * two setters and invalidateAll set separate bits in mDirtyFlags under the object lock and request
 * a rebind. executeBindings takes and clears the bits and updates only the TextView whose address
 * changed, or both on invalidate-all. The nine id-only views are handed to the base class and
 * never written here.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AddressBean;

public class DialogAddressChooseBindingImpl extends DialogAddressChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 are filled by view id, and slots 0 to 2 are the root and the two tagged
        // TextViews, making up the 12 slots asked of mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_dialog_address_choose_emptyview, 3);
        sViewsWithIds.put(R.id.img_address_choose_dialog_close, 4);
        sViewsWithIds.put(R.id.rl_address_choose_home, 5);
        sViewsWithIds.put(R.id.img_address_choose_home_icon, 6);
        sViewsWithIds.put(R.id.tv_address_choose_home, 7);
        sViewsWithIds.put(R.id.rl_address_choose_company, 8);
        sViewsWithIds.put(R.id.img_address_choose_company_icon, 9);
        sViewsWithIds.put(R.id.tv_address_choose_company, 10);
        sViewsWithIds.put(R.id.rv_address_choose, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public DialogAddressChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogAddressChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each id slot is cast to the type the base class expects; the argument order follows the
        // base constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it matches both the 0x5 and 0x6 masks, so the
                // first pass fills both address TextViews.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false; for ids 12 or 23, an object that is not an AddressBean
        // throws ClassCastException.
        boolean variableSet = true;
        // 12 is the id of the homeAddress variable, 23 of companyAddress
        if (12 == variableId) {
            setHomeAddress((com.selnevo.customer.model.AddressBean) variable);
        }
        else if (23 == variableId) {
            setCompanyAddress((com.selnevo.customer.model.AddressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass rewrites the home TextView and leaves the company one
     * alone; property id 12 is announced to listeners.
     */
    @Override
    public void setHomeAddress(@Nullable AddressBean HomeAddress) {
        this.mHomeAddress = HomeAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCompanyAddress(@Nullable AddressBean CompanyAddress) {
        this.mCompanyAddress = CompanyAddress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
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
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element declarations
        java.lang.String companyAddressAddress = null;
        java.lang.String homeAddressAddressGetResour = null;
        com.selnevo.customer.model.AddressBean homeAddress = mHomeAddress;
        boolean homeAddressNull = false;
        com.selnevo.customer.model.AddressBean companyAddress = mCompanyAddress;
        boolean companyAddressNull = false;
        java.lang.String homeAddressAddress = null;

        // 0x5 is the home bit plus the invalidate-all bit. For example, setHomeAddress with a
        // non-null bean sets 0x1, this block reads its address, and the company block is skipped
        // because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {

            if (homeAddress != null) {
                // read homeAddress.address
                homeAddressAddress = homeAddress.getAddress();
            }
            if((dirtyFlags & 0x5L) != 0) {
                // read homeAddress == null
                homeAddressNull = (homeAddress) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    // Bits 0x8 and 0x10 record which side of the null test was taken; they exist
                    // only in the local copy and are not read again in this method.
                    if(homeAddressNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }


            // read (homeAddress == null) ? @{mboundView1.getResources().getString(R.string.title_space)} : homeAddress.address
            homeAddressAddressGetResour = ((homeAddressNull) ? mboundView1.getResources().getString(R.string.title_space) : homeAddressAddress);
        }
        // 0x6 is the company bit plus invalidate-all; this branch works like the home one and
        // reuses companyAddressAddress for the final text.
        if ((dirtyFlags & 0x6L) != 0) {

            if (companyAddress != null) {
                // read companyAddress.address
                companyAddressAddress = companyAddress.getAddress();
            }
            if((dirtyFlags & 0x6L) != 0) {
                // read companyAddress == null
                companyAddressNull = (companyAddress) == (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(companyAddressNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }


            // read (companyAddress == null) ? @{mboundView2.getResources().getString(R.string.title_space)} : companyAddress.address
            companyAddressAddress = ((companyAddressNull) ? mboundView2.getResources().getString(R.string.title_space) : companyAddressAddress);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null home bean shows the title_space string; a non-null bean whose address is null
            // passes null to setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, homeAddressAddressGetResour);
        }
        // Both values are computed before either view is written, and each view is written only
        // when its own mask matched, so a change to one address never rewrites the other TextView.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, companyAddressAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeAddress
        flag 1 (0x2L): companyAddress
        flag 2 (0x4L): null
        flag 3 (0x8L): homeAddress == null is true
        flag 4 (0x10L): homeAddress == null is false
        flag 5 (0x20L): companyAddress == null is true
        flag 6 (0x40L): companyAddress == null is false
    flag mapping end*/
}
