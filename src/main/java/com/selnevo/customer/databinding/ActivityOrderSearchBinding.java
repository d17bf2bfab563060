/*
 * Gives typed access to the order search screen's search box, hint row and order list, and creates
 * or attaches that binding for the activity_order_search layout. The inflate and bind overloads
 * all end in DataBindingUtil or the base bind call, and the shorter forms supply the default
 * binding component. No variables are declared, so callers work with the views directly through
 * the public fields.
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
import android.widget.LinearLayout;

import com.selnevo.customer.R;
import com.selnevo.customer.widget.NoEmojiEditText;

public abstract class ActivityOrderSearchBinding extends ViewDataBinding {
  @NonNull
  public final NoEmojiEditText etOrderSearch;

  @NonNull
  public final LinearLayout llOrderSearchHint;

  /**
   * None of these methods sets an adapter or a layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvOrderList;

  protected ActivityOrderSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NoEmojiEditText etOrderSearch, LinearLayout llOrderSearchHint, RecyclerView rvOrderList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOrderSearch = etOrderSearch;
    this.llOrderSearchHint = llOrderSearchHint;
    this.rvOrderList = rvOrderList;
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent
      bindingComponent) {
    // The returned root is added to root only when attachToRoot is true. Otherwise root only
    // supplies layout params.
    return (ActivityOrderSearchBinding)DataBindingUtil.<ActivityOrderSearchBinding>inflate(inflater, R.layout.activity_order_search, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller adds the returned root view to a container.
    return (ActivityOrderSearchBinding)DataBindingUtil.<ActivityOrderSearchBinding>inflate(inflater, R.layout.activity_order_search, null, false, bindingComponent);
  }

  public static ActivityOrderSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOrderSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_order_search layout so the base bind builds this
    // binding type.
    return (ActivityOrderSearchBinding)bind(bindingComponent, view, R.layout.activity_order_search);
  }
}
