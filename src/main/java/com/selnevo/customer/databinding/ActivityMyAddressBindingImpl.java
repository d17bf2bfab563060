/*
 * Turns the home and company AddressBean variables into text on four TextViews and writes the
 * selection counter text during full rebinds. The constructor maps the layout into a 19-slot
 * array: slot 0 is the root, slots 1 to 5 are the text views that receive values, slot 6 is the
 * included toolbar binding and slots 7 to 18 are views found by id. Each setter stores its bean,
 * sets a dirty bit under the instance lock and asks for a rebind. executeBindings later takes and
 * clears those bits, writes only the views whose inputs changed, and then runs the toolbar's own
 * bindings.
 */
package com.selnevo.customer.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.R;

public class ActivityMyAddressBindingImpl extends ActivityMyAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 contains one include, the include_white_toolbar layout, whose
        // binding lands in slot 6 of the 19-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"include_white_toolbar"},
            new int[] {6},
            new int[] {R.layout.include_white_toolbar});
        // Maps view ids to fixed slots; the private constructor reads these exact indexes, so
        // renumbering here needs matching changes in its super(...) argument list.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.address_rel, 7);
        sViewsWithIds.put(R.id.address_home, 8);
        sViewsWithIds.put(R.id.select_home, 9);
        sViewsWithIds.put(R.id.img_home, 10);
        sViewsWithIds.put(R.id.tv_my_realname, 11);
        sViewsWithIds.put(R.id.address_company, 12);
        sViewsWithIds.put(R.id.select_company, 13);
        sViewsWithIds.put(R.id.img_gongshi, 14);
        sViewsWithIds.put(R.id.custome_address, 15);
        // The bottom id is resolved from the support library's R class rather than the app's R.
        sViewsWithIds.put(android.support.v4.R.id.bottom, 16);
        sViewsWithIds.put(R.id.select_all, 17);
        sViewsWithIds.put(R.id.recyclerview, 18);
    }
    @Nullable
    private final com.selnevo.customer.databinding.IncludeWhiteToolbarBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;

    public ActivityMyAddressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, filling the array from sIncludes, sViewsWithIds and the
        // binding tags, before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMyAddressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: neither address is observed for internal changes, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[18]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.selnevo.customer.databinding.IncludeWhiteToolbarBinding) bindings[6];
        // Makes this binding the toolbar binding's container, so the toolbar's rebind requests go
        // through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        // The root and the five text views have their lookup tags cleared once they have been
        // mapped.
        this.mboundView01.setTag(null);
        this.tvMyAdress.setTag(null);
        this.tvMyCompany.setTag(null);
        this.tvPhone.setTag(null);
        this.tvPhones.setTag(null);
        this.tvSelectNum.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the placeholder texts and the
        // counter even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone satisfies both the 0x5 and 0x6 masks in
                // executeBindings, so every view is rewritten; the toolbar is invalidated too so
                // its views refresh as well.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if either this binding or the included toolbar has unexecuted
            // changes.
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
        // 12 and 23 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable does not belong here, and a value of the
        // wrong type fails the cast with ClassCastException.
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

    @Override
    public void setHomeAddress(@Nullable com.selnevo.customer.model.AddressBean HomeAddress) {
        // Stores the bean before setting bit 0x1 under the lock, so an executeBindings that sees
        // the bit also reads the new bean.
        this.mHomeAddress = HomeAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCompanyAddress(@Nullable com.selnevo.customer.model.AddressBean CompanyAddress) {
        this.mCompanyAddress = CompanyAddress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar binding observes with the same lifecycle owner.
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
            // Snapshot and clear under the lock: a setter called while views are being written
            // sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selnevo.customer.model.AddressBean homeAddress = mHomeAddress;
        com.selnevo.customer.model.AddressBean companyAddress = mCompanyAddress;

        boolean homeAddresshasContent = false;
        boolean companyAddresshasContent = false;
        java.lang.String homeAddressaddress = null;
        java.lang.String companyAddresscontactPhone = null;
        java.lang.String companyAddressaddress = null;
        java.lang.String homeAddresscontactPhone = null;
        java.lang.String tvSelectNumAndroidStringDeleteNumInt0 = null;

        // Example: after setHomeAddress(bean) only 0x1 is set, so this block runs, finds the bean
        // non-null and adds 0x10 and 0x100; the company block (mask 0x6) and the counter block
        // (0x4) are skipped, leaving tvMyCompany, tvPhones and tvSelectNum untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (homeAddress != null) {
                    // read homeAddress != null
                    homeAddresshasContent = true;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(homeAddresshasContent) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (companyAddress != null) {
                    // read companyAddress != null
                    companyAddresshasContent = true;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(companyAddresshasContent) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // Getters are called only for a non-null bean whose branch bits were added above, so a
        // null address never calls into AddressBean.
        if (((dirtyFlags & 0x10L) != 0) && (homeAddress != null)) {
            // read homeAddress.address
            homeAddressaddress = homeAddress.getAddress();
        }
        if (((dirtyFlags & 0x40L) != 0) && (companyAddress != null)) {
            // read companyAddress.contactPhone
            companyAddresscontactPhone = companyAddress.getContactPhone();
        }
        if (((dirtyFlags & 0x400L) != 0) && (companyAddress != null)) {
            // read companyAddress.address
            companyAddressaddress = companyAddress.getAddress();
        }
        if (((dirtyFlags & 0x100L) != 0) && (homeAddress != null)) {
            // read homeAddress.contactPhone
            homeAddresscontactPhone = homeAddress.getContactPhone();
        }
        // A null home address shows the title_space resource string in both views instead of
        // passing null to setText.
        if ((dirtyFlags & 0x5L) != 0) {
            // read homeAddresshasContent ? homeAddressaddress : @string/title_space
            homeAddressaddress = homeAddresshasContent ? homeAddressaddress : tvMyAdress.getResources().getString(R.string.title_space);
            // read homeAddresshasContent ? homeAddresscontactPhone : @string/title_space
            homeAddresscontactPhone = homeAddresshasContent ? homeAddresscontactPhone : tvPhone.getResources().getString(R.string.title_space);
        }
        // Same fallback for the company views when mCompanyAddress is null.
        if ((dirtyFlags & 0x6L) != 0) {
            // read companyAddresshasContent ? companyAddresscontactPhone : @string/title_space
            companyAddresscontactPhone = companyAddresshasContent ? companyAddresscontactPhone : tvPhones.getResources().getString(R.string.title_space);
            // read companyAddresshasContent ? companyAddressaddress : @string/title_space
            companyAddressaddress = companyAddresshasContent ? companyAddressaddress : tvMyCompany.getResources().getString(R.string.title_space);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvMyAdress, homeAddressaddress);
            TextViewBindingAdapter.setText(this.tvPhone, homeAddresscontactPhone);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvMyCompany, companyAddressaddress);
            TextViewBindingAdapter.setText(this.tvPhones, companyAddresscontactPhone);
        }
        // Only a full rebind writes the counter, formatting delete_num with 0; the address setters
        // never change it.
        if ((dirtyFlags & 0x4L) != 0) {
            // read @string/delete_num(int)
            tvSelectNumAndroidStringDeleteNumInt0 = tvSelectNum.getResources().getString(R.string.delete_num, 0);
            TextViewBindingAdapter.setText(this.tvSelectNum, ((java.lang.String)tvSelectNumAndroidStringDeleteNumInt0));
        }
        // The toolbar binding's pending work runs after this layout's own views have been written.
        executeBindingsOn(mboundView0);
    }
    // 0x1: homeAddress changed, 0x2: companyAddress changed, 0x4: full rebind;
    // higher bits record which branch of the null checks was taken
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
