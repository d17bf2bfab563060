/*
 * Shows and edits a profile. initViewsAndEvents builds the progress dialog, the birthday picker
 * and the gallery launcher, then the presenter loads the profile and returns it through
 * setProfile, which binds it to the layout. The birthday picker writes directly into the bound
 * UserProfile, and a gallery pick stores a local image path in mSelectPath. Tapping the header
 * subtitle sends that same profile to the presenter, uploading the picked image first when there
 * is one. The save tap and the picker callbacks do nothing until setProfile has run.
 */
package com.selnevo.customer.mvp.view.mine

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.selnevo.customer.R
import com.selnevo.customer.constant.HOST_FILE_PATH
import com.selnevo.customer.databinding.ActivityProfileBinding
import com.selnevo.customer.model.UserProfile
import com.selnevo.customer.mvp.contract.mine.ProfileContract
import com.selnevo.customer.mvp.presenter.mine.ProfilePresenter
import com.selnevo.customer.mvp.view.BaseLoadingView
import com.selnevo.customer.util.getDateDayString
import com.selnevo.customer.view.base.BaseCompatActivity
import com.selnevo.customer.view.dialog.VCProgressDialog
import com.selnevo.customer.widget.NoEmojiEditText
import com.selnevo.customer.widget.VCRoundedImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import java.util.Calendar
import java.util.Date

class ProfileActivity : BaseCompatActivity<ActivityProfileBinding>(), ProfileContract.View {
    lateinit var presenter: ProfileContract.Presenter

    lateinit var mProgressDialog: VCProgressDialog

    /**
     * Assigned in initDatePicker; both the age field's click and setProfile use it, so it must be
     * built before either can run.
     */
    lateinit var mDatePicker: TimePickerView

    /**
     * Local file of a newly picked avatar. Empty means no new image, so save skips the upload. It
     * is set only after a successful pick and is never cleared here.
     */
    var mSelectPath = ""

    override fun createDataBinding(savedInstanceState: Bundle?): ActivityProfileBinding
            = DataBindingUtil.setContentView(this, R.layout.activity_profile)

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_header_title).text = "个人设置"
        findViewById<TextView>(R.id.tv_header_subtitle).text = "保存"
        // Created first because it is passed to BaseLoadingView when the presenter is built below.
        mProgressDialog = VCProgressDialog()
        // Both pickers are built before getProfile, so setProfile always finds mDatePicker
        // initialised, whenever the profile arrives.
        initDatePicker()
        initPhotoPicker()

        presenter = ProfilePresenter(this, BaseLoadingView(this, mProgressDialog))
        presenter.getProfile()
    }

    override fun initClickListener() {
        super.initClickListener()
        findViewById<TextView>(R.id.tv_header_subtitle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing is saved until setProfile has set mBinding.profile.
                val profile = mBinding.profile ?: return
                if (mSelectPath.isNotEmpty()){
                    // The presenter gets the same object the date picker edited, so a newly chosen
                    // birthday is part of the save.
                    presenter.uploadAvatarAndSaveProfile(profile, mSelectPath)
                } else {
                    presenter.saveProfile(profile)
                }
            }
        })

        findViewById<ImageView>(R.id.img_header_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_profile_age).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDatePicker.show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks are ignored, so mSelectPath and the shown avatar keep their
        // earlier values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The same request code that initPhotoPicker passes to forResult.
                188 -> {
                    var selectList = PictureSelector.obtainMultipleResult(data)
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    val media = selectList[0]
                    if (media.isCut) {
                        mSelectPath = media.cutPath
                    } else {
                        mSelectPath = media.path
                    }
                    //本地图片
                    Glide.with(this)
                            .load(File(mSelectPath))
                            .into(findViewById<VCRoundedImageView>(R.id.img_profile_logo))
                }
            }
        }
    }

    fun initDatePicker() {

        // The picker starts on today. setProfile later moves it to the stored birthday if there is
        // one.
        val selectedDate = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so this lower bound is 1 February 1900, not 1 January,
        // and its time of day is copied from now.
        startDate.set(1900,1,1)
        // The upper bound is the current moment, so a future birthday cannot be picked.
        val endDate = Calendar.getInstance()

        mDatePicker = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // The birthday is kept as epoch milliseconds; the display string is derived from
                // that same value. Before setProfile there is no profile to keep it in.
                val profile = mBinding.profile ?: return
                profile.birthday = date.time
                profile.birthdayString = getDateDayString(date.time)
                findViewById<TextView>(R.id.tv_profile_age).text = profile.birthdayString
            }

        })
                .setTextColorCenter(ContextCompat.getColor(this,R.color.text_color_black))
                .setDividerColor(ContextCompat.getColor(this,R.color.gray_line))
                .setContentTextSize(16)
                .setTextColorOut(ContextCompat.getColor(this,R.color.text_color_gray))
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .setDate(selectedDate)
                .setDecorView(findViewById<RelativeLayout>(R.id.rl_profile_root))
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_choose_date_time, object : CustomListener {
                    // This wires the custom layout's buttons. Confirm calls returnData, which
                    // passes the chosen date to onTimeSelect, and then dismisses. Close only
                    // dismisses, so the profile is left unchanged.
                    override fun customLayout(v: View?) {
                        v!!.findViewById<TextView>(R.id.tv_picker_confirm)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        mDatePicker.returnData()
                                        mDatePicker.dismiss()
                                    }
                                })

                        v!!.findViewById<ImageView>(R.id.img_picker_close).setOnClickListener(object: View.OnClickListener {
                            override fun onClick(v: View?) {
                                mDatePicker.dismiss()
                            }
                        })
                    }
                })
                .build()
    }

    /**
     * This only sets up the click. The gallery opens on tap, shows no camera button, and returns
     * its result to onActivityResult under request code 188.
     */
    fun initPhotoPicker() {
        findViewById<LinearLayout>(R.id.ll_profile_logo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 进入相册
                PictureSelector.create(this@ProfileActivity)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .isGif(false)// 是否显示gif图片
                        .compress(true)// 是否压缩
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)// 同步true或异步false 压缩 默认同步
                        .enableCrop(true)// 是否裁剪
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropGrid(false)// 是否显示裁剪矩
                        .showCropFrame(false)
                        .rotateEnabled(false)
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 4:3 1:1
                        .forResult(188)//结果回调onActivityResult code
            }
        })
    }

    /**
     * Binds the loaded profile, then syncs the date picker and the avatar image from it. A null
     * birthday leaves the picker on its current date, and a null avatar leaves the existing image.
     * From this point the save tap and the date picker act on this object.
     */
    override fun setProfile(userProfile: UserProfile) {
        mBinding.profile = userProfile
        findViewById<NoEmojiEditText>(R.id.et_profile_nickname).clearFocus()

        if (mBinding.profile!!.birthday != null){
            var date = Calendar.getInstance()
            date.timeInMillis = mBinding.profile!!.birthday!!
            mDatePicker.setDate(date)
        }
        if (mBinding.profile!!.avatar != null) {
            // The stored avatar is joined to HOST_FILE_PATH by plain string concatenation. No
            // separator is added.
            Glide.with(this).asBitmap().load("${HOST_FILE_PATH}${mBinding.profile!!.avatar!!}").into(findViewById<VCRoundedImageView>(R.id.img_profile_logo))
        }

    }
}
