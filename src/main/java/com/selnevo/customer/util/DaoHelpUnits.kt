/*
 * Keeps a local table of common addresses matched by unit id, using the generated DAO's query
 * builder. Adding merges into an existing row for the same unit. Cancelling unlinks a row from its
 * saved address. Lookup fetches one row by id.
 */
package com.selnevo.customer.util

import com.selnevo.customer.dao.AddressBeanDao
import com.selnevo.customer.dao.CommonAddressBeanDao
import com.selnevo.customer.model.CommonAddressBean

fun addCommonAddress(mCommonAddressDao: CommonAddressBeanDao, mAddressDao: AddressBeanDao, address: CommonAddressBean): CommonAddressBean {
    val addressList = mCommonAddressDao.queryBuilder().where(CommonAddressBeanDao.Properties.UnitId.eq(address.unitId)).list()
    if (addressList.size == 0) {
        mCommonAddressDao.insert(address)
        return address
    } else {
        // Only the first match is refreshed, and apply returns that stored row rather than the
        // passed-in object. createdTime moves to now, and an existing addressId is kept unless it
        // is null.
        return addressList[0].apply {
            street = address.street
            contactPhone = address.contactPhone
            contactName = address.contactName
            createdTime = System.currentTimeMillis()
            if (addressId == null && address.addressId != null) {
                addressId = address.addressId
            }
            mCommonAddressDao.update(this)
        }
    }
}

fun cancelCollectCommonAddress(mCommonAddressDao: CommonAddressBeanDao, addressId: Long) {
    val list = mCommonAddressDao.queryBuilder().where(CommonAddressBeanDao.Properties.AddressId.eq(addressId)).list()
    if (list.size > 0) {
        // The row stays in the table with its addressId cleared, so it is no longer tied to that
        // saved address.
        list[0].apply {
            this.addressId = null
            mCommonAddressDao.update(this)
        }
    }
}

fun getCommonAddress(mCommonAddressDao: CommonAddressBeanDao, id: Long): CommonAddressBean {
    // A row with this id must exist, or the [0] access throws.
    return mCommonAddressDao.queryBuilder().where(CommonAddressBeanDao.Properties.Id.eq(id)).list()[0]
}
