package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding type for activity_about_us. It has no variables and no named views; the white toolbar it includes is bound as a child.
 */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
    protected ActivityAboutUsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
