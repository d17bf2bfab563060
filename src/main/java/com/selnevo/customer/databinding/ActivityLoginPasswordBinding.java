package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding type for activity_login_password. It has no variables and no named views.
 */
public abstract class ActivityLoginPasswordBinding extends ViewDataBinding {
    protected ActivityLoginPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
