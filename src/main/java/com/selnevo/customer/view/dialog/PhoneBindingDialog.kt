/*
 * A bottom-line dialog binds a phone number by SMS code: the user enters an 11-digit number, asks
 * for a code, then types the code into a grid, which logs in and stores the returned user. Sending
 * a code records a per-number timestamp in preferences, and taps inside the resend window resume
 * the countdown instead of sending again. The countdown, the two flags and the send button's label
 * share state across the click handler, the network callbacks and the timer block. On a successful
 * login the user becomes the only stored row, the dialog closes and a binding-success event is
 * posted.
 */
package com.selnevo.customer.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.jpush.android.api.JPushInterface
import com.selnevo.customer.AppContext
import com.selnevo.customer.R
import com.selnevo.customer.constant.API_LOGIN_LOGIN_BY_AUTHCODE
import com.selnevo.customer.constant.API_LOGIN_SMS_CAPTCHA
import com.selnevo.customer.constant.APP_DEVICE_TYPE
import com.selnevo.customer.constant.APP_USER_TYPE
import com.selnevo.customer.constant.MESSAGE_RESEND_TIME
import com.selnevo.customer.model.UserBean
import com.selnevo.customer.model.eventbus.BindingSuccessEvent
import com.selnevo.customer.server.JsonCallback
import com.selnevo.customer.util.PreferencesUtil
import com.selnevo.customer.util.RxTimerUtil
import com.selnevo.customer.view.base.BaseDialogFragment
import com.selnevo.customer.widget.NoEmojiEditText
import com.jungly.gridpasswordview.GridPasswordView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class PhoneBindingDialog : BaseDialogFragment() {
    companion object {
        fun getInstance(): PhoneBindingDialog {
            return PhoneBindingDialog()
        }
    }

    lateinit var gpPassword: GridPasswordView
    lateinit var etPhone: NoEmojiEditText
    lateinit var tvSendAuthCode: TextView;

    /**
     * Seconds left before another code may be requested; the timer block shows it and then
     * decrements it.
     */
    var mCountDownTime = MESSAGE_RESEND_TIME
    var mCountDownDisposable: Disposable? = null
    /**
     * Set once a code was sent or a recent send was found, and required before a typed code is
     * checked.
     */
    var mHasRequestAuthCode = false;
    /**
     * Cleared while the countdown is above zero, which makes taps on the send button do nothing.
     */
    var mCanRequestAuthCode = true;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_fragment_phone_binding, container)
        view.findViewById<ImageView>(R.id.img_phone_bind_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        gpPassword = view.findViewById<GridPasswordView>(R.id.gpv_phone_binding_auth_code)
        gpPassword.togglePasswordVisibility()
        gpPassword.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener {
            // Runs when every grid cell is filled; a code is checked only if the number has 11
            // digits once spaces are removed and a code was requested.
            override fun onInputFinish(code: String) {
                if (etPhone.text.toString().replace(" ", "").length == 11) {
                    if (mHasRequestAuthCode) {
                        checkAuthCode(code)
                    } else {
                        Toast.makeText(
                            view.context,
                            "请先获取短信验证码",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                } else {
                    Toast.makeText(
                        view.context,
                        R.string.warn_phone_number_format, Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onTextChanged(psw: String?) {

            }

            override fun beforeInput(position: Int): Boolean {
                return position == 4;
            }

        })
        etPhone = view.findViewById<NoEmojiEditText>(R.id.et_phone_binding_phone)
        // The length filter counts spaces too, so text holding spaces has fewer than 11 digits and
        // fails the 11-digit checks.
        val filters = arrayOfNulls<InputFilter>(2)
        filters[0] = InputFilter.LengthFilter(11)
        filters[1] = NoEmojiEditText.EmojiExcludeFilter()
        etPhone.filters = filters

        tvSendAuthCode = view.findViewById<TextView>(R.id.tv_phone_binding_send)
        tvSendAuthCode.setOnClickListener(View.OnClickListener {
            if (mCanRequestAuthCode) {
                if (etPhone.text.toString().replace(" ", "").length == 11) {
                    // Last send time per phone number, kept in preferences to throttle resending
                    var lastSendTime = PreferencesUtil.get(
                        view.context,
                        etPhone.text.toString(),
                        System.currentTimeMillis() - MESSAGE_RESEND_TIME * 1001
                    ) as Long
                    if (System.currentTimeMillis() - lastSendTime < MESSAGE_RESEND_TIME * 1000) {
                        Toast.makeText(
                            view.context,
                            "您的操作过于频繁，请稍后再试",
                            Toast.LENGTH_LONG
                        ).show()
                        // Resumes the countdown from the time left in the window; with a 60 s
                        // window and a send 20 s ago, it restarts at 40.
                        mCountDownTime = MESSAGE_RESEND_TIME - ((System.currentTimeMillis() - lastSendTime) / 1000).toInt()
                        startCountDown()
                        // A code sent earlier in the window may still be valid, so entering it is
                        // allowed.
                        mHasRequestAuthCode = true;
                    } else {
                        sendAuthCode();
                    }
                } else {
                    Toast.makeText(
                        view.context,
                        R.string.warn_phone_number_format, Toast.LENGTH_LONG
                    ).show()
                }
            }

        })

        return view
    }

    fun sendAuthCode() {
        var phoneNumber = etPhone.text.toString();
        // The timestamp is written before the request under the raw text, spaces included, which
        // is the same key the click handler reads. A failed send therefore still counts toward the
        // throttle.
        PreferencesUtil.put(context!!, phoneNumber, System.currentTimeMillis())
        OkGo.post<String>(API_LOGIN_SMS_CAPTCHA).tag(this)
            .params("mobile", phoneNumber.replace(" ", ""))
            .execute(object : JsonCallback<String>(this@PhoneBindingDialog.context!!) {
                override fun onSuccess(response: Response<String>) {
                    mCountDownTime = MESSAGE_RESEND_TIME
                    startCountDown()
                    mHasRequestAuthCode = true;
                }

                override fun onFinish() {
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    // A zero count makes the first timer tick restore the send label and re-enable
                    // requests at once.
                    mCountDownTime = 0
                    startCountDown()
                }
            });
    }

    fun startCountDown() {
        // Drops any running countdown so that only one timer updates the button.
        mCountDownDisposable?.dispose()
        mCountDownDisposable = RxTimerUtil.TimmerBuild(1000) {
            // Once the dialog is no longer visible the timer disposes itself and the remaining
            // count is kept.
            if (isVisible) {
                if (mCountDownTime > 0) {
                    mCanRequestAuthCode = false;
                    tvSendAuthCode.text =
                            String.format(getString(R.string.login_resend_auth_code_fromat), mCountDownTime--)
                } else {
                    mCanRequestAuthCode = true;
                    tvSendAuthCode.setText(R.string.login_send_auth_code)
                    mCountDownDisposable?.dispose()
                }
            } else {
                mCountDownDisposable?.dispose()
            }
        }
    }

    fun checkAuthCode(authCode: String) {
        // Besides the number and code, sends the push registration ID and the current location.
        // The `!!` on mCurLocation throws if no location is set, while only the address falls back
        // to an empty string.
        OkGo.post<UserBean>(API_LOGIN_LOGIN_BY_AUTHCODE).tag(this)
            .params("mobile", etPhone.text.toString().replace(" ", ""))
            .params("smsCaptcha", authCode)
            .params("clientId", JPushInterface.getRegistrationID(context!!))
            .params("userType", APP_USER_TYPE)
            .params("deviceType", APP_DEVICE_TYPE)
            .params("cityCode", AppContext.instance.mCurLocation!!.cityCode)
            .params("adCode", AppContext.instance.mCurLocation!!.adCode)
            .params("latitude", (AppContext.instance.mCurLocation!!.latitude))
            .params("longitude", (AppContext.instance.mCurLocation!!.longitude))
            .params("address", AppContext.instance.mCurLocation?.address ?: "")
            .execute(object : JsonCallback<UserBean>(this@PhoneBindingDialog.context!!) {
                override fun onSuccess(response: Response<UserBean>) {
                    saveUserToDB(response.body())
                    dismiss()
                    Toast.makeText(
                        this@PhoneBindingDialog.context,
                        R.string.title_binding_success,
                        Toast.LENGTH_LONG
                    ).show()
                    EventBus.getDefault().post(BindingSuccessEvent())
                }

                override fun onError(response: Response<UserBean>) {
                    super.onError(response)
                    // Clears the grid so a wrong code can be typed again, which fires
                    // onInputFinish anew.
                    gpPassword.clearPassword()
                }

            });
    }

    fun saveUserToDB(userBean: UserBean) {
        val userBeanDao = AppContext.instance.daoSession.userBeanDao
        // Deleting before inserting leaves the user table holding only this user.
        userBeanDao.deleteAll()
        userBeanDao.insert(userBean)
        AppContext.instance.loginUser = userBean
        if (AppContext.instance.mCurLocation != null) {
            AppContext.instance.mCurLocation = AppContext.instance.mCurLocation
        }
    }
}
