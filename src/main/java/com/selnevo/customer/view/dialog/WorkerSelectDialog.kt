/*
 * Shows a bottom-anchored dialog listing three fixed workers. The user picks one, and on confirm
 * the chosen worker model is posted through the default EventBus before the dialog closes.
 * onCreateView inflates the layout and binds the views, onViewCreated wires the list and clicks,
 * and onStart sizes the window. Selection lives in each item's isSelect flag, which row binding,
 * item clicks and confirm all read or change.
 */
package com.selnevo.customer.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.view.base.BaseDialogFragment
import org.greenrobot.eventbus.EventBus

class WorkerSelectDialog : BaseDialogFragment() {

    lateinit var rvWorker: RecyclerView
    lateinit var tvConfirm: TextView
    lateinit var imgClose: ImageView
    /**
     * Set after the first onStart and cleared in onDismiss, so the window layout is applied once
     * per showing and not again on each later onStart.
     */
    var isInit: Boolean = false

    companion object {
        fun getInstance(): WorkerSelectDialog {
            return WorkerSelectDialog()
        }
    }

    /**
     * Also the event type posted on confirm, so subscribers receive this class. The click handler
     * keeps at most one item with isSelect true.
     */
    data class workerModel(var workerName:String,var workerPhone:String,var isSelect:Boolean = false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_worker_select, container)
        rvWorker = view.findViewById(R.id.rv_worker_list)
        tvConfirm = view.findViewById(R.id.tv_worker_confirm)
        imgClose = view.findViewById(R.id.img_worker_dialog_close)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgClose.setOnClickListener{
            dismiss()
        }
        val datalist = ArrayList<workerModel>()
        // This item starts selected, so confirming without tapping posts it.
        datalist.add(workerModel("陈师傅","13800000001",true))
        datalist.add(workerModel("梁师傅","13800000002"))
        datalist.add(workerModel("张师傅","13800000003"))
        val adapter = object :BaseQuickAdapter<workerModel,BaseViewHolder>(R.layout.item_appointed_worker,datalist){
            override fun convert(helper: BaseViewHolder, item: workerModel) {
                helper.setText(R.id.tv_item_name,item.workerName)
                helper.setText(R.id.tv_item_phone,item.workerPhone)
                // Both branches are needed because recycled rows keep their previous icon
                // otherwise.
                if (item.isSelect){
                    helper.setImageResource(R.id.img_item_select,R.mipmap.icon_select_sel)
                }else{
                    helper.setImageResource(R.id.img_item_select,R.mipmap.icon_select_unsel)
                }
            }

        }
        // Clears every flag, then marks the tapped one. Tapping position 2 leaves only the third
        // item selected, and notifyDataSetChanged rebinds all rows so the old icon resets.
        adapter.setOnItemClickListener { adapter, view, position ->
            datalist.forEach {
                it.isSelect = false
            }
            datalist[position].isSelect = true
            adapter.notifyDataSetChanged()
        }
        rvWorker.adapter = adapter
        // Posts the selected worker, falling back to the first one
        tvConfirm.setOnClickListener {
            var workerModle:workerModel = datalist[0]
            // The last item with isSelect set wins, though the click handler leaves at most one.
            datalist.forEach {
                if (it.isSelect){
                    workerModle = it
                }
            }
            EventBus.getDefault().post(workerModle)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isInit) {
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val params = window.attributes
            // Bottom gravity, full width and wrapped height place the dialog along the bottom
            // edge. Reassigning attributes makes the window apply the changes.
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = R.style.BottomDialogAnimation
            window.attributes = params
        }
        isInit = true
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Lets the next showing reapply the window layout.
        isInit = false
    }

}
