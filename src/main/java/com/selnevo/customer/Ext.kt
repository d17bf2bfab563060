/*
 * Collects app-wide helpers: Activity extensions for toasts, navigation, status-bar height and dp
 * conversion; phone and password checks; and a live phone-number formatter for an
 * ExtendedEditText. It also converts between the AddressBean, CommonAddressBean, OrderAddress,
 * OrderInfo and map PoiItem address forms. recallOrder uses getGoodsAddress and getTargetAddress
 * to rebuild a past order as extras for the matching confirmation screen. getKey concatenates
 * several part functions in a fixed order. Some converters read AppContext.instance state
 * (mCurLocation, loginUser) with !!, so that state must be set before they run.
 */
package com.selnevo.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.amap.api.services.core.PoiItem
import com.selnevo.customer.constant.HELP_ME_ANY
import com.selnevo.customer.constant.HELP_ME_BUY
import com.selnevo.customer.constant.HELP_ME_CARRY
import com.selnevo.customer.constant.HELP_ME_TAKE
import com.selnevo.customer.constant.KEY_INFO_HELP_EXPECTED_TIME
import com.selnevo.customer.constant.KEY_INFO_HELP_HELP
import com.selnevo.customer.constant.KEY_INFO_HELP_TO_BUY
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_REMARK
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS
import com.selnevo.customer.constant.KEY_ORDER_CARRY_TAKE_TYPE
import com.selnevo.customer.constant.KEY_ORDER_ITEM_TYPE
import com.selnevo.customer.constant.KEY_ORDER_SERIVCE_CAR_NEED
import com.selnevo.customer.constant.KEY_ORDER_SERIVCE_NEED
import com.selnevo.customer.constant.KEY_ORDER_WEIGHT
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_FA
import com.selnevo.customer.constant.MAIN_WIDGET_TYPE_QU
import com.selnevo.customer.constant.buySupplyItemTypes
import com.selnevo.customer.model.AddressBean
import com.selnevo.customer.model.CommonAddressBean
import com.selnevo.customer.model.eventbus.OrderInfoHelp
import com.selnevo.customer.model.order.OrderAddress
import com.selnevo.customer.model.order.OrderInfo
import com.selnevo.customer.model.order.OrderInfoHelpBuy
import com.selnevo.customer.view.activity.order.OrderConfirmForBuyActivity
import com.selnevo.customer.view.activity.order.OrderConfirmForCarrayTakeActivity
import com.selnevo.customer.view.activity.order.OrderConfirmForHelpActivity
import com.selnevo.customer.widget.ExtendedEditText
import java.io.File

/**
 * Shows msg as a long-duration toast on this Activity.
 */
fun Activity.toast(msg: String, toastType: Int = 1) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

/**
 * Same as the String overload, except msg is a string resource id that Toast.makeText resolves.
 */
fun Activity.toast(msg: Int, toastType: Int = 1) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

/**
 * Opens clazz with no extras.
 */
fun <T> Activity.startIntent(clazz: Class<T>) {
    val intent = Intent(this, clazz)
    startActivity(intent)
}

