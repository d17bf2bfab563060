/*
 * Gives typed access to the out-date coupon screen's list and creates or attaches that binding for
 * the activity_out_date_coupon layout. The inflate and bind overloads all end in DataBindingUtil
 * or the base bind call, and the shorter forms supply the default binding component. No variables
 * are declared, so the list is the only thing the binding exposes.
 */
package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnevo.customer.R;

public abstract class ActivityOutDateCouponBinding extends ViewDataBinding {
  /**
   * Filled from the layout's rv_outdate_coupon_list view. None of these methods sets an adapter or
   * a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvOutdateCouponList;

  protected ActivityOutDateCouponBinding(DataBindingComponent _bindingComponent, View _root, int
      _localFieldCount, RecyclerView rvOutdateCouponList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOutdateCouponList = rvOutdateCouponList;
  }

  @NonNull
  public static ActivityOutDateCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOutDateCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent
      bindingComponent) {
    // root is used as a parent only when attachToRoot is true. Otherwise the caller adds the
    // returned view itself.
    return (ActivityOutDateCouponBinding)DataBindingUtil.<ActivityOutDateCouponBinding>inflate(inflater, R.layout.activity_out_date_coupon, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOutDateCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOutDateCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the caller must add the returned root to a container.
    return (ActivityOutDateCouponBinding)DataBindingUtil.<ActivityOutDateCouponBinding>inflate(inflater, R.layout.activity_out_date_coupon, null, false, bindingComponent);
  }

  public static ActivityOutDateCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOutDateCouponBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the base bind which binding to build for the given view, which must come
    // from activity_out_date_coupon.
    return (ActivityOutDateCouponBinding)bind(bindingComponent, view, R.layout.activity_out_date_coupon);
  }
}
