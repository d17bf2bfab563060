/*
 * Shows a bottom-anchored dialog where the user picks a weight with minus and plus buttons and one
 * supply type from a grid, then posts both to the default EventBus on confirm. The grid adapter
 * shares `mSupplyTypeList`, and the `select` flags on its items hold the chosen type.
 * `getInstance` fills that list, and `setSupplyType` and `setWeight` preset the selection and
 * weight. The view reads those presets when it is built, so they must be called before the
 * dialog's view is created. `getSupplyTypeTitle` maps a type value back to its display title from
 * the same list.
 */
package com.selnevo.customer.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.selnevo.customer.R
import com.selnevo.customer.model.SupplyItemType
import com.selnevo.customer.model.eventbus.WeightAndSupplyType
import com.selnevo.customer.view.adapter.GridViewSupplyTypeAdapter
import com.selnevo.customer.view.base.BaseDialogFragment

import android.content.DialogInterface

import org.greenrobot.eventbus.EventBus

class ChooseWeightAndTypeDialog : BaseDialogFragment() {

    /**
     * Each item's `select` flag is the selection state, and the click handlers keep at most one
     * set to true.
     */
    var mSupplyTypeList = ArrayList<SupplyItemType>()
    lateinit var mGridAdapter: GridViewSupplyTypeAdapter
    lateinit var gridView: GridView
    lateinit var tvWeight: TextView
    lateinit var imgWeightReduce: ImageView
    lateinit var imgWeightAdd: ImageView
    lateinit var tvConfirm: TextView

    /**
     * Makes the window setup in onStart run once per showing; onDismiss clears it so the next
     * showing sets the window up again.
     */
    var isInit = false

    /**
     * The buttons only step this value between 10 and weightLimit, but setWeight stores whatever
     * it is given.
     */
    var mSelectWeight: Int = 10
    val weightLimit = 100

    override fun onStart() {
        super.onStart()
        if (!isInit) {
            val window = dialog!!.window

            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.windowAnimations = R.style.BottomDialogAnimation
            window.attributes = lp
        }
        // Set after the branch, so onStart calls later in the same showing skip the window setup.
        isInit = true
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        //  本次退出后 再次打开需要重新初始化
        isInit = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_choose_weight_and_type, container)

        gridView = view.findViewById(R.id.grid_choose_weight_and_type)
        tvWeight = view.findViewById(R.id.tv_choose_weight_and_type_weight)
        imgWeightReduce = view.findViewById(R.id.img_weight_reduce)
        imgWeightAdd = view.findViewById(R.id.img_weight_add)
        tvConfirm = view.findViewById(R.id.tv_choose_weight_and_type_confirm)
        view.findViewById<ImageView>(R.id.img_choose_weight_and_type_dialog_close).setOnClickListener {
            dismiss()
        }