fun <T> Activity.startIntent(clazz: Class<T>, bundle: Bundle) {
    val intent = Intent(this, clazz)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * finish runs after startActivity, so this Activity leaves the back stack once the new one is
 * launched.
 */
fun <T> Activity.startIntentAndKill(clazz: Class<T>) {
    startIntent(clazz)
    finish()
}

/**
 * Calls AppManager.instance.killActivitiesWithOutBottom before launching clazz, then finishes this
 * Activity as well.
 */
fun <T> Activity.startIntentAndKillAll(clazz: Class<T>) {
    AppManager.instance.killActivitiesWithOutBottom()
    startIntent(clazz)
    finish()
}

fun <T> Activity.startIntentAndKill(clazz: Class<T>, bundle: Bundle) {
    startIntent(clazz, bundle)
    finish()
}

/**
 * The result comes back to this Activity's onActivityResult with the same requestCode.
 */
fun <T> Activity.startIntentForResult(clazz: Class<T>, requestCode: Int) {
    val intent = Intent(this, clazz)
    startActivityForResult(intent, requestCode)
}

fun <T> Activity.startIntentForResult(clazz: Class<T>, bundle: Bundle, requestCode: Int) {
    val intent = Intent(this, clazz)
    intent.putExtras(bundle)
    startActivityForResult(intent, requestCode)
}

/**
 * Runs bothNotNull only when both values are non-null, with both passed as non-null types. If
 * either value is null, nothing happens.
 */
fun <T1, T2> ifNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

fun Activity.getStatusBarHeight(): Int {
    var result: Int = 0
    // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when no
    // such resource exists, so the result then stays 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun getKEY1(): String {
    return StringBuilder().apply {
        append("KEY_PART_1")
    }.toString()
}

fun getKEY2(context: Context): String {
    return StringBuilder().apply {
        // Reads R.string.abbccc, so the result follows the context's current resource
        // configuration.
        append(context.getString(R.string.abbccc))
    }.toString()
}

fun getKEY3(): String {
    return StringBuilder().apply {
        append("KEY_PART_3")
    }.toString()
}

// Least common multiple of x and y, returned as a single character
fun getKEY4(x: Int, y: Int): String {
    // The loop runs up to and including i == multi, so correct ends as the last i in 1..multi that
    // both x and y divide. For example, x=2 and y=3 give multi=6, and correct ends at 6.
    val multi = x * y
    var correct = 0
    for (i in 1..multi) {
        if (i % x == 0 && i % y == 0) correct = i
        if (i == multi) break
    }
    // When x*y is below 1, the range 1..multi is empty and correct stays 0, so the raw product is
    // used instead.
    if (correct == 0) correct = multi
    return StringBuilder().apply {
        // Int.toChar keeps only the low 16 bits as a UTF-16 code, so the result is always a single
        // character.
        append(correct.toChar())
    }.toString()
}

// Assembles the key from its separately stored parts
fun getKey(context: Context): String {
    // Parts are appended in this fixed order, and the last is a literal "0". Changing any part,
    // its arguments or the order changes the whole key.
    return StringBuilder().apply {
        append(getKEY1())
        append(getKEY2(context))
        append(getKEY3())
        append(getKEY4(4, 29))
        append("0")
    }.toString()
}

/**
 * mode picks the space positions. "+86" and unknown modes group digits 3-4-4, so "12345678901"
 * becomes "123 4567 8901". "+852" and "+853" put one space after the fourth digit, because index
 * 100 is reached only by far longer text.
 */
fun PhoneFormatInEditText(mEditText: ExtendedEditText, mode: String = "+86") {
    val firstSpaceIndex: Int
    val secondSpaceIndex: Int
    when (mode) {
        "+852" -> {
            firstSpaceIndex = 4
            secondSpaceIndex = 100
        }
        "+853" -> {
            firstSpaceIndex = 4
            secondSpaceIndex = 100
        }
        "+86" -> {
            firstSpaceIndex = 3
            secondSpaceIndex = 8
        }
        else -> {
            firstSpaceIndex = 3
            secondSpaceIndex = 8
        }
    }
    mEditText.clearTextChangedListeners()
    mEditText.addTextChangedListener(object : TextWatcher {
        // Holds a copy of the edited text taken in onTextChanged; beforeTextChanged empties it on
        // each edit.
        private val buffer = StringBuffer()
        internal var beforeTextLength = 0
        internal var onTextLength = 0
        internal var isChanged = false

        internal var location = 0// 记录光标的位置
        internal var konggeNumberB = 0// 空格数量
        // startIndex is where the edit began, and isReduce is whether it removed more characters
        // than it added; both steer the cursor fix in afterTextChanged.
        var startIndex = 0
        var isReduce = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // The length and space count are captured before the edit so afterTextChanged can
            // compare them with the reformatted text.
            beforeTextLength = s.length
            if (buffer.isNotEmpty()) {
                buffer.delete(0, buffer.length)
            }
            konggeNumberB = 0
            (0 until s.length).forEach { if (s[it] == ' ') konggeNumberB++ }

        }


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            isReduce = before > count
            startIndex = start
            onTextLength = s.length
            buffer.append(s.toString())
            // Formatting is skipped when the length did not change, when the text is 3 characters
            // or fewer, or when isChanged is already true. The last case is the nested callback
            // caused by setText below: it resets the flag so the nested afterTextChanged does
            // nothing.
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false
                return
            }
            isChanged = true
        }

        override fun afterTextChanged(s: Editable) {
            if (isChanged) {
                // The cursor is read before the rewrite so it can be restored relative to the same
                // digit.
                location = mEditText.selectionEnd
                var index = 0
                // Strips every space. index is not advanced after a deletion because the next
                // character shifts into that slot.
                while (index < buffer.length) {
                    if (buffer[index] == ' ') {
                        buffer.deleteCharAt(index)
                    } else { index ++ }
                }

                index = 0
                var konggeNumberC = 0
                // Each insert shifts the rest right, so the positions count within the spaced
                // text. For "+86", a space goes in at 3, and the digit that then sits at 8 gets
                // the second space.
                while (index < buffer.length) {
                    if (index == firstSpaceIndex || index == secondSpaceIndex) {
                        buffer.insert(index, ' ')
                        konggeNumberC++
                    }
                    index++
                }

                // When formatting added more spaces than the text had before, the cursor moves
                // right by the difference to stay after the same digit.
                if (konggeNumberC > konggeNumberB) {
                    location += konggeNumberC - konggeNumberB
                }

                // A character typed exactly at a space position, with no net new space and no
                // deletion, would otherwise leave the cursor before the space, so it steps past
                // it.
                if ((startIndex == firstSpaceIndex || startIndex == secondSpaceIndex) &&
                        konggeNumberC == konggeNumberB && !isReduce ) {
                    location++
                }

                val tempStr = buffer.toString()
                // Clamped to 0..length because setSelection throws for an index outside the text.
                if (location > tempStr.length) {
                    location = tempStr.length
                } else if (location < 0) {
                    location = 0
                }
                // setText re-enters this watcher while isChanged is still true, and onTextChanged
                // uses that to skip the nested pass.
                mEditText.setText(tempStr)
                mEditText.setSelection(location)
                isChanged = false
            }
        }
    })
}
/**
 * The patterns accept digits only, so spaces added by PhoneFormatInEditText must be removed first.
 * "+86" needs 11 digits starting 13 to 19, "+853" needs 8 digits starting 62, 66 or 68, and "+852"
 * needs 8 digits starting 5, 6, 8 or 9. Other modes append no pattern.
 */
