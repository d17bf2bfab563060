package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding type for activity_user_guide. It has no variables and no named views.
 */
public abstract class ActivityUserGuideBinding extends ViewDataBinding {
    protected ActivityUserGuideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
