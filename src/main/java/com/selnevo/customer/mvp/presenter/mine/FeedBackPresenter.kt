/*
 * Routes feedback submissions from the screen to a FeedBackModel, which is built with this
 * presenter. Progress and finishing are left to the contract's defaults.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.mvp.contract.mine.FeedBackContract
import com.selnevo.customer.mvp.model.mine.FeedBackModel
import com.selnevo.customer.mvp.view.BaseLoadingView

import java.io.File
import java.util.ArrayList

class FeedBackPresenter(val view: FeedBackContract.View, override var baseLoadingView: BaseLoadingView): FeedBackContract.Presenter{

    var model: FeedBackContract.Model = FeedBackModel(this)

    override fun finishView() {
        super.finishView()
    }

    override fun showProgressDialog(state: Int) {
        super.showProgressDialog(state)
    }

    /**
     * Passes the picked image files as they are, along with the text and the contact field.
     */
    override fun uploadPhoto(content: String, photos: ArrayList<File>, qqMobile: String) {
        model.uploadPhoto(content, photos, qqMobile)
    }

    /**
     * Unlike uploadPhoto, this takes the photos as a single string.
     */
    override fun sendFeedBack(content: String, photosString: String, qqMobile: String) {
        model.sendFeedBack(content, photosString, qqMobile)
    }
}