fun CheckPhoneNumber(phoneNumber: String, mode: String = "+86"): Boolean {
    val buffer = StringBuffer()
    when (mode) {
        "+86" -> buffer.append("^((13[0-9])|(15[0-9])|(16[0-9])|(19[0-9])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}\$")
        "+853" -> buffer.append("^(66|62|68)\\d{6}\$")
        "+852" -> buffer.append("^(5|6|8|9)\\d{7}\$")
    }
    return Regex(buffer.toString()).matches(phoneNumber)
}

fun getAliPayInfoString() {
}

/**
 * Accepts 6 to 16 ASCII letters and digits, and the lookaheads reject text that is all digits or
 * all letters. "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
 */
fun CheckPassword(password: String): Boolean {
    return Regex("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$")
            .matches(password)
}

/**
 * Rounds half away from zero. With density 2.75, 10dp gives 27.5+0.5, so 28, and -10dp gives -28.
 */
fun Activity.dpToPx(dp: Float): Int {
    val density = resources.displayMetrics.density
    return (dp * density + (if (dp >= 0) 0.5f else -0.5f)).toInt()
}

/**
 * Null text fields become "", and a null building becomes a fixed prompt text. A null city falls
 * back to the cityCode of AppContext's current location, which must then be non-null.
 */
fun AddressBean.toOrderAddress(): OrderAddress {
    return OrderAddress().apply {
        addressAddress = address ?: ""
        addressStreet = street ?: ""
        addressBuilding = building ?: "请重新编辑此地址"
        addressLongitude = longitude
        addressLatitude = latitude
        contactName = this@toOrderAddress.contactName ?: ""
        contactPhone = this@toOrderAddress.contactPhone ?: ""
        cityCode = this@toOrderAddress.city ?: AppContext.instance.mCurLocation!!.cityCode
        unitId = this@toOrderAddress.unitId
    }
}

fun AddressBean.toCommonAddress(): CommonAddressBean {
    return CommonAddressBean().apply {
        // Requires a non-null loginUser, and its id is narrowed to Int. createdTime is stamped at
        // call time, so every call gives a new timestamp.
        userId = AppContext.instance.loginUser!!.id.toInt()
        city = this@toCommonAddress.city
        address = this@toCommonAddress.address
        street = this@toCommonAddress.street
        building = this@toCommonAddress.building
        longitude = this@toCommonAddress.longitude
        latitude = this@toCommonAddress.latitude
        unitId = this@toCommonAddress.unitId
        contactName = this@toCommonAddress.contactName
        contactPhone = this@toCommonAddress.contactPhone
        addressId = this@toCommonAddress.id
        createdTime = System.currentTimeMillis()
    }
}

