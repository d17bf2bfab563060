package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding type for activity_message_notification. It has no variables and no named views; the white toolbar it includes is bound as a child.
 */
public abstract class ActivityMessageNotificationBinding extends ViewDataBinding {
    protected ActivityMessageNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
