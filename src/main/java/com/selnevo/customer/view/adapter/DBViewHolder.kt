/*
 * Returns the binding that BaseQuickAdapter stores as a tag on each item view. The cast throws if
 * no binding was stored.
 */
package com.selnevo.customer.view.adapter

import android.databinding.ViewDataBinding
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R

class DBViewHolder(view: View): BaseViewHolder(view) {
    fun getBinding(): ViewDataBinding {
        return itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ViewDataBinding
    }
}