/**
 * Copies field by field back into an AddressBean, with OrderAddress.city filling AddressBean.city.
 */
fun OrderAddress.toAddressBean(): AddressBean {
    return AddressBean().apply {
        city = this@toAddressBean.city
        address = addressAddress
        street = addressStreet
        building = addressBuilding
        longitude = addressLongitude
        latitude = addressLatitude
        unitId = this@toAddressBean.unitId
        contactName = this@toAddressBean.contactName
        contactPhone = this@toAddressBean.contactPhone
    }
}

/**
 * Same mapping as AddressBean.toCommonAddress, including the loginUser requirement, except that no
 * addressId is set.
 */
fun OrderAddress.toCommonAddress(): CommonAddressBean {
    return CommonAddressBean().apply {
        userId = AppContext.instance.loginUser!!.id.toInt()
        city = this@toCommonAddress.city
        address = addressAddress
        street = addressStreet
        building = addressBuilding
        longitude = addressLongitude
        latitude = addressLatitude
        unitId = this@toCommonAddress.unitId
        contactName = this@toCommonAddress.contactName
        contactPhone = this@toCommonAddress.contactPhone
        createdTime = System.currentTimeMillis()
    }
}

/**
 * Street and contact fields default to "" when null, and the bean's city is written into cityCode.
 */
fun CommonAddressBean.toOrderAddress(): OrderAddress {
    return OrderAddress().apply {
        addressAddress = address
        addressStreet = street ?: ""
        addressBuilding = building
        addressLongitude = longitude
        addressLatitude = latitude
        contactName = this@toOrderAddress.contactName ?: ""
        contactPhone = this@toOrderAddress.contactPhone ?: ""
        cityCode = this@toOrderAddress.city
        unitId = this@toOrderAddress.unitId
    }
}

fun OrderInfo.getGoodsAddress(): OrderAddress {
    // The other constructor arguments are blank strings. Street and contacts are overwritten only
    // when the order has non-null values, so a null in the order leaves them blank.
    val goodsAddress = OrderAddress(this.goodsAddress, "", goodsAddressBuilding,
            goodsAddressLongitude, goodsAddressLatitude, "", "", "", "", "")
    if (goodsAddressStreet != null) {
        goodsAddress.addressStreet = goodsAddressStreet
    }
    if (goodsContactName != null) {
        goodsAddress.contactName = goodsContactName
    }
    if (goodsContactPhone != null) {
        goodsAddress.contactPhone = goodsContactPhone
    }
    return goodsAddress
}

fun OrderInfo.getTargetAddress(): OrderAddress {
    // Mirrors getGoodsAddress, using the order's target fields.
    val targetAddress = OrderAddress(this.targetAddress, "", targetAddressBuilding,
            targetAddressLongitude, targetAddressLatitude, "", "", "", "", "")
    if (targetAddressStreet != null) {
        targetAddress.addressStreet = targetAddressStreet
    }
    if (targetContactName != null) {
        targetAddress.contactName = targetContactName
    }
    if (targetContactPhone != null) {
        targetAddress.contactPhone = targetContactPhone
    }
    return targetAddress
}

/**
 * Chooses the confirmation screen by helpType. A helpType that matches none of the four constants
 * starts nothing.
 */
