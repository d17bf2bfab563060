/*
 * Collects a written suggestion, an optional phone number and up to nine gallery images, then
 * hands them to a presenter for sending. mImageList backs the image grid and mirrors
 * mSelectPhotoList index by index, with one extra empty entry at the end while fewer than nine
 * images are chosen. Tapping the grid opens the picture selector, and its result under request
 * code 188 rebuilds both lists. Deleting removes the same index from both lists, and submitting
 * picks uploadPhoto or sendFeedBack depending on whether any image entry exists.
 */
package com.selnevo.customer.mvp.view.mine

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selnevo.customer.R
import com.selnevo.customer.constant.MAX_REMARK_COUNT
import com.selnevo.customer.databinding.ActivityFeedBackBinding
import com.selnevo.customer.model.ImageUploadBean
import com.selnevo.customer.mvp.contract.mine.FeedBackContract
import com.selnevo.customer.mvp.presenter.mine.FeedBackPresenter
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.toast
import com.selnevo.customer.view.adapter.ImageGridAdapter
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.VCConfirmDialog
import com.selnevo.customer.view.dialog.VCProgressDialog
import com.selnevo.customer.widget.GridSpacingItemDecoration
import com.selnevo.customer.widget.NoEmojiEditText
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import java.io.File

class FeedBackActivity : BaseCompatActivity<ActivityFeedBackBinding>(),FeedBackContract.View {

    /**
     * Created at the end of initViewsAndEvents, so click handlers that use it must not run before
     * that method.
     */
    lateinit var presenter: FeedBackContract.Presenter

    /**
     * Caps the selector's pick count and decides when the empty add entry is shown, for example
     * nine picks leave no room for one.
     */
    val MAX_IMAGE_SIZE = 9
    lateinit var mSelectPhotoList: ArrayList<LocalMedia>
    lateinit var mImageAdapter: ImageGridAdapter
    lateinit var mImageList: ArrayList<ImageUploadBean>
    lateinit var mProgressDialog: VCProgressDialog

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityFeedBackBinding {
        return DataBindingUtil.setContentView(this,R.layout.activity_feed_back)
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        //修改按钮信息
        findViewById<TextView>(R.id.toolbar_title).text =getString(R.string.feedback)
        findViewById<TextView>(R.id.toolbar_cancel).text =getString(R.string.submit)
        findViewById<TextView>(R.id.toolbar_cancel).setTextColor(ContextCompat.getColor(this@FeedBackActivity,R.color.color_blue))
        findViewById<TextView>(R.id.toolbar_cancel).visibility = View.VISIBLE

        // The phone field accepts at most 18 characters and drops emoji, while the feedback field
        // below is capped at MAX_REMARK_COUNT.
        val filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(18)
                , NoEmojiEditText.EmojiExcludeFilter())
        findViewById<NoEmojiEditText>(R.id.et_feedback_phone).filters = filters
        //限制输入字数等
        val filters2 =arrayOf<InputFilter>(
                InputFilter.LengthFilter(MAX_REMARK_COUNT)
                , NoEmojiEditText.EmojiExcludeFilter())
        findViewById<NoEmojiEditText>(R.id.et_feedback).filters = filters2

        mImageList = ArrayList()
        mSelectPhotoList =ArrayList()
        // Starts with only the empty add entry, so the grid shows one tile before anything is
        // picked.
        mImageList.add(ImageUploadBean("",""))
        //图片适配器
        findViewById<RecyclerView>(R.id.rv_feedback_img_list).layoutManager = object : GridLayoutManager(this@FeedBackActivity,4){
            // With vertical scrolling off, the four-column grid lays out all tiles as part of the
            // page instead of scrolling inside it.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mImageAdapter = ImageGridAdapter(R.layout.item_image_grid, mImageList)
        findViewById<RecyclerView>(R.id.rv_feedback_img_list).adapter =mImageAdapter
        findViewById<RecyclerView>(R.id.rv_feedback_img_list).addItemDecoration(GridSpacingItemDecoration(4,resources.getDimensionPixelOffset(R.dimen.grid_item_hrizontal_padding),false))
        //添加图片
        mImageAdapter.setOnItemClickListener { _, _, _ ->
            if (mImageList.last().path == "") {
                PictureSelector.create(this@FeedBackActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(MAX_IMAGE_SIZE)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .selectionMedia(mSelectPhotoList)
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .isGif(false)
                        .compress(true)
                        .cropCompressQuality(70)// 压缩后图片质量 0~100
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(188)
            }
        }
        //删除图片
        mImageAdapter.setOnItemChildClickListener { _, _, position ->
            VCConfirmDialog.getInstance("提醒","确定要删除这张照片吗？")
                    .setCancel("取消",{
                    }).setConfirm("确定",{
                        // Both lists must lose the same index to stay aligned, because mImageList
                        // entries are built one per selected photo.
                        mImageList.removeAt(position)
                        mSelectPhotoList.removeAt(position)
                        // Adds the empty entry back only when dropping from nine to eight, for
                        // example deleting from five leaves the existing empty entry in place.
                        if (mSelectPhotoList.size == MAX_IMAGE_SIZE - 1) {
                            mImageList.add(ImageUploadBean("",""))
                        }
                        mImageAdapter.notifyDataSetChanged()
                    }).show(supportFragmentManager,null)
        }

        mProgressDialog = VCProgressDialog.instance
        presenter = FeedBackPresenter(this@FeedBackActivity,BaseLoadingView(this,mProgressDialog))
    }


    override fun initClickListener() {
        super.initClickListener()
        findViewById<ImageView>(R.id.ib_toolbar_left).setOnClickListener {
            finish()
        }
        //提交反馈
        findViewById<TextView>(R.id.toolbar_cancel).setOnClickListener {
            // Empty text blocks submission, while the phone number and images may be left blank.
            if (findViewById<NoEmojiEditText>(R.id.et_feedback).text.toString().isEmpty()) {
                toast("请输入建议或者想法")
                return@setOnClickListener
            }
            // Any size above one means at least one chosen image, since one picked image plus the
            // empty entry gives two, and only entries with a non-empty src become files.
            if (mImageList.size > 1) {
                val files = ArrayList<File>()
                mImageList.forEach {
                    if(it.src.isNotEmpty()){
                        files.add(File(it.src))
                    }
                }
                presenter.uploadPhoto(findViewById<NoEmojiEditText>(R.id.et_feedback).text.toString(), files,findViewById<NoEmojiEditText>(R.id.et_feedback_phone).text.toString())
            } else {
                // With no images, the second argument is sent as an empty string and no upload
                // happens.
                presenter.sendFeedBack(findViewById<NoEmojiEditText>(R.id.et_feedback).text.toString(),"",findViewById<NoEmojiEditText>(R.id.et_feedback_phone).text.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the picture library's cache files when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this@FeedBackActivity)
    }

    data class UploadFile(var fileName: String, var thumb: String)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Replaces rather than appends, matching the preselection passed to the
                    // selector.
                    mSelectPhotoList.clear()
                    mSelectPhotoList.addAll(selectList)
                    mImageList.clear()
                    mSelectPhotoList.forEach {
                        // Each entry takes the compressed copy's path, so submitted files point at
                        // compressed images.
                        mImageList.add(ImageUploadBean("", it.compressPath))
                    }

                    // For example three picks give three entries plus the empty entry, making
                    // four, while nine picks give nine entries and no empty entry.
                    if (mImageList.size < MAX_IMAGE_SIZE) {
                        mImageList.add(ImageUploadBean("",""))
                    }
                    mImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
