/*
 * Binds an order-confirmation screen's views to seven variables: a service type, a remark, two
 * Boolean options, two order addresses and a worker. Most setters store a value, set one bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, adds further
 * bits chosen by the current type and option values, and writes only to the views whose inputs
 * changed. The type decides which address fills the "get" rows and which fills the "send" rows.
 * Edits in the remark box flow back through an inverse listener into setRemark, so the variable
 * and the text stay in step.
 */
package com.selnevo.customer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AppointWorker;
import com.selnevo.customer.model.order.OrderAddress;

/**
 * Holds no view state beyond the superclass fields and the four extra layout views below; all
 * binding work is driven by mDirtyFlags and requestRebind.
 */
public class ActivityOrderConfirmForCarrayTakeBindingImpl extends ActivityOrderConfirmForCarrayTakeBinding  {

    /**
     * Stays null because this layout includes no other bound layouts, so mapBindings has no
     * included-layout slots to fill.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each key is a view id from the layout resources and each value is a slot index in the
        // bindings array, 16 through 28; these are views found by id rather than by binding tag,
        // so slots 0 to 15 belong to tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230971, 16);
        sViewsWithIds.put(2131230970, 17);
        sViewsWithIds.put(2131231080, 18);
        sViewsWithIds.put(2131231481, 19);
        sViewsWithIds.put(2131231207, 20);
        sViewsWithIds.put(2131230928, 21);
        sViewsWithIds.put(2131231011, 22);
        sViewsWithIds.put(2131231001, 23);
        sViewsWithIds.put(2131231410, 24);
        sViewsWithIds.put(2131230938, 25);
        sViewsWithIds.put(2131230934, 26);
        sViewsWithIds.put(2131231400, 27);
        sViewsWithIds.put(2131230930, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Label whose text switches between the carry-time and take-time titles depending on whether
     * type is 0.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etOrderConfirmRemarkandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the remark box's text changes. It reads the current text and pushes it into
        // mRemark through setRemark, which marks the remark bit and schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of mRemark
            //         is mRemark = callbackArg_0
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etOrderConfirmRemark);
            setRemark(callbackArg_0);
        }
    };

    /**
     * Public entry point: mapBindings walks the root view into a 29-slot array, slots 0 to 28,
     * using the id table above, and the private constructor takes the views out of that array.
     */
    public ActivityOrderConfirmForCarrayTakeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The casts fix which slot holds which view type, so a layout change that moves a view to
     * another slot or another class would throw ClassCastException here.
     */
    private ActivityOrderConfirmForCarrayTakeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to the superclass is the count of observable local fields, which is why
        // onFieldChange never has a field to handle.
        super(bindingComponent, root, 0
            , (com.selnevo.customer.widget.NoEmojiEditText) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (com.selnevo.customer.widget.main.MainMapWidget) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[19]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so they cannot be matched again by tag.
        this.etOrderConfirmRemark.setTag(null);
        this.llOrderConfirmTakeCarryContainer.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.rvOrderConfirmCarryTake.setTag(null);
        this.tvAddressGetAddress.setTag(null);
        this.tvAddressGetBuilding.setTag(null);
        this.tvAddressGetPhone.setTag(null);
        this.tvAddressSendAddress.setTag(null);
        this.tvAddressSendBuilding.setTag(null);
        this.tvAddressSendPhone.setTag(null);
        this.tvOrderConfirmCarryTakeBaowenxiang.setTag(null);
        this.tvOrderConfirmCarryTakeCar.setTag(null);
        this.tvOrderConfirmTimeCt.setTag(null);
        // Marks the root so that the binding can be looked up from the root view later.
        setRootTag(root);
        // Schedules the first full bind; without it no view would show a value until some setter
        // ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the flag-7 "all" bit. executeBindings treats it as part of every mask
                // (0x82, 0x84, 0x88, 0x90, 0xe2), so it refreshes every view and also installs the
                // text watcher, which only this bit triggers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, which covers both setter changes and a pending full
     * refresh.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a numeric variable id to its typed setter and returns false for any other id.
     * Example: id 6 with an Integer goes to setType; id 6 with a String throws ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setWorker((AppointWorker) variable);
        }
        else if (6 == variableId) {
            setType((Integer) variable);
        }
        else if (5 == variableId) {
            setRemark((String) variable);
        }
        else if (10 == variableId) {
            setNeedCar((Boolean) variable);
        }
        else if (19 == variableId) {
            setNeedBaoWenXiang((Boolean) variable);
        }
        else if (7 == variableId) {
            setPositionAddress((OrderAddress) variable);
        }
        else if (4 == variableId) {
            setTargetAddress((OrderAddress) variable);
        }
        else {
            // Unknown ids leave every field and dirty bit unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the worker reference; unlike the other setters it sets no dirty bit, sends no
     * property notice and requests no rebind, and executeBindings reads no worker value.
     */
    @Override
    public void setWorker(@Nullable AppointWorker Worker) {
        this.mWorker = Worker;
    }
    @Override
    public void setType(@Nullable Integer Type) {
        // Setters store the value before marking the bit, so the rebind that follows always reads
        // the new value.
        this.mType = Type;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags, so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding with the same id that setVariable uses for type.
        notifyPropertyChanged(6);
        // Coalesces with other pending requests, so several setters called together lead to one
        // executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setRemark(@Nullable String Remark) {
        this.mRemark = Remark;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setNeedCar(@Nullable Boolean NeedCar) {
        this.mNeedCar = NeedCar;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setNeedBaoWenXiang(@Nullable Boolean NeedBaoWenXiang) {
        this.mNeedBaoWenXiang = NeedBaoWenXiang;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setPositionAddress(@Nullable OrderAddress PositionAddress) {
        this.mPositionAddress = PositionAddress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTargetAddress(@Nullable OrderAddress TargetAddress) {
        this.mTargetAddress = TargetAddress;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Works in three phases: take a snapshot of the flags and variables, derive all view values
     * into locals, then write to views under the matching masks. Values are computed before any
     * view is touched, so a pass applies one consistent set of inputs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means setter calls made after this point start a new
        // batch instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so a setter running mid-pass cannot mix old and
        // new values within one bind.
        java.lang.Integer type = mType;
        java.lang.String remark = mRemark;
        java.lang.Boolean needCar = mNeedCar;
        java.lang.Boolean needBaoWenXiang = mNeedBaoWenXiang;
        com.selnevo.customer.model.order.OrderAddress positionAddress = mPositionAddress;
        com.selnevo.customer.model.order.OrderAddress targetAddress = mTargetAddress;

        // The locals start at null, 0 or false, and those defaults are what a view receives when
        // its source branch does not run, for example when an address is null.
        boolean typeIsZero = false;
        java.lang.String timeTitleText = null;
        java.lang.String timeNowText = null;
        android.graphics.drawable.Drawable needCarBackground = null;
        int needCarTextColor = 0;
        android.graphics.drawable.Drawable needBaoWenXiangBackground = null;
        int needBaoWenXiangTextColor = 0;
        int positionAddressShowStreet = 0;
        java.lang.String positionAddressContactName = null;
        java.lang.String positionAddressContactPhone = null;
        java.lang.String positionAddressGetPhoneText = null;
        java.lang.String positionAddressSendPhoneText = null;
        java.lang.String positionAddressAddressBuilding = null;
        java.lang.String positionAddressAddressStreet = null;
        java.lang.String targetAddressAddressStreet = null;
        java.lang.String targetAddressAddressBuilding = null;
        int targetAddressShowStreet = 0;
        java.lang.String targetAddressContactName = null;
        java.lang.String targetAddressContactPhone = null;
        java.lang.String targetAddressGetPhoneText = null;
        java.lang.String targetAddressSendPhoneText = null;
        java.lang.String getAddressText = null;
        java.lang.String getBuildingText = null;
        int getBuildingVisibility = 0;
        java.lang.String getPhoneText = null;
        java.lang.String sendAddressText = null;
        java.lang.String sendBuildingText = null;
        int sendBuildingVisibility = 0;
        java.lang.String sendPhoneText = null;

        // 0xe2 covers type, positionAddress, targetAddress and the full-refresh bit; any of them
        // can change the address rows. safeUnbox turns a null type into 0, so a null type takes
        // the same path as type 0.
        if ((dirtyFlags & 0xe2L) != 0) {
                // read type == 0
                typeIsZero = android.databinding.ViewDataBinding.safeUnbox(type) == 0;
            if((dirtyFlags & 0xe2L) != 0) {
                // Sets eight bits that say which address fields the address rows will need. Type 0
                // selects street, building, showStreet and contact text of both addresses, with
                // target on the get side and position on the send side. Any other type selects the
                // mirror set, so the reads below fetch only values that will be shown.
                if(typeIsZero) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                }
            }
            // 0x82 means only type or a full refresh; these derived bits pick between the two time
            // strings.
            if((dirtyFlags & 0x82L) != 0) {
                if(typeIsZero) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            // With type 0 the time text is title_send_now and the label is
            // title_order_confirm_carry_time. Any other value, such as 1, gives title_get_now and
            // title_order_confirm_take_time.
            if((dirtyFlags & 0x82L) != 0) {
                // read type == 0 ? @string/title_send_now : @string/title_get_now
                timeNowText = (typeIsZero) ? (tvOrderConfirmTimeCt.getResources().getString(R.string.title_send_now)) : (tvOrderConfirmTimeCt.getResources().getString(R.string.title_get_now));
                // read type == 0 ? @string/title_order_confirm_carry_time : @string/title_order_confirm_take_time
                timeTitleText = (typeIsZero) ? (mboundView11.getResources().getString(R.string.title_order_confirm_carry_time)) : (mboundView11.getResources().getString(R.string.title_order_confirm_take_time));
            }
        }
        // A null needCar unboxes to false and so shows the gray background and gray text.
        if ((dirtyFlags & 0x88L) != 0) {
                // read needCar
                boolean needCarUnboxed = android.databinding.ViewDataBinding.safeUnbox(needCar);
                if((dirtyFlags & 0x88L) != 0) {
                        // Records which branch was taken as derived bits; the background and color
                        // below are chosen directly from needCarUnboxed.
                        if(needCarUnboxed) {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x4000000L;
                        }
                }
                // read needCar ? @drawable/bg_blue_conner : @drawable/bg_gray_conner
                needCarBackground = ((needCarUnboxed) ? (getDrawableFromResource(tvOrderConfirmCarryTakeCar, R.drawable.bg_blue_conner)) : (getDrawableFromResource(tvOrderConfirmCarryTakeCar, R.drawable.bg_gray_conner)));
                // read needCar ? @color/color_blue : @color/text_color_gray
                needCarTextColor = ((needCarUnboxed) ? (getColorFromResource(tvOrderConfirmCarryTakeCar, R.color.color_blue)) : (getColorFromResource(tvOrderConfirmCarryTakeCar, R.color.text_color_gray)));
        }
        // Works like the needCar block but for the insulated-box label, using the same blue and
        // gray resources; a null value counts as false.
        if ((dirtyFlags & 0x90L) != 0) {
                // read needBaoWenXiang
                boolean needBaoWenXiangUnboxed = android.databinding.ViewDataBinding.safeUnbox(needBaoWenXiang);
                if((dirtyFlags & 0x90L) != 0) {
                        if(needBaoWenXiangUnboxed) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x400000L;
                        }
                }
                // read needBaoWenXiang ? @drawable/bg_blue_conner : @drawable/bg_gray_conner
                needBaoWenXiangBackground = ((needBaoWenXiangUnboxed) ? (getDrawableFromResource(tvOrderConfirmCarryTakeBaowenxiang, R.drawable.bg_blue_conner)) : (getDrawableFromResource(tvOrderConfirmCarryTakeBaowenxiang, R.drawable.bg_gray_conner)));
                // read needBaoWenXiang ? @color/color_blue : @color/text_color_gray
                needBaoWenXiangTextColor = ((needBaoWenXiangUnboxed) ? (getColorFromResource(tvOrderConfirmCarryTakeBaowenxiang, R.color.color_blue)) : (getColorFromResource(tvOrderConfirmCarryTakeBaowenxiang, R.color.text_color_gray)));
        }
        // 0xa50028500 is the union of every derived bit that needs a positionAddress field, so
        // whichever branch of type was taken, position fields are read here. A null address skips
        // the getters and leaves the locals at null or 0.
        if ((dirtyFlags & 0xa50028500L) != 0) {

            // showStreet is later passed straight to setVisibility, so it must hold one of View's
            // visibility constants. A null address leaves 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x40020000L) != 0) {
                if (positionAddress != null) {
                    // read positionAddress.showStreet
                    positionAddressShowStreet = positionAddress.getShowStreet();
                }
            }
            // 0x10000000 is set when type is not 0 and 0x200000000 when type is 0. The contact
            // values are therefore read for either branch, but only the string matching the branch
            // is built below.
            if ((dirtyFlags & 0x210000000L) != 0) {
                if (positionAddress != null) {
                    // read positionAddress.contactName
                    positionAddressContactName = positionAddress.getContactName();
                    // read positionAddress.contactPhone
                    positionAddressContactPhone = positionAddress.getContactPhone();
                }
                // Builds the name, then the space_3 resource, then the phone. With a null address,
                // string concatenation writes the word null in place of each missing part.
                if ((dirtyFlags & 0x10000000L) != 0) {
                    // read ((positionAddress.contactName) + (getPhone.resources.getString(R.string.space_3))) + (positionAddress.contactPhone)
                    positionAddressGetPhoneText = ((positionAddressContactName) + (tvAddressGetPhone.getResources().getString(R.string.space_3))) + (positionAddressContactPhone);
                }
                if ((dirtyFlags & 0x200000000L) != 0) {
                    // read ((positionAddress.contactName) + (sendPhone.resources.getString(R.string.space_3))) + (positionAddress.contactPhone)
                    positionAddressSendPhoneText = ((positionAddressContactName) + (tvAddressSendPhone.getResources().getString(R.string.space_3))) + (positionAddressContactPhone);
                }
            }
            // 0x800000000 is the type-0 bit and 0x100 the other bit, so the building is read in
            // both cases but goes to a different row.
            if ((dirtyFlags & 0x800000100L) != 0) {
                if (positionAddress != null) {
                    // read positionAddress.addressBuilding
                    positionAddressAddressBuilding = positionAddress.getAddressBuilding();
                }
            }
            if ((dirtyFlags & 0x8400L) != 0) {
                if (positionAddress != null) {
                    // read positionAddress.addressStreet
                    positionAddressAddressStreet = positionAddress.getAddressStreet();
                }
            }
        }
        // Mirrors the position block: 0x5a0014a00 is the union of the derived bits that need a
        // targetAddress field.
        if ((dirtyFlags & 0x5a0014a00L) != 0) {

            if ((dirtyFlags & 0x4800L) != 0) {
                if (targetAddress != null) {
                    // read targetAddress.addressStreet
                    targetAddressAddressStreet = targetAddress.getAddressStreet();
                }
            }
            if ((dirtyFlags & 0x400000200L) != 0) {
                if (targetAddress != null) {
                    // read targetAddress.addressBuilding
                    targetAddressAddressBuilding = targetAddress.getAddressBuilding();
                }
            }
            // 0x80000000 comes with type 0, when target fills the get side, and 0x10000 with any
            // other type, when target fills the send side.
            if ((dirtyFlags & 0x80010000L) != 0) {
                if (targetAddress != null) {
                    // read targetAddress.showStreet
                    targetAddressShowStreet = targetAddress.getShowStreet();
                }
            }
            // Type 0 sets 0x20000000, so only the get-phone string is built. Other types set
            // 0x100000000, so only the send-phone string is built.
            if ((dirtyFlags & 0x120000000L) != 0) {
                if (targetAddress != null) {
                    // read targetAddress.contactName
                    targetAddressContactName = targetAddress.getContactName();
                    // read targetAddress.contactPhone
                    targetAddressContactPhone = targetAddress.getContactPhone();
                }
                if ((dirtyFlags & 0x20000000L) != 0) {
                    // read ((targetAddress.contactName) + (getPhone.resources.getString(R.string.space_3))) + (targetAddress.contactPhone)
                    targetAddressGetPhoneText = ((targetAddressContactName) + (tvAddressGetPhone.getResources().getString(R.string.space_3))) + (targetAddressContactPhone);
                }
                if ((dirtyFlags & 0x100000000L) != 0) {
                    // read ((targetAddress.contactName) + (sendPhone.resources.getString(R.string.space_3))) + (targetAddress.contactPhone)
                    targetAddressSendPhoneText = ((targetAddressContactName) + (tvAddressSendPhone.getResources().getString(R.string.space_3))) + (targetAddressContactPhone);
                }
            }
        }
        // Routes each value to its row. With type 0 the get rows show target data and the send
        // rows show position data; with any other type the sides swap. Note that getAddressText
        // receives the building and getBuildingText the street.
        if ((dirtyFlags & 0xe2L) != 0) {
                // read type == 0 ? targetAddress.addressBuilding : positionAddress.addressBuilding
                getAddressText = (typeIsZero) ? targetAddressAddressBuilding : positionAddressAddressBuilding;
                // read type == 0 ? targetAddress.addressStreet : positionAddress.addressStreet
                getBuildingText = (typeIsZero) ? targetAddressAddressStreet : positionAddressAddressStreet;
                // read type == 0 ? positionAddress.addressStreet : targetAddress.addressStreet
                sendBuildingText = (typeIsZero) ? positionAddressAddressStreet : targetAddressAddressStreet;
                // read type == 0 ? positionAddress.showStreet : targetAddress.showStreet
                sendBuildingVisibility = (typeIsZero) ? positionAddressShowStreet : targetAddressShowStreet;
                // read type == 0 ? target contact : position contact
                getPhoneText = (typeIsZero) ? targetAddressGetPhoneText : positionAddressGetPhoneText;
                // read type == 0 ? position contact : target contact
                sendPhoneText = (typeIsZero) ? positionAddressSendPhoneText : targetAddressSendPhoneText;
                // read type == 0 ? targetAddress.showStreet : positionAddress.showStreet
                getBuildingVisibility = (typeIsZero) ? targetAddressShowStreet : positionAddressShowStreet;
                // read type == 0 ? positionAddress.addressBuilding : targetAddress.addressBuilding
                sendAddressText = (typeIsZero) ? positionAddressAddressBuilding : targetAddressAddressBuilding;
        }
        // batch finished
        if ((dirtyFlags & 0x84L) != 0) {
                // Runs on a remark change or a full refresh. After an edit it writes back the same
                // text that the inverse listener just read.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.etOrderConfirmRemark, remark);
        }
        // The watcher is attached only on the full-refresh bit, so it is installed once per
        // invalidateAll and not again on each remark change.
        if ((dirtyFlags & 0x80L) != 0) {
                // The three null callbacks mean only the inverse-binding listener reacts to text
                // changes.
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOrderConfirmRemark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etOrderConfirmRemarkandroidTextAttrChanged);
        }
        // Both time views are written together because both depend only on type.
        if ((dirtyFlags & 0x82L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, timeTitleText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderConfirmTimeCt, timeNowText);
        }
        // All eight address-row writes share one mask, so a change to either address or to type
        // rewrites both sides, including the two visibility values.
        if ((dirtyFlags & 0xe2L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressGetAddress, getAddressText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressGetBuilding, getBuildingText);
                // The visibility comes from an address's showStreet value, so each street line can
                // be hidden separately for the get side and the send side.
                this.tvAddressGetBuilding.setVisibility(getBuildingVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressGetPhone, getPhoneText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSendAddress, sendAddressText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSendBuilding, sendBuildingText);
                this.tvAddressSendBuilding.setVisibility(sendBuildingVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressSendPhone, sendPhoneText);
        }
        // Background and text color are applied as a pair so that the label never shows one
        // state's background with the other state's color.
        if ((dirtyFlags & 0x90L) != 0) {
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvOrderConfirmCarryTakeBaowenxiang, needBaoWenXiangBackground);
                this.tvOrderConfirmCarryTakeBaowenxiang.setTextColor(needBaoWenXiangTextColor);
        }
        // Runs on a needCar change or a full refresh; with needCar true the label gets
        // bg_blue_conner and color_blue.
        if ((dirtyFlags & 0x88L) != 0) {
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvOrderConfirmCarryTakeCar, needCarBackground);
                this.tvOrderConfirmCarryTakeCar.setTextColor(needCarTextColor);
        }
    }

    /**
     * Returns false for any field change, because the binding observes no local fields and every
     * update arrives through the setters instead.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): type
        flag 2 (0x4L): remark
        flag 3 (0x8L): needCar
        flag 4 (0x10L): needBaoWenXiang
        flag 5 (0x20L): positionAddress
        flag 6 (0x40L): targetAddress
        flag 7 (0x80L): null
    flag mapping end*/
}