fun recallOrder(context: AppCompatActivity, item: OrderInfo) {
    if (item.helpType == HELP_ME_BUY) {
        // Falls back to the first entry when nothing matches. The loop has no break, so the last
        // entry with an equal value wins.
        var itemType = buySupplyItemTypes[0]
        for (findItem in buySupplyItemTypes) {
            if (findItem.value == item.itemType) itemType = findItem
        }
        val orderInfoHelpBuy = OrderInfoHelpBuy(itemType, item.remark, item.buyAddressType,
                item.getGoodsAddress())
        orderInfoHelpBuy.targetAddress = item.getTargetAddress()
        val intent = Intent(context, OrderConfirmForBuyActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(KEY_INFO_HELP_TO_BUY, orderInfoHelpBuy)
        // True only when orderService is non-null and contains this service label; a null
        // orderService gives false.
        bundle.putBoolean(KEY_ORDER_SERIVCE_NEED, item.orderService?.contains("保温箱") ?: false)
        // Only the value 1 counts as choosing car delivery.
        bundle.putBoolean(KEY_ORDER_SERIVCE_CAR_NEED, (item.selectCarDelivery == 1))
        intent.putExtras(bundle)
        context.startActivity(intent)
    } else if (item.helpType == HELP_ME_CARRY) {
        val intent = Intent(context, OrderConfirmForCarrayTakeActivity::class.java)
        val bundle = Bundle()
        // For carry orders, the goods address is the starting location, the target is the
        // destination, and the type is MAIN_WIDGET_TYPE_FA.
        bundle.putSerializable(KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS, item.getGoodsAddress())
        bundle.putSerializable(KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS, item.getTargetAddress())
        bundle.putInt(KEY_ORDER_CARRY_TAKE_TYPE, MAIN_WIDGET_TYPE_FA)
        bundle.putString(KEY_ORDER_CARRY_TAKE_REMARK, item.remark)
        bundle.putString(KEY_ORDER_ITEM_TYPE, item.itemType)
        bundle.putInt(KEY_ORDER_WEIGHT, item.weight)
        bundle.putBoolean(KEY_ORDER_SERIVCE_NEED, item.orderService?.contains("保温箱") ?: false)
        bundle.putBoolean(KEY_ORDER_SERIVCE_CAR_NEED, (item.selectCarDelivery == 1))

        intent.putExtras(bundle)
        context.startActivity(intent)
    } else if (item.helpType == HELP_ME_TAKE) {
        val intent = Intent(context, OrderConfirmForCarrayTakeActivity::class.java)
        val bundle = Bundle()
        // For take orders, the two addresses are swapped relative to carry, the type is
        // MAIN_WIDGET_TYPE_QU, and the same screen is used.
        bundle.putSerializable(KEY_ORDER_CARRY_TAKE_LOCATION_ADDRESS, item.getTargetAddress())
        bundle.putSerializable(KEY_ORDER_CARRY_TAKE_TARGET_ADDRESS, item.getGoodsAddress())
        bundle.putInt(KEY_ORDER_CARRY_TAKE_TYPE, MAIN_WIDGET_TYPE_QU)
        bundle.putString(KEY_ORDER_CARRY_TAKE_REMARK, item.remark)
        bundle.putString(KEY_ORDER_ITEM_TYPE, item.itemType)
        bundle.putInt(KEY_ORDER_WEIGHT, item.weight)
        bundle.putBoolean(KEY_ORDER_SERIVCE_NEED, item.orderService?.contains("保温箱") ?: false)
        bundle.putBoolean(KEY_ORDER_SERIVCE_CAR_NEED, (item.selectCarDelivery == 1))
        intent.putExtras(bundle)
        context.startActivity(intent)
    } else if (item.helpType == HELP_ME_ANY) {
        // Any-help orders pass only the target address, the remark and the expected time.
        val intent = Intent(context, OrderConfirmForHelpActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(KEY_INFO_HELP_HELP, OrderInfoHelp(item.getTargetAddress(),
                item.remark))
        bundle.putInt(KEY_INFO_HELP_EXPECTED_TIME, item.expectedTime)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}

fun getDiskCacheDir(context: Context, uniqueName: String): File {
    val cachePath: String
    // Uses the external cache when storage is mounted or not removable, and otherwise the internal
    // cache. The first branch needs externalCacheDir to be non-null.
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
        cachePath = context.externalCacheDir!!.path
    } else {
        cachePath = context.cacheDir.path
    }
    // Only builds the path; no file or directory is created here.
    return File(cachePath + File.separator + uniqueName)
}

/**
 * Maps an AMap POI search result: title becomes the building, snippet the address and poiId the
 * unitId. Contact fields keep OrderAddress's defaults.
 */
fun PoiItem.toOrderAddress(): OrderAddress {
    return OrderAddress().apply {
        addressBuilding = title
        addressAddress = snippet
        cityCode = this@toOrderAddress.cityCode
        addressLatitude = latLonPoint.latitude
        addressLongitude = latLonPoint.longitude
        city = cityName
        unitId = poiId
    }
}
