/*
 * Binds a help-buy order confirmation layout to its variables: start and destination addresses,
 * the buy address type, the car and Baowenxiang toggles, the item type with its image and two
 * background drawables, and an OrderInfoHelpBuy whose remark is bound both ways. Each setter
 * stores its value, sets its own bit in mDirtyFlags under the object lock, notifies its property
 * id and requests a rebind. executeBindings then takes and clears the flags, computes only the
 * values whose bits are set, and writes them into the views. Bit 0x800 stands for a full refresh:
 * invalidateAll sets it, and every mask tested in executeBindings includes it, so the first pass
 * writes every bound view. Text typed into the remark field flows back through an inverse listener
 * into whichever OrderInfoHelpBuy is current.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AppointWorker;
import com.selnevo.customer.model.SupplyItemType;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.model.order.OrderInfoHelpBuy;
import com.selnevo.customer.widget.NoEmojiEditText;
import com.selnevo.customer.widget.main.MainMapWidget;

/**
 * Most view references are passed up to the parent binding; only mboundView2, mboundView3 and
 * mboundView9 are held here, because only this class touches them.
 */
public class ActivityOrderConfirmForBuyBindingImpl extends ActivityOrderConfirmForBuyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings uses this id-to-slot table to place views that have an id but no bound
        // expression into the bindings array. For example, the map widget always lands in slot 20
        // and the scrolling header in slot 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_common_address_buy, 18);
        sViewsWithIds.put(R.id.include_common_address_get, 19);
        sViewsWithIds.put(R.id.map_order_confirm_for_buy, 20);
        sViewsWithIds.put(R.id.view_order_confirm_buy_toppadding, 21);
        sViewsWithIds.put(R.id.scrolling_header, 22);
        sViewsWithIds.put(R.id.img_order_confirm_start_icon, 23);
        sViewsWithIds.put(R.id.img_order_confirm_dest_icon, 24);
        sViewsWithIds.put(R.id.tv_order_confirm_weight, 25);
        sViewsWithIds.put(R.id.img_order_confirm_weight, 26);
        sViewsWithIds.put(R.id.tv_order_confirm_time, 27);
        sViewsWithIds.put(R.id.img_order_confirm_time, 28);
        sViewsWithIds.put(R.id.tv_order_confirm_promotion, 29);
        sViewsWithIds.put(R.id.img_order_confirm_promotion, 30);
    }
    // views
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;

    /**
     * Bits 0x2 through 0x400 each mark one variable as changed, and 0x800 marks a full refresh.
     * The starting value of -1 is replaced by invalidateAll in the constructor before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Reads the remark field's current text and stores it through setRemark. It takes a local copy
     * of mInfoHelpBuy so that a concurrent setInfoHelpBuy cannot swap the object between the null
     * check and the call. If no OrderInfoHelpBuy has been set, the typed text is not stored
     * anywhere.
     */
    private InverseBindingListener etOrderConfirmBuyRemarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mInfoHelpBuy.remark
            //         is mInfoHelpBuy.setRemark((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etOrderConfirmBuyRemark);
            // localize variables for thread safety
            OrderInfoHelpBuy mInfoHelpBuy = ActivityOrderConfirmForBuyBindingImpl.this.mInfoHelpBuy;
            // mInfoHelpBuy != null
            boolean mInfoHelpBuyJavaLangObjectNull = false;

            mInfoHelpBuyJavaLangObjectNull = (mInfoHelpBuy) != (null);
            if (mInfoHelpBuyJavaLangObjectNull) {
                mInfoHelpBuy.setRemark(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityOrderConfirmForBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 31 passed to mapBindings sizes the bindings array: slots 0 to 17 hold bound views
        // and slots 18 to 30 hold the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActivityOrderConfirmForBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the order the parent constructor declares its fields, so
        // reordering these casts would assign views to the wrong fields or throw
        // ClassCastException. The 0 means no observable fields are registered, which matches
        // onFieldChange having nothing to handle.
        super(bindingComponent, root, 0
            , (NoEmojiEditText) bindings[4]
            , (ImageView) bindings[24]
            , (ImageView) bindings[30]
            , (ImageView) bindings[23]
            , (ImageView) bindings[28]
            , (ImageView) bindings[26]
            , (View) bindings[18]
            , (View) bindings[19]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[12]
            , (MainMapWidget) bindings[20]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[22]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[8]
            , (TextView) bindings[29]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[27]
            , (TextView) bindings[25]
            , (View) bindings[21]
            );
        // The bound views carried tags so that mapBindings could find them; clearing each tag
        // leaves it free for other code.
        this.etOrderConfirmBuyRemark.setTag(null);
        this.llOrderConfirmBuyContainer.setTag(null);
        this.llOrderInfoBuyAddress.setTag(null);
        this.llOrderInfoReceiveAddress.setTag(null);
        // These three views are bound but have no field in the parent binding, so they are pulled
        // from the array here.
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rvOrderConfirmBuy.setTag(null);
        this.tvOrderConfirmBuyAddressBuilding.setTag(null);
        this.tvOrderConfirmBuyAddressStreet.setTag(null);
        this.tvOrderConfirmBuyAddressType1.setTag(null);
        this.tvOrderConfirmBuyAddressType2.setTag(null);
        this.tvOrderConfirmBuyBaowenxiang.setTag(null);
        this.tvOrderConfirmBuyCar.setTag(null);
        this.tvOrderConfirmHint.setTag(null);
        this.tvOrderConfirmReceiveAddressBuilding.setTag(null);
        this.tvOrderConfirmReceiveAddressPhone.setTag(null);
        this.tvOrderConfirmReceiveAddressStreet.setTag(null);
        // setRootTag links this binding to its root view. invalidateAll then schedules the first
        // pass, which binds everything under bit 0x800.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the flag, but any earlier bits are not lost in
                // effect, because 0x800 alone selects every block in executeBindings.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call or invalidateAll until the next executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps each numeric variable id to its typed setter; for example, id 22 with an
        // OrderInfoHelpBuy calls setInfoHelpBuy and returns true. An unknown id returns false and
        // changes nothing. A known id with an object of the wrong type throws ClassCastException
        // at the cast.
        boolean variableSet = true;
            if (11 == variableId) {
                setWorker((AppointWorker) variable);
            }
            else if (9 == variableId) {
                setDestAddress((OrderAddress) variable);
            }
            else if (25 == variableId) {
                setBuyAddressType((java.lang.Integer) variable);
            }
            else if (10 == variableId) {
                setNeedCar((java.lang.Boolean) variable);
            }
            else if (2 == variableId) {
                setItemTypeImage((Drawable) variable);
            }
            else if (16 == variableId) {
                setStartAddress((OrderAddress) variable);
            }
            else if (19 == variableId) {
                setNeedBaoWenXiang((java.lang.Boolean) variable);
            }
            else if (3 == variableId) {
                setNormalBg((Drawable) variable);
            }
            else if (1 == variableId) {
                setItemType((SupplyItemType) variable);
            }
            else if (15 == variableId) {
                setSelectBg((Drawable) variable);
            }
            else if (22 == variableId) {
                setInfoHelpBuy((OrderInfoHelpBuy) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setWorker(@Nullable AppointWorker Worker) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads mWorker.
        this.mWorker = Worker;
    }
    @Override
    public void setDestAddress(@Nullable OrderAddress DestAddress) {
        // The pattern here is the same for every setter below, each with its own bit and property
        // id. Bit 0x2 limits the rebind to the destination-address block, whose mask is 0x802.
        this.mDestAddress = DestAddress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setBuyAddressType(@Nullable java.lang.Integer BuyAddressType) {
        // Bit 0x4 feeds two blocks: mask 0x804, which sets the text colors and visibilities, and
        // mask 0xa84, which sets the two type backgrounds.
        this.mBuyAddressType = BuyAddressType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setNeedCar(@Nullable java.lang.Boolean NeedCar) {
        this.mNeedCar = NeedCar;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItemTypeImage(@Nullable Drawable ItemTypeImage) {
        this.mItemTypeImage = ItemTypeImage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setStartAddress(@Nullable OrderAddress StartAddress) {
        this.mStartAddress = StartAddress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNeedBaoWenXiang(@Nullable java.lang.Boolean NeedBaoWenXiang) {
        this.mNeedBaoWenXiang = NeedBaoWenXiang;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setNormalBg(@Nullable Drawable NormalBg) {
        // Bit 0x80 reaches only the background block (mask 0xa84), so changing normalBg never
        // repeats the color resource lookups.
        this.mNormalBg = NormalBg;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setItemType(@Nullable SupplyItemType ItemType) {
        this.mItemType = ItemType;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSelectBg(@Nullable Drawable SelectBg) {
        // Bit 0x200 likewise reaches only the background block (mask 0xa84).
        this.mSelectBg = SelectBg;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setInfoHelpBuy(@Nullable OrderInfoHelpBuy InfoHelpBuy) {
        // Bit 0x400 refreshes only the remark text (mask 0xc00). The inverse listener reads
        // mInfoHelpBuy directly, so edits go to the new object right away.
        this.mInfoHelpBuy = InfoHelpBuy;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside an OrderAddress or OrderInfoHelpBuy reaches
        // the views only after its setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so a setter that runs during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        OrderAddress destAddress = mDestAddress;
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        java.lang.Integer buyAddressType = mBuyAddressType;
        java.lang.Boolean needCar = mNeedCar;
        Drawable itemTypeImage = mItemTypeImage;
        OrderAddress startAddress = mStartAddress;
        java.lang.Boolean needBaoWenXiang = mNeedBaoWenXiang;
        Drawable normalBg = mNormalBg;
        SupplyItemType itemType = mItemType;
        Drawable selectBg = mSelectBg;
        OrderInfoHelpBuy infoHelpBuy = mInfoHelpBuy;
        boolean typeTWO = false;
        boolean typeONE = false;
        java.lang.String destAddressAddressStreet = null;
        int destAddressShowStreet = 0;
        java.lang.String destAddressContactPhone = null;
        java.lang.String destAddressContactName = null;
        java.lang.String destAddressAddressBuilding = null;
        java.lang.String receiveAddressPhoneText = null;
        int receiveAddressPhoneVisibility = 0;
        java.lang.String startAddressAddressStreet = null;
        int startAddressShowStreet = 0;
        java.lang.String startAddressAddressBuilding = null;
        int addressType1Color = 0;
        int addressType2Color = 0;
        int commonAddressBuyVisibility = 0;
        int hintVisibility = 0;
        Drawable addressType1Bg = null;
        Drawable addressType2Bg = null;
        int needCarColor = 0;
        Drawable needCarBg = null;
        int needBaoWenXiangColor = 0;
        Drawable needBaoWenXiangBg = null;
        java.lang.String itemTypeTitle = null;
        java.lang.String remark = null;

        // 0xa84 is the full-refresh bit plus selectBg, normalBg and buyAddressType, the inputs of
        // the two type backgrounds.
        if ((dirtyFlags & 0xa84L) != 0) {

                // safeUnbox turns a null type into 0, which matches neither 1 nor 2. In that case
                // both buttons get normalBg and black text, the common buy-address views stay
                // visible, and the hint is gone.
                int buyAddressTypeValue = safeUnbox(buyAddressType);
                // read BuyAddressType.equals(2)
                typeTWO = buyAddressTypeValue == 2;
                // read BuyAddressType.equals(1)
                typeONE = buyAddressTypeValue == 1;

                if((dirtyFlags & 0x804L) != 0) {
                    if(typeTWO) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0xa84L) != 0) {
                    if(typeTWO) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0xa84L) != 0) {
                    if(typeONE) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x804L) != 0) {
                    if(typeONE) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // These values depend only on the type, so a change to a background drawable alone
                // skips them. For example, type 2 gives a blue type-2 label and a black type-1
                // label, hides the common buy-address views, and shows the hint.
                if((dirtyFlags & 0x804L) != 0) {
                    // read BuyAddressType.equals(2) ? @color/color_blue : @color/text_color_black
                    addressType2Color = typeTWO ? getColorFromResource(tvOrderConfirmBuyAddressType2, R.color.color_blue) : getColorFromResource(tvOrderConfirmBuyAddressType2, R.color.text_color_black);
                    // read BuyAddressType.equals(2) ? View.GONE : View.VISIBLE
                    commonAddressBuyVisibility = typeTWO ? View.GONE : View.VISIBLE;
                    // read BuyAddressType.equals(2) ? View.VISIBLE : View.GONE
                    hintVisibility = typeTWO ? View.VISIBLE : View.GONE;
                    // read BuyAddressType.equals(1) ? @color/color_blue : @color/text_color_black
                    addressType1Color = typeONE ? getColorFromResource(tvOrderConfirmBuyAddressType1, R.color.color_blue) : getColorFromResource(tvOrderConfirmBuyAddressType1, R.color.text_color_black);
                }
                // read BuyAddressType.equals(1) ? selectBg : normalBg
                addressType1Bg = typeONE ? selectBg : normalBg;
                // read BuyAddressType.equals(2) ? selectBg : normalBg
                addressType2Bg = typeTWO ? selectBg : normalBg;
        }

    // With a null start address, the street and building stay null and showStreet stays 0, which
    // equals View.VISIBLE, so the views show empty text with the street view visible.
    if((dirtyFlags & 0x820L) != 0) {

                if(startAddress != null) {
                    // read startAddress.addressStreet
                    startAddressAddressStreet = startAddress.getAddressStreet();
                    // read startAddress.showStreet
                    startAddressShowStreet = startAddress.getShowStreet();
                    // read startAddress.addressBuilding
                    startAddressAddressBuilding = startAddress.getAddressBuilding();
                }
        }
    // With a null destination address, every field read below keeps its default of null or 0.
    if((dirtyFlags & 0x802L) != 0) {

                if(destAddress != null) {
                    // read destAddress.addressStreet
                    destAddressAddressStreet = destAddress.getAddressStreet();
                    // read destAddress.showStreet
                    destAddressShowStreet = destAddress.getShowStreet();
                    // read destAddress.contactPhone
                    destAddressContactPhone = destAddress.getContactPhone();
                    // read destAddress.contactName
                    destAddressContactName = destAddress.getContactName();
                    // read destAddress.addressBuilding
                    destAddressAddressBuilding = destAddress.getAddressBuilding();
                }
                // contact phone is shown only when it is not empty
                boolean hasContactPhone = (destAddressContactPhone != null ? destAddressContactPhone.length() : 0) > 0;
                // read destAddress.contactName + space_3 + destAddress.contactPhone
                receiveAddressPhoneText = (destAddressContactName) + (tvOrderConfirmReceiveAddressPhone.getResources().getString(R.string.space_3)) + (destAddressContactPhone);
            // The string concatenation above turns a null name or phone into the text "null". A
            // null phone also means hasContactPhone is false, so that text is hidden. With name
            // "A" and phone "123", the view shows "A", the space_3 string and then "123".
            if((dirtyFlags & 0x802L) != 0) {
                if(hasContactPhone) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            // The phone line is visible only when the phone string is non-empty; both null and ""
            // hide it.
            receiveAddressPhoneVisibility = ((hasContactPhone) ? (View.VISIBLE) : (View.GONE));
    }
    // safeUnbox treats a null needBaoWenXiang as false, which gives the gray corner background and
    // gray text. true gives the blue background and blue text.
    if((dirtyFlags & 0x840L) != 0) {

            if((dirtyFlags & 0x840L) != 0) {
                if(safeUnbox(needBaoWenXiang)) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            // read needBaoWenXiang ? @drawable/bg_blue_conner : @drawable/bg_gray_conner
            needBaoWenXiangBg = ((safeUnbox(needBaoWenXiang)) ? (getDrawableFromResource(tvOrderConfirmBuyBaowenxiang, R.drawable.bg_blue_conner)) : (getDrawableFromResource(tvOrderConfirmBuyBaowenxiang, R.drawable.bg_gray_conner)));
            // read needBaoWenXiang ? @color/color_blue : @color/text_color_gray
            needBaoWenXiangColor = ((safeUnbox(needBaoWenXiang)) ? (getColorFromResource(tvOrderConfirmBuyBaowenxiang, R.color.color_blue)) : (getColorFromResource(tvOrderConfirmBuyBaowenxiang, R.color.text_color_gray)));
    }
    // needCar follows the same rule: null or false gives the gray background and gray text, and
    // true gives the blue ones.
    if((dirtyFlags & 0x808L) != 0) {

            if((dirtyFlags & 0x808L) != 0) {
                if(safeUnbox(needCar)) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x40000000L;
                }
            }
            // read needCar ? @color/color_blue : @color/text_color_gray
            needCarColor = ((safeUnbox(needCar)) ? (getColorFromResource(tvOrderConfirmBuyCar, R.color.color_blue)) : (getColorFromResource(tvOrderConfirmBuyCar, R.color.text_color_gray)));
            // read needCar ? @drawable/bg_blue_conner : @drawable/bg_gray_conner
            needCarBg = ((safeUnbox(needCar)) ? (getDrawableFromResource(tvOrderConfirmBuyCar, R.drawable.bg_blue_conner)) : (getDrawableFromResource(tvOrderConfirmBuyCar, R.drawable.bg_gray_conner)));
    }
    // A null itemType leaves the title null, which is written into mboundView3 below.
    if((dirtyFlags & 0x900L) != 0) {

            if(itemType != null) {
                // read itemType.title
                itemTypeTitle = itemType.getTitle();
            }
    }
    // A null infoHelpBuy leaves the remark null, and that null is still written into the field.
    if((dirtyFlags & 0xc00L) != 0) {
            if(infoHelpBuy != null) {
                // read infoHelpBuy.remark
                remark = infoHelpBuy.getRemark();
            }
    }
    if ((dirtyFlags & 0xc00L) != 0) {

        // On the first pass this text is set before the inverse listener is attached below, so the
        // initial remark is not echoed back through setRemark.
        TextViewBindingAdapter.setText(this.etOrderConfirmBuyRemark, remark);
    }
    if ((dirtyFlags & 0x800L) != 0) {

        // The listener object never changes, so it is attached only on full-refresh passes. The
        // three null callbacks mean only the inverse listener reacts to edits.
        TextViewBindingAdapter.setTextWatcher(this.etOrderConfirmBuyRemark, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etOrderConfirmBuyRemarkandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x804L) != 0) {

        // The include and mboundView9 share one visibility, so they always appear or disappear
        // together with the buy type.
        this.includeCommonAddressBuy.setVisibility(commonAddressBuyVisibility);
        this.mboundView9.setVisibility(commonAddressBuyVisibility);
        this.tvOrderConfirmBuyAddressType1.setTextColor(addressType1Color);
        this.tvOrderConfirmBuyAddressType2.setTextColor(addressType2Color);
        this.tvOrderConfirmHint.setVisibility(hintVisibility);
    }
    if ((dirtyFlags & 0x810L) != 0) {

        // The item image is rewritten only when bit 0x10 or a full refresh is set.
        ImageViewBindingAdapter.setImageDrawable(this.mboundView2, itemTypeImage);
    }
    if ((dirtyFlags & 0x900L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView3, itemTypeTitle);
    }
    if ((dirtyFlags & 0x820L) != 0) {

        TextViewBindingAdapter.setText(this.tvOrderConfirmBuyAddressBuilding, startAddressAddressBuilding);
        TextViewBindingAdapter.setText(this.tvOrderConfirmBuyAddressStreet, startAddressAddressStreet);
        // showStreet is passed straight to setVisibility, so getShowStreet must return
        // View.VISIBLE, INVISIBLE or GONE.
        this.tvOrderConfirmBuyAddressStreet.setVisibility(startAddressShowStreet);
    }
    if ((dirtyFlags & 0xa84L) != 0) {

        // Exactly one of the two type labels gets selectBg for type 1 or 2; any other value gives
        // both labels normalBg.
        ViewBindingAdapter.setBackground(this.tvOrderConfirmBuyAddressType1, addressType1Bg);
        ViewBindingAdapter.setBackground(this.tvOrderConfirmBuyAddressType2, addressType2Bg);
    }
    if ((dirtyFlags & 0x840L) != 0) {

        ViewBindingAdapter.setBackground(this.tvOrderConfirmBuyBaowenxiang, needBaoWenXiangBg);
        this.tvOrderConfirmBuyBaowenxiang.setTextColor(needBaoWenXiangColor);
    }
    if ((dirtyFlags & 0x808L) != 0) {

        ViewBindingAdapter.setBackground(this.tvOrderConfirmBuyCar, needCarBg);
        this.tvOrderConfirmBuyCar.setTextColor(needCarColor);
    }
    if ((dirtyFlags & 0x802L) != 0) {

        TextViewBindingAdapter.setText(this.tvOrderConfirmReceiveAddressBuilding, destAddressAddressBuilding);
        // The phone text is set even when it is hidden, so a later non-empty phone only needs a
        // visibility change to appear.
        TextViewBindingAdapter.setText(this.tvOrderConfirmReceiveAddressPhone, receiveAddressPhoneText);
        this.tvOrderConfirmReceiveAddressPhone.setVisibility(receiveAddressPhoneVisibility);
        TextViewBindingAdapter.setText(this.tvOrderConfirmReceiveAddressStreet, destAddressAddressStreet);
        // As with the start address, the destination's showStreet value is used directly as a View
        // visibility constant.
        this.tvOrderConfirmReceiveAddressStreet.setVisibility(destAddressShowStreet);
    }
    }
}
