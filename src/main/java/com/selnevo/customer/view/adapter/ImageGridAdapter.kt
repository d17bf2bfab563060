/*
 * Shows a grid of images picked for upload. An item with an empty src acts as the add slot: it
 * shows the add-image drawable and hides the close button. Any other item is loaded from the local
 * file at src, with its close button shown.
 */
package com.selnevo.customer.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnevo.customer.R
import com.selnevo.customer.model.ImageUploadBean
import java.io.File

class ImageGridAdapter(var layId: Int, var dataList: List<ImageUploadBean>) :
        BaseQuickAdapter<ImageUploadBean, BaseViewHolder>(layId, dataList) {
    override fun convert(helper: BaseViewHolder, item: ImageUploadBean) {

        // src is treated as a local file path, not a URL.
        if (item.src.isNotEmpty()) {
            helper.setVisible(R.id.img_item_close, true)
            Glide.with(mContext)
                    .load(File(item.src))
                    .into(helper.getView<ImageView>(R.id.img_item_grid))
        } else {
            helper.setVisible(R.id.img_item_close, false)
            Glide.with(mContext)
                    .load(R.mipmap.bg_btn_tianjiatupian)
                    .into(helper.getView<ImageView>(R.id.img_item_grid))
        }

        // Registered on every row. Taps are passed to the adapter's child-click listener, which
        // receives the row position.
        helper.addOnClickListener(R.id.img_item_close)
    }
}
