package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding type for activity_more_setting. It has no variables and no named views; the white toolbar it includes is bound as a child.
 */
public abstract class ActivityMoreSettingBinding extends ViewDataBinding {
    protected ActivityMoreSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
