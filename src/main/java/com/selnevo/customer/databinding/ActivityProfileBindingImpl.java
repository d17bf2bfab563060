/*
 * Binds a UserProfile to the profile screen in both directions. setProfile stores the profile,
 * sets bit 0x1 and schedules a rebind; executeBindings then copies nickName, isman, isfamale and
 * birthdayString into the views, and on a full rebind (0x2) installs three listeners that write
 * the edited nickname and radio states back into the current profile. The listeners read mProfile
 * each time they fire, so they always write to the profile that is current at that moment.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnevo.customer.R;
import com.selnevo.customer.model.UserProfile;
import com.selnevo.customer.widget.NoEmojiEditText;
import com.selnevo.customer.widget.VCRoundedImageView;

/**
 * Binds the profile: the nickname field and the two gender radios are two-way (nickName, isman,
 * isfamale), the age text shows birthdayString. Bit 0x1 means profile changed and 0x2 means a
 * full rebind, which also installs the listeners that write edits back.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 5 to 10 are found by id and only exposed through the base type; none of them takes
        // part in the bound expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_profile_logo, 5);
        sViewsWithIds.put(R.id.img_profile_logo, 6);
        sViewsWithIds.put(R.id.ll_profile_nickname, 7);
        sViewsWithIds.put(R.id.ll_profile_gender, 8);
        sViewsWithIds.put(R.id.tv_profile_gender, 9);
        sViewsWithIds.put(R.id.ll_profile_age, 10);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etProfileNicknameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mProfile.nickName
            //         is mProfile.setNickName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etProfileNickname);
            // Read at the time of the edit, so a profile swapped in later receives the edits; with
            // no profile set the text change is dropped.
            UserProfile mProfile = ActivityProfileBindingImpl.this.mProfile;
            if ((mProfile) != (null)) {
                mProfile.setNickName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Fires when the female radio is checked or unchecked and stores that state in isfamale on the
     * current profile, if one is set.
     */
    private InverseBindingListener rbProfileGenderFamaleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mProfile.isfamale
            //         is mProfile.setIsfamale((boolean) callbackArg_0)
            boolean callbackArg_0 = rbProfileGenderFamale.isChecked();
            UserProfile mProfile = ActivityProfileBindingImpl.this.mProfile;
            if ((mProfile) != (null)) {
                mProfile.setIsfamale(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back for the male radio into isman; each radio updates only its own field, so the
     * profile keeps the two booleans separately.
     */
    private InverseBindingListener rbProfileGenderManandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mProfile.isman
            //         is mProfile.setIsman((boolean) callbackArg_0)
            boolean callbackArg_0 = rbProfileGenderMan.isChecked();
            UserProfile mProfile = ActivityProfileBindingImpl.this.mProfile;
            if ((mProfile) != (null)) {
                mProfile.setIsman(callbackArg_0);
            }
        }
    };
    /**
     * Starts all ones so the binding counts as pending before the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 0 to 4 are the tagged views used by the bound expressions, 5 to 10 the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; the man radio is slot 2
        // and the female radio slot 3.
        super(bindingComponent, root, 0
            , (NoEmojiEditText) bindings[1]
            , (VCRoundedImageView) bindings[6]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            );
        // Only the five tagged views need their tag cleared; views found by id never had a binding
        // tag.
        this.etProfileNickname.setTag(null);
        this.rbProfileGenderFamale.setTag(null);
        this.rbProfileGenderMan.setTag(null);
        this.rlProfileRoot.setTag(null);
        this.tvProfileAge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 sets up both the values and the listeners on the next bind.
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
        // Any id other than 17 is reported back as not set.
        boolean variableSet = true;
        // 17 is the id of the profile variable
        if (17 == variableId) {
            setProfile((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfile(@Nullable UserProfile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            // ORed so a pending full rebind (0x2) survives; a later set alone leaves 0x1, which
            // reapplies values but does not reinstall listeners.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the profile property changed.
        notifyPropertyChanged(17);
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
        java.lang.String profileNickName = null;
        boolean profileIsman = false;
        boolean profileIsfamale = false;
        java.lang.String profileBirthdayString = null;
        // The field is copied once so the whole pass reads one profile even if setProfile runs
        // meanwhile.
        UserProfile profile = mProfile;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null profile leaves the nickname and birthday null and both booleans false,
                // which unchecks both radios.
                if (profile != null) {
                    // read profile.nickName
                    profileNickName = profile.getNickName();
                    // read profile.isman
                    profileIsman = profile.getIsman();
                    // read profile.isfamale
                    profileIsfamale = profile.getIsfamale();
                    // read profile.birthdayString
                    profileBirthdayString = profile.getBirthdayString();
                }
        }
        // Either flag rewrites all four views; TextViewBindingAdapter.setText skips text that is
        // already equal, so pushing the value back after an edit does not loop.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.etProfileNickname, profileNickName);
            // The female radio is set before the male one; each call writes only that button's own
            // checked state.
            CompoundButtonBindingAdapter.setChecked(this.rbProfileGenderFamale, profileIsfamale);
            CompoundButtonBindingAdapter.setChecked(this.rbProfileGenderMan, profileIsman);
            TextViewBindingAdapter.setText(this.tvProfileAge, profileBirthdayString);
        }
        // Only a full rebind installs the listeners; on the first pass this comes after the values
        // above, so filling the views does not write back into the profile.
        if ((dirtyFlags & 0x2L) != 0) {

            // Attaches a text watcher whose only job is the inverse listener; the before, on and
            // after callbacks are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.etProfileNickname, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etProfileNicknameandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.rbProfileGenderFamale, (CompoundButton.OnCheckedChangeListener)null, rbProfileGenderFamaleandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.rbProfileGenderMan, (CompoundButton.OnCheckedChangeListener)null, rbProfileGenderManandroidCheckedAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): null
    flag mapping end*/
}