        // The adapter gets the same list instance, so flag changes made here show up after
        // notifyDataSetChanged.
        mGridAdapter = GridViewSupplyTypeAdapter(context!!, mSupplyTypeList)
        gridView.adapter = mGridAdapter
        // Keeps single selection: every flag is cleared, then only the tapped position is set.
        gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            for (supply in mSupplyTypeList) {
                supply.select = false
            }
            mSupplyTypeList[i].select = true
            mGridAdapter.notifyDataSetChanged()
        }

        //  重量可选范围 10~weightLimit
        tvWeight.text = getString(R.string.order_weight_format2, mSelectWeight)
        // At 10 the reduce button shows bg_hjian and at weightLimit the add button shows bg_hjia;
        // any other value uses bg_bjian and bg_bjia. Both click handlers below repeat this choice.
        when (mSelectWeight) {
            10 -> {
                imgWeightReduce.setImageResource(R.mipmap.bg_hjian)
                imgWeightAdd.setImageResource(R.mipmap.bg_bjia)
            }
            weightLimit -> {
                imgWeightReduce.setImageResource(R.mipmap.bg_bjian)
                imgWeightAdd.setImageResource(R.mipmap.bg_hjia)
            }
            else -> {
                imgWeightReduce.setImageResource(R.mipmap.bg_bjian)
                imgWeightAdd.setImageResource(R.mipmap.bg_bjia)
            }
        }
        // For example, 11 becomes 10: the text updates and the icons switch to the lower-bound
        // pair. At 10 the value and text stay as they are, but the icons are still refreshed.
        imgWeightReduce.setOnClickListener {
            if (mSelectWeight > 10) {
                tvWeight.text = getString(R.string.order_weight_format2, --mSelectWeight)
            }
            when (mSelectWeight) {
                10 -> {
                    imgWeightReduce.setImageResource(R.mipmap.bg_hjian)
                    imgWeightAdd.setImageResource(R.mipmap.bg_bjia)
                }
                weightLimit -> {
                    imgWeightReduce.setImageResource(R.mipmap.bg_bjian)
                    imgWeightAdd.setImageResource(R.mipmap.bg_hjia)
                }
                else -> {
                    imgWeightReduce.setImageResource(R.mipmap.bg_bjian)
                    imgWeightAdd.setImageResource(R.mipmap.bg_bjia)
                }
            }
        }
        // For example, 99 becomes 100 and the add button gets its upper-bound icon. At 100 further
        // taps change nothing.
        imgWeightAdd.setOnClickListener {
            if (mSelectWeight < weightLimit) {
                tvWeight.text = getString(R.string.order_weight_format2, ++mSelectWeight)
            }
            when (mSelectWeight) {
                10 -> {
                    imgWeightReduce.setImageResource(R.mipmap.bg_hjian)
                    imgWeightAdd.setImageResource(R.mipmap.bg_bjia)
                }
                weightLimit -> {
                    imgWeightReduce.setImageResource(R.mipmap.bg_bjian)
                    imgWeightAdd.setImageResource(R.mipmap.bg_hjia)
                }
                else -> {
                    imgWeightReduce.setImageResource(R.mipmap.bg_bjian)
                    imgWeightAdd.setImageResource(R.mipmap.bg_bjia)
                }
            }
        }

        // Finds the selected item by scanning, and the last selected item wins. Because the grid
        // handler keeps one selection, that item is the only one.
        tvConfirm.setOnClickListener {
            var selectItem: SupplyItemType? = null
            for (sitem in mSupplyTypeList) {
                if (sitem.select) {
                    selectItem = sitem
                }
            }
            // With no type chosen, the toast shows and the dialog stays open without posting.
            if (selectItem == null) {
                Toast.makeText(context, "请选择物品类型", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Subscribers on the default bus receive the current weight and the selected item
            // together, then the dialog closes.
            EventBus.getDefault().post(WeightAndSupplyType(mSelectWeight, selectItem))
            dismiss()
        }

        return view
    }

    //  设置 物品类型
    fun setSupplyType(typeValue: String) {
        // An empty value leaves the current selection as it is. A value that matches no item
        // clears every selection.
        if (typeValue.isNotEmpty()) {
            for (ta in mSupplyTypeList) {
                ta.select = false
                if (ta.value == typeValue) {
                    ta.select = true
                }
            }
        }
    }

    //  设置 重量默认值
    fun setWeight(weight: Int) {
        // The weight text and button icons are only set from this value when the view is created.
        mSelectWeight = weight
    }

    //  根据 物品类型 关键字 获取物品名称
    fun getSupplyTypeTitle(typeValue: String): String {
        // Returns "" when typeValue is empty or matches no item; if several items share a value,
        // the last match's title is returned.
        var supplyTypeTitle = ""
        if (typeValue.isNotEmpty()) {
            for (ta in mSupplyTypeList) {
                if (ta.value == typeValue) {
                    supplyTypeTitle = ta.title
                }
            }
        }
        return supplyTypeTitle
    }

    companion object {
        /**
         * Adds six types with none selected, so the user or setSupplyType must pick one before
         * confirm can post.
         */
        fun getInstance(): ChooseWeightAndTypeDialog {
            val dialog = ChooseWeightAndTypeDialog()

            dialog.mSupplyTypeList.add(SupplyItemType("CAKE", "蛋糕", R.mipmap.icon_dg_nor, R.mipmap.icon_dg_sel))
            dialog.mSupplyTypeList.add(SupplyItemType("FLOWER", "鲜花", R.mipmap.icon_dg_nor, R.mipmap.icon_dg_sel))
            dialog.mSupplyTypeList.add(SupplyItemType("FOOD", "美食", R.mipmap.icon_meishi_nor, R.mipmap.icon_meishi_sel))
            dialog.mSupplyTypeList.add(SupplyItemType("FRESH", "生鲜", R.mipmap.icon_qita_nor, R.mipmap.icon_qita_sel))
            dialog.mSupplyTypeList.add(SupplyItemType("FILE", "文件", R.mipmap.icon_wj_nor, R.mipmap.icon_wj_sel))
            dialog.mSupplyTypeList.add(SupplyItemType("OTHER", "其他", R.mipmap.icon_qita_nor, R.mipmap.icon_qita_sel))

            return dialog
        }
    }

}
