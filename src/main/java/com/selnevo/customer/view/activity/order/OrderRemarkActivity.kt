/*
 * Lets the user edit an order remark and hands the edited text back to the screen that opened it.
 * The starting remark comes from the launch extras and is shown through data binding. The input
 * field gets a length cap and an emoji filter, and a counter is kept in step with it. Confirming
 * returns the field's current text under KEY_ORDER_REMARK with RESULT_OK, while the back button
 * closes the screen without setting a result.
 */
package com.selnevo.customer.view.activity.order

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.constant.KEY_ORDER_REMARK
import com.selnevo.customer.constant.MAX_REMARK_COUNT
import com.selnevo.customer.databinding.ActivityOrderRemarkBinding
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.widget.NoEmojiEditText

class OrderRemarkActivity: BaseCompatActivity<ActivityOrderRemarkBinding>(){

    /**
     * Holds only the incoming remark. It is not updated as the user types, and confirm reads the
     * field instead.
     */
    var remark = ""

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityOrderRemarkBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_order_remark)
    }

    override fun getBundleExtras(extras: Bundle) {
        super.getBundleExtras(extras)
        // A missing key gives "", so the field starts empty.
        remark = extras.getString(KEY_ORDER_REMARK,"")
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        // Shows whatever getBundleExtras stored. If the extras were not read first, this binds "".
        mBinding.remark = remark
    }

    override fun initClickListener() {
        super.initClickListener()

        // Finishes without setResult, so the caller gets no KEY_ORDER_REMARK extra.
        findViewById<ImageView>(R.id.img_order_remark_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // Setting filters replaces any filters declared in the layout, so the MAX_REMARK_COUNT cap
        // and emoji exclusion live only here. The counter shows the same cap.
        findViewById<NoEmojiEditText>(R.id.et_order_remark).filters = arrayOf(InputFilter.LengthFilter(MAX_REMARK_COUNT), NoEmojiEditText.EmojiExcludeFilter())
        // Updates only on text changes made after this listener is attached.
        findViewById<NoEmojiEditText>(R.id.et_order_remark).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Counts UTF-16 chars, the same unit LengthFilter limits, so the counter never
                // shows more than the cap.
                findViewById<TextView>(R.id.tv_order_remark_count).text = "${s.toString().length}/$MAX_REMARK_COUNT"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Reads the text straight from the field, so what is returned is what is on screen,
        // already filtered.
        findViewById<TextView>(R.id.tv_order_remark_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.putExtra(KEY_ORDER_REMARK, findViewById<NoEmojiEditText>(R.id.et_order_remark).text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
