/*
 * Shows a promotion as a borderless dialog. getInstance puts the event into the fragment
 * arguments, and onViewCreated reads it back and has Glide load its image into the poster view.
 * The single button's label and action depend on the event's page URL. With a URL, a tap dismisses
 * the dialog and opens WebUrlActivity with the URL and event name as extras. Without one, a tap
 * only dismisses.
 */
package com.selnevo.customer.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.selnevo.customer.R
import com.selnevo.customer.constant.KEY_WEB_RUL
import com.selnevo.customer.constant.KEY_WEB_TITLE
import com.selnevo.customer.model.PromotionEvent
import com.selnevo.customer.view.activity.WebUrlActivity
import com.selnevo.customer.view.base.BaseDialogFragment

class AdvertDialog: BaseDialogFragment(){

    /**
     * Read in onViewCreated from the arguments getInstance sets, so a dialog the system re-creates
     * has it too.
     */
    lateinit var mPromotionEvent: PromotionEvent

    companion object {
        /**
         * Stores the event as a Serializable under "promotion_event"; onViewCreated reads it back
         * by that same key, so the two strings must change together.
         */
        fun getInstance(event: PromotionEvent): AdvertDialog {
            val advertDialogFragment = AdvertDialog()
            advertDialogFragment.arguments = Bundle().apply { putSerializable("promotion_event", event) }
            return advertDialogFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Requesting no title has to happen before the dialog's content view is set, so it is done
        // here rather than later. The transparent background lets the layout draw its own edges.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(R.layout.dialog_advert, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion and cast throw if the dialog was built without getInstance, or if
        // the key holds another type.
        mPromotionEvent = arguments!!.getSerializable("promotion_event") as PromotionEvent
        Glide.with(context!!).load(mPromotionEvent.imgUrl).into(view.findViewById<ImageView>(R.id.img_advert_poster))
        val tvAdvertButton = view.findViewById<TextView>(R.id.tv_advert_button)
        // A non-empty pageUrl picks the web-page branch; an empty one falls through to the
        // dismiss-only branch.
        if(mPromotionEvent.pageUrl.isNotEmpty()){
            tvAdvertButton.text = "点击查看"
            tvAdvertButton.setOnClickListener{ _ ->
                dismiss()
                val bundle = Bundle()
                bundle.putString(KEY_WEB_RUL, mPromotionEvent.pageUrl)
                bundle.putString(KEY_WEB_TITLE, mPromotionEvent.name)
                // The context comes from the button view, not from the fragment, and is used after
                // dismiss() has been called.
                val context = tvAdvertButton.context
                val intent = Intent(context, WebUrlActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }else {
            tvAdvertButton.text = "我知道了"
            tvAdvertButton.setOnClickListener{ _ ->
                dismiss()
            }
        }
    }
}
