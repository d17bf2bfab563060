/*
 * Holds one order's fields as received and turns them into display values for the order screens:
 * view visibility flags, time labels, contact lines and address lines. Each derived property
 * recomputes its value from the current fields every time it is read, so changing a field such as
 * orderStatus or helpType changes the matching display value right away. Only the string and
 * visibility results depend on the constants and the date helper that are imported.
 */
package com.selnevo.customer.model.order

import android.view.View
import com.selnevo.customer.constant.BUY_ADDRESS_TYPE_TARGET
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.ORDER_TIME_NOW
import com.selnevo.customer.constant.OrderStatus
import com.selnevo.customer.util.getDateDayString
import java.io.Serializable

/**
 * Being Serializable lets an order be passed whole, for example between screens, which needs
 * OrderPrice in serviceDetailPrice to be serializable too.
 */
data class OrderInfo(
    var id: Int,
    var orderNo: String,
    var helpType: String,
    var itemType: String,
    var timeType: Int,
    var executeTime: String,
    var remark: String,
    var buyAddressType: Int,
    var goodsAddress: String,
    var goodsAddressBuilding: String,
    var goodsAddressStreet: String,
    var goodsAddressLongitude: Double,
    var goodsAddressLatitude: Double,
    var goodsContactName: String,
    var goodsContactPhone: String,
    var targetAddress: String,
    var targetAddressBuilding: String,
    var targetAddressStreet: String,
    var targetAddressLongitude: Double,
    var targetAddressLatitude: Double,
    var targetContactName: String,
    var targetContactPhone: String,
    var orderDistance: Double,
    var customerId: Int,
    var workerId: Int,
    var workerLongitude: Double,
    var workerLatitude: Double,
    var workerName: String,
    var workerSerialNo: String,
    var workerPhone: String,
    var orderStatus: Int,
    var orderPrice: Double,
    var payWay: String,
    var actualPay: Double,
    var payTime: Long,
    var createTime: Long,
    var helpTypeText: String,
    var itemTypeText: String,
    var timeTypeText: String,
    var buyAddressTypeText: String,
    var statusText: String,
    var commented: Int,
    var orderService: String,
    var cancelReason: String,
    var cancelType: Int,
    var workerAvatar: String?,
    var weight: Int,
    var selectCarDelivery: Int,
    var serviceDetailPrice: OrderPrice,
    var expectedTime: Int
) : Serializable {
    // View visibility values derived from the order state
    var orderFinish: Int = 0
        get() {
            // Every status below PICKED shows the view; the CANCEL branch is reached only when
            // CANCEL's status value is not below PICKED.
            return if (orderStatus < OrderStatus.PICKED.status) {
                View.VISIBLE
            } else if (orderStatus == OrderStatus.CANCEL.status) {
                // A cancelled order hides the view once a worker name is set, and shows it while
                // the name is empty.
                if (workerName.isNotEmpty()) View.GONE else View.VISIBLE
            } else
                View.GONE
        }

    var orderNotFinish: Int = 0
        get() {
            return if (orderStatus == OrderStatus.VERIFIED.status) View.VISIBLE else View.GONE
        }

    var orderIsTypeHelp: Int = 0
        get() {
            // Used as a visibility flag, so HELP_ME_ANY orders hide the view and every other help
            // type shows it.
            return if (helpType == HELP_ME_ANY) View.GONE else View.VISIBLE
        }

    var showTimeText: String = ""
        get() {
            // Only ORDER_TIME_NOW orders get a fixed label picked by help type; unknown help types
            // fall back to the same label as HELP_ME_ANY. Scheduled orders show executeTime
            // unchanged.
            return if (timeType == ORDER_TIME_NOW) {
                when (helpType) {
                    HELP_ME_BUY -> "立即购买"
                    HELP_ME_CARRY -> "立即发货"
                    HELP_ME_TAKE -> "立即取货"
                    HELP_ME_ANY -> "立即前往"
                    else -> "立即前往"
                }
            } else executeTime
        }

    var workerNameString: String = ""
        get() {
            // Keeps only the first character of the name, so "Zhang" becomes "Z" followed by the
            // suffix; an empty name gives an empty string instead of failing in substring.
            return if (workerName.isNotEmpty()) workerName.substring(0, 1) + "师傅" else ""
        }

    var expectedTimeString: String = ""
        get() {
            // Only HELP_ME_ANY orders get a duration, so expectedTime 30 becomes "30分钟"; all other
            // types get an empty string.
            return if (helpType == HELP_ME_ANY) "$expectedTime" + "分钟" else ""
        }

    var createTimeString: String = ""
        get() {
            // Compares today's day string with the day string of createTime, so an order made
            // today shows a fixed label instead of its date.
            return if (getDateDayString() == getDateDayString(createTime)) {
                "今天"
            } else getDateDayString(createTime)
        }

    var goodsConnectPhoneText: String = ""
        get() {
            // With phone "123" and name "Li" this gives "123(Li)"; with no name it gives just the
            // phone.
            return if (goodsContactName.isNotEmpty()) "$goodsContactPhone($goodsContactName)" else goodsContactPhone
        }

    var targetConnectPhoneText: String = ""
        get() {
            return if (targetContactName.isNotEmpty()) "$targetContactPhone($targetContactName)" else targetContactPhone
        }

    var orderGoodsText: String = ""
        get() {
            return if (helpType == HELP_ME_BUY) {
                // A buy order with the target address type shows the building and street; other
                // buy address types show buyAddressTypeText instead of an address.
                if (buyAddressType == BUY_ADDRESS_TYPE_TARGET) {
                    if (goodsAddressStreet.isNotEmpty()) "$goodsAddressBuilding$goodsAddressStreet" else goodsAddressBuilding
                } else {
                    buyAddressTypeText
                }
            } else {
                if (goodsAddressStreet.isNotEmpty()) "$goodsAddressBuilding$goodsAddressStreet" else goodsAddressBuilding
            }
        }

    var orderTargetText: String = ""
        get() {
            // The street is appended to the building only when it is not empty.
            return if (targetAddressStreet.isNotEmpty()) "$targetAddressBuilding$targetAddressStreet" else targetAddressBuilding
        }

    var orderServiceString: String = ""
        get() {
            // An empty orderService is shown as a fixed placeholder label.
            return if (orderService.isNotEmpty()) orderService else "暂不需要"
        }
}
