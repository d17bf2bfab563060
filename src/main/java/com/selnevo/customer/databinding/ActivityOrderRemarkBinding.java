/*
 * Gives typed access to the order remark screen's views and a nullable remark string, and creates
 * or attaches that binding for the activity_order_remark layout. The four inflate overloads and
 * two bind overloads all end in DataBindingUtil or the base bind call, and the shorter forms fill
 * in the default binding component. The remark is kept in mRemark, but it is written only through
 * the abstract setRemark, so the concrete subclass can mark the change and schedule a rebind.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.widget.NoEmojiEditText;

public abstract class ActivityOrderRemarkBinding extends ViewDataBinding {
  @NonNull
  public final NoEmojiEditText etOrderRemark;

  @NonNull
  public final ImageView imgOrderRemarkBack;

  @NonNull
  public final TextView tvOrderRemarkConfirm;

  @NonNull
  public final TextView tvOrderRemarkCount;

  /**
   * Holds the last remark passed to setRemark or copied back from the edit box. getRemark reads it
   * directly and does not wait for pending bindings to run.
   */
  @Bindable
  protected String mRemark;

  protected ActivityOrderRemarkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NoEmojiEditText etOrderRemark, ImageView imgOrderRemarkBack, TextView tvOrderRemarkConfirm,
      TextView tvOrderRemarkCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOrderRemark = etOrderRemark;
    this.imgOrderRemarkBack = imgOrderRemarkBack;
    this.tvOrderRemarkConfirm = tvOrderRemarkConfirm;
    this.tvOrderRemarkCount = tvOrderRemarkCount;
  }

  /**
   * Implementations store the value and request a rebind so the edit box shows it. Null is
   * accepted.
   */
  public abstract void setRemark(@Nullable String remark);

  @Nullable
  public String getRemark() {
    return mRemark;
  }

  @NonNull
  public static ActivityOrderRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrderRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent
      bindingComponent) {
    // When attachToRoot is false, root only supplies layout params, and the caller adds the
    // returned view itself.
    return (ActivityOrderRemarkBinding)DataBindingUtil.<ActivityOrderRemarkBinding>inflate(inflater, R.layout.activity_order_remark, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOrderRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrderRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root has no container until the caller adds it
    // somewhere.
    return (ActivityOrderRemarkBinding)DataBindingUtil.<ActivityOrderRemarkBinding>inflate(inflater, R.layout.activity_order_remark, null, false, bindingComponent);
  }

  public static ActivityOrderRemarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOrderRemarkBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_order_remark layout. The layout id tells the base
    // bind which binding to build.
    return (ActivityOrderRemarkBinding)bind(bindingComponent, view, R.layout.activity_order_remark);
  }
}
