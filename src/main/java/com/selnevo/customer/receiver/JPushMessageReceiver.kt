/*
 * Handles JPush broadcasts by switching on the intent action. A new registration id is uploaded to
 * the server while a user is logged in. Custom messages, and notifications that arrive while the
 * app is in the foreground, are parsed into an OrderNotify and posted on the default EventBus. A
 * notification tapped while the app is in the background opens the order detail screen. All
 * branches run inside one try block, so a malformed payload or a missing bundle is printed and
 * dropped instead of escaping the receiver.
 */
package com.selnevo.customer.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.selnevo.customer.AppContext
import com.selnevo.customer.AppManager
import com.selnevo.customer.constant.API_UPDATE_CLIENT_ID
import com.selnevo.customer.constant.KEY_ORDER_DETAIL_ID
import com.selnevo.customer.model.eventbus.OrderNotify
import com.selnevo.customer.server.StringCallback
import com.selnevo.customer.view.activity.MainActivity
import com.selnevo.customer.view.activity.order.OrderDetailActivity
import com.lzy.okgo.OkGo
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class JPushMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // extras may be null; the !! used in the branches turns a missing bundle into an
            // exception that the outer catch prints.
            val bundle = intent.extras
            Logger.d("[JPushMessageReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle))
            when (intent.action) {
                JPushInterface.ACTION_REGISTRATION_ID -> {
                    val registrationId = bundle!!.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                    // The id is sent only when someone is logged in, and the empty StringCallback
                    // ignores the reply, so nothing here retries a failed upload.
                    if (AppContext.instance.loginUser != null) {
                        OkGo.post<String>(API_UPDATE_CLIENT_ID).params("clientId", registrationId).execute(object : StringCallback() {

                        })
                    }
                    Logger.i("[JPushMessageReceiver] 接收Registration Id : " + registrationId)

                }
                JPushInterface.ACTION_MESSAGE_RECEIVED -> {
                    Logger.i("[JPushMessageReceiver] 接收到推送下来的自定义消息: " + bundle!!.getString(JPushInterface.EXTRA_MESSAGE))
                    processCustomMessage(context, bundle)

                }
                JPushInterface.ACTION_NOTIFICATION_RECEIVED -> {
                    Logger.i("[JPushMessageReceiver] 接收到推送下来的通知")
                    // The payload is posted on EventBus only while the app is in the foreground;
                    // in the background nothing is posted, and a tap on the notification is
                    // handled by ACTION_NOTIFICATION_OPENED below.
                    if (AppContext.instance.isForeground) {
                        processCustomMessage(context, bundle)

                    }
                }
                JPushInterface.ACTION_NOTIFICATION_OPENED -> {
                    Logger.i("[JPushMessageReceiver] 用户点击打开了通知")
                    // In the foreground a tap does nothing here; the order id is read from the
                    // same extra, then "object", then "data" path that processCustomMessage uses.
                    if (!AppContext.instance.isForeground) {
                        val extraJson = JSONObject(bundle!!.getString(JPushInterface.EXTRA_EXTRA))
                        val objectJson = JSONObject(extraJson.getString("object"))
                        val dataJson = objectJson.getString("data")
                        val gson = Gson()
                        val orderNotify = gson.fromJson(dataJson, OrderNotify::class.java)
                        val orderId = orderNotify.id
                        val detailBundle = Bundle()
                        detailBundle.putInt(KEY_ORDER_DETAIL_ID, orderId)
                        val detailIntent = Intent(context, OrderDetailActivity::class.java)
                        detailIntent.putExtras(detailBundle)

                        val intentMain = Intent(context, MainActivity::class.java)
                        // When AppManager tracks at least one activity, the detail screen is
                        // started from the top one; if that screen already shows this order,
                        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED is set first, otherwise the intent
                        // goes out with no flags.
                        if (AppManager.instance.size() > 0) {
                            val topActivity = AppManager.instance.getTopActivity()
                            if (topActivity != null) {
                                if (topActivity is OrderDetailActivity && topActivity.mOrderId == orderId) {
                                    detailIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                    topActivity.startActivity(detailIntent)
                                } else {
                                    topActivity.startActivity(detailIntent)
                                }
                            }
                        } else {
                            // With no tracked activities, getActivities builds a back stack with
                            // MainActivity under the detail screen, so pressing back from the
                            // detail lands on the main screen rather than leaving the app.
                            AppManager.instance.clear()
                            val resultPendingIntent = PendingIntent.getActivities(context, 0, arrayOf(intentMain, detailIntent), 0)
                            try {
                                // send() throws CanceledException if the PendingIntent can no
                                // longer be sent; the exception is only printed.
                                resultPendingIntent.send()
                            } catch (e: PendingIntent.CanceledException) {
                                e.printStackTrace()
                            }

                        }
                    }

                }
                JPushInterface.ACTION_RICHPUSH_CALLBACK -> Logger.i("[JPushMessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle!!.getString(JPushInterface.EXTRA_EXTRA))
                JPushInterface.ACTION_CONNECTION_CHANGE -> {
                    val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                    Logger.i("[JPushMessageReceiver]" + intent.action + " connected state change to " + connected)
                }
                else -> Logger.e("[JPushMessageReceiver] Unhandled intent - " + intent.action)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Expects EXTRA_EXTRA to hold JSON whose "object" entry is JSON with an int "action" and a
     * "data" value that Gson parses as OrderNotify. The action is set from the object level after
     * parsing, replacing anything read from data. A missing bundle or key throws, and the
     * exception reaches onReceive's catch, so nothing is posted.
     */
    private fun processCustomMessage(context: Context, bundle: Bundle?) {
            val extraJson = JSONObject(bundle!!.getString(JPushInterface.EXTRA_EXTRA))
            val objectJson = JSONObject(extraJson.getString("object"))
            val dataJson = objectJson.getString("data")
            val gson = Gson()
            val orderNotify = gson.fromJson(dataJson, OrderNotify::class.java)
            orderNotify.action = objectJson.getInt("action")
            EventBus.getDefault().post(orderNotify)
    }

    companion object {
        /**
         * Builds one "key:..., value:..." line per bundle key, reading the notification id as an
         * int, the connection flag as a boolean and everything else as a string.
         */
        private fun printBundle(bundle: Bundle?): String {
            try {
                val sb = StringBuilder()
                for (key in bundle!!.keySet()) {
                    if (key == JPushInterface.EXTRA_NOTIFICATION_ID) {
                        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
                    } else if (key == JPushInterface.EXTRA_CONNECTION_CHANGE) {
                        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
                    } else if (key == JPushInterface.EXTRA_EXTRA) {
                        // An empty extra adds no line at all; only a log entry notes its absence.
                        if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                            Logger.i("This message has no Extra data")
                            continue
                        }

                        try {
                            // Only top-level keys of the extra JSON are listed, each as
                            // "[name-value]" using optString; invalid JSON is logged and skipped
                            // without losing the lines already built.
                            val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                            val it = json.keys()

                            while (it.hasNext()) {
                                val myKey = it.next()
                                sb.append("\nkey:" + key + ", value: [" +
                                        myKey + "-" + json.optString(myKey) + "]")
                            }
                        } catch (e: JSONException) {
                            Logger.e("Get message extra JSON error!")
                        }

                    } else {
                        sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
                    }
                }
                return sb.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached only when the loop threw, such as for a null bundle, so the log shows an
            // empty extras string.
            return ""
        }
    }
}
