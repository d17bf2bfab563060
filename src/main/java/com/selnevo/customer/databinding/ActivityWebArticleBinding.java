package com.selnevo.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding type for activity_web_article. It has no variables and no named views.
 */
public abstract class ActivityWebArticleBinding extends ViewDataBinding {
    protected ActivityWebArticleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
