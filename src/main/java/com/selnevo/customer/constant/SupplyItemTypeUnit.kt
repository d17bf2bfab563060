/*
 * Builds the shopping categories. Each one has a code, a display label and a pair of mipmap icon
 * resources.
 */
package com.selnevo.customer.constant

import com.selnevo.customer.R
import com.selnevo.customer.model.SupplyItemType

/**
 * The custom getter builds a fresh list of eight items on every read, with ANY first. A caller can
 * change the list it gets without affecting anyone else.
 */
val buySupplyItemTypes: ArrayList<SupplyItemType>
    get() = ArrayList<SupplyItemType>().apply {
        add(SupplyItemType("ANY","随意购", R.mipmap.icon_syg_nor,R.mipmap.icon_syg_sel))
        add(SupplyItemType("COFFEE","咖啡", R.mipmap.icon_coffee_nor,R.mipmap.icon_coffee_sel))
        add(SupplyItemType("CIGARETTE","香烟", R.mipmap.icon_xy_nor,R.mipmap.icon_xy_sel))
        add(SupplyItemType("BREAKFAST","早餐", R.mipmap.icon_zc_nor,R.mipmap.icon_zc_sel))
        add(SupplyItemType("FRESH","生鲜", R.mipmap.icon_sx_nor,R.mipmap.icon_sx_sel))
        add(SupplyItemType("NIGHT_SNACK","宵夜", R.mipmap.icon_xiaoye_nor,R.mipmap.icon_xiaoye_sel))
        add(SupplyItemType("MEDICINAL","药品", R.mipmap.icon_yaopin_nor,R.mipmap.icon_yaopin_sel))
        add(SupplyItemType("WINE","酒水", R.mipmap.icon_jiushui_nor,R.mipmap.icon_jiushui_sel))
    }
