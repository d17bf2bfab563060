/*
 * Base activity that gives subclasses both address DAOs from the app-wide daoSession.
 * insertCommonAddress passes them with the address to addCommonAddress.
 */
package com.selnevo.customer.view.base

import android.databinding.ViewDataBinding
import com.selnevo.customer.AppContext
import com.selnevo.customer.model.CommonAddressBean
import com.selnevo.customer.util.addCommonAddress

abstract class BaseCommonAddressActivity<B : ViewDataBinding> : BaseCompatActivity<B>() {
    /**
     * These initializers run at construction, so AppContext.instance must already be set by then.
     */
    val mAddressDao = AppContext.instance.daoSession.addressBeanDao
    val mCommonAddressDao = AppContext.instance.daoSession.commonAddressBeanDao
    fun insertCommonAddress(address: CommonAddressBean) {
        addCommonAddress(mCommonAddressDao, mAddressDao, address)
    }
}
