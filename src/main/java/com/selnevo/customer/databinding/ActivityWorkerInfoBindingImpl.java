/*
 * Fills a worker-profile screen from one EssentialInformationBean: name, serial number, join date,
 * work days, five-star count and order count become text in seven TextViews. An included white
 * toolbar binding is carried along as a child. A setter or invalidateAll sets bits in mDirtyFlags
 * under the object lock and asks for a rebind. executeBindings later takes and clears those bits,
 * rebuilds every string from the bean and the resources, and then runs the child's bindings. The
 * bean bit and the invalidate-all bit share one mask, so any change redraws all seven views.
 */
package com.selnevo.customer.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.EssentialInformationBean;
import com.selnevo.customer.widget.TextViewColor;

public class ActivityWorkerInfoBindingImpl extends ActivityWorkerInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots are reserved for mapBindings: 0 to 7 hold the root and the tagged views, 8
        // holds the included toolbar binding, and 9 to 11 hold the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits under the view in slot 0 and is matched by its layout, so slot 8
        // receives a toolbar binding object rather than a plain view.
        sIncludes.setIncludes(0
            , new String[] {"include_white_toolbar"}
            , new int[] {8}
            , new int[] {R.layout.include_white_toolbar});
        // These ids carry no bound expression; they are looked up by id only so the base class can
        // expose them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view2, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.gridView, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextViewColor mboundView4;
    @NonNull
    private final TextViewColor mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @Nullable
    private final IncludeWhiteToolbarBinding mboundView0;

    public ActivityWorkerInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWorkerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 11, 9 and 10 go to the base class as the grid, the rounded image and the plain
        // view; a cast throws ClassCastException if the layout holds another widget type at that
        // id.
        super(bindingComponent, root, 0
            , (com.selnevo.customer.widget.MyGridView) bindings[11]
            , (com.selnevo.customer.widget.VCRoundedImageView) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that the layout put on each bound view once
        // the view has been mapped.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.selnevo.customer.widget.TextViewColor) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.selnevo.customer.widget.TextViewColor) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView0 = (com.selnevo.customer.databinding.IncludeWhiteToolbarBinding) bindings[8];
        // Registering the toolbar as a contained binding ties it to this binding, so its rebind
        // requests go through this parent.
        setContainedBinding(this.mboundView0);
        // Stores this binding as the root view's tag, which is how the data binding library finds
        // the existing binding for that view.
        setRootTag(root);
        // Starts from the invalidate-all bit, so the first frame draws every text even before a
        // bean is set; with no bean the name is null and the three counts show as 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending bean bit, which changes nothing
                // because 0x2 alone already falls under the 0x3 mask that redraws everything.
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own dirty state, so it has to be invalidated separately; its
        // bindings run at the end of executeBindings.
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
        // A pending change in the included toolbar also counts as pending here, even when this
        // binding's own flags are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false and leaves the bean untouched; for id 13, an object that is
        // not an EssentialInformationBean throws ClassCastException at the cast.
        boolean variableSet = true;
        // 13 is the id of the essentialInformationBean variable
        if (13 == variableId) {
            setEssentialInformationBean((EssentialInformationBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the bean, sets flag 0x1 under the lock, announces property id 13 to listeners and
     * schedules a rebind; the views change only when executeBindings runs, never during this call.
     */
    @Override
    public void setEssentialInformationBean(@Nullable EssentialInformationBean EssentialInformationBean) {
        this.mEssentialInformationBean = EssentialInformationBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed down so the included toolbar observes it too.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setter called while this pass runs
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element declarations
        java.lang.String messagePlaceholder2PlaceTakeOrder = null;
        java.lang.String messagePlaceholder3 = null;
        java.lang.String joinTimeCompose = null;
        java.lang.String replaceContent = null;
        java.lang.String messagePlaceholder3Compose = null;
        java.lang.String workTimeStrCompose = null;
        java.lang.String takeOrderStrCompose = null;
        java.lang.String assessTimeStrCompose = null;
        int workTime = 0;
        com.selnevo.customer.model.EssentialInformationBean essentialInformationBean = mEssentialInformationBean;
        int takeOrder = 0;
        java.lang.String messagePlaceholder =  null;
        int takeOrderStr = 0;
        java.lang.String messagePlaceholder0 = null;
        java.lang.String messagePlaceholder1 = null;
        long joinTime = 0;

        // 0x3 covers the bean bit and the invalidate-all bit; with a null bean the reads below are
        // skipped, so joinTime stays 0 and is still passed to the date formatter.
        if ((dirtyFlags & 0x3L) != 0) {


            if (essentialInformationBean != null) {
                // read essentialInformationBean.workerName
                messagePlaceholder = essentialInformationBean.getWorkerName();
                // read essentialInformationBean.joinTime
                joinTime = essentialInformationBean.getJoinTime();
                // read essentialInformationBean.serialNo
                messagePlaceholder0 = essentialInformationBean.getSerialNo();
                // read essentialInformationBean.workDays
                workTime = essentialInformationBean.getWorkDays();
                // read essentialInformationBean.fiveStarCount
                takeOrder = essentialInformationBean.getFiveStarCount();
                // read essentialInformationBean.orderCount
                takeOrderStr = essentialInformationBean.getOrderCount();
            }


            // read TimeUtil.getDateToString(joinTime, mboundView3.getResources().getString(R.string.year_dd))
            replaceContent = com.selnevo.customer.util.TimeUtil.getDateToString(joinTime, mboundView3.getResources().getString(R.string.year_dd));
            // read @{mboundView2.getResources().getString(R.string.me_account_numbers) + essentialInformationBean.serialNo}
            messagePlaceholder1 = mboundView2.getResources().getString(R.string.me_account_numbers) + messagePlaceholder0;
            // read String.valueOf(workTime)
            workTimeStrCompose = java.lang.String.valueOf(workTime);
            // read String.valueOf(takeOrder)
            assessTimeStrCompose = java.lang.String.valueOf(takeOrder);
            // read String.valueOf(takeOrderStr)
            takeOrderStrCompose = java.lang.String.valueOf(takeOrderStr);
            // read replaceContent + mboundView3.getResources().getString(R.string.join_time)
            joinTimeCompose = replaceContent + mboundView3.getResources().getString(R.string.join_time);
            // read @{mboundView4.getResources().getString(R.string.have_assess_time) + workTimeStr}
            messagePlaceholder2PlaceTakeOrder = mboundView4.getResources().getString(R.string.have_assess_time) + workTimeStrCompose;
            // read @{mboundView5.getResources().getString(R.string.have_assess_take_order) + takeOrderStr}
            messagePlaceholder3 = mboundView5.getResources().getString(R.string.have_assess_take_order) + takeOrderStrCompose;
            // read messagePlaceholder2PlaceTakeOrder + mboundView4.getResources().getString(R.string.have_assess_time_number)
            messagePlaceholder2PlaceTakeOrder = messagePlaceholder2PlaceTakeOrder + mboundView4.getResources().getString(R.string.have_assess_time_number);
            // read messagePlaceholder3 + mboundView5.getResources().getString(R.string.have_assess_take_order_num)
            messagePlaceholder3 = messagePlaceholder3 + mboundView5.getResources().getString(R.string.have_assess_take_order_num);
            // read messagePlaceholder3 + takeOrder
            messagePlaceholder3Compose = messagePlaceholder3 + assessTimeStrCompose;
            // read messagePlaceholder3Compose + mboundView5.getResources().getString(R.string.have_assess_take_order_nums)
            messagePlaceholder3Compose = messagePlaceholder3Compose + mboundView5.getResources().getString(R.string.have_assess_take_order_nums);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, messagePlaceholder);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messagePlaceholder1);
            // The date text comes from TimeUtil.getDateToString with the year_dd resource as its
            // pattern, and the join_time resource is appended after it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, joinTimeCompose);
            // Built from have_assess_time, then the work-day count, then have_assess_time_number;
            // with workDays 12 the middle part is "12".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, messagePlaceholder2PlaceTakeOrder);
            // Five parts in order: have_assess_take_order, the order count,
            // have_assess_take_order_num, the five-star count and have_assess_take_order_nums; 30
            // orders and 25 five-star ratings put "30" and "25" between the resource strings.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, messagePlaceholder3Compose);
            // The last two views show the raw order count and five-star count as plain numbers,
            // such as "30" and "25".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, takeOrderStrCompose);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, assessTimeStrCompose);
        }
        // The toolbar's bindings run after this layout's views are set, on every pass, whether or
        // not this binding had dirty bits.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): essentialInformationBean
        flag 1 (0x2L): null
    flag mapping end*/
}
