/*
 * Declares the contract for sending feedback. Photo upload takes a list of File objects, while the
 * send step takes photos as one string. Both steps carry the content and the qqMobile value.
 */
package com.selnevo.customer.mvp.contract.mine

import com.selnevo.customer.mvp.view.BaseLoadingView
import java.io.File

interface FeedBackContract {

    interface Presenter {
        var baseLoadingView: BaseLoadingView
        fun uploadPhoto(content: String, photos: ArrayList<File>, qqMobile: String)
        fun sendFeedBack(context: String, photosString: String, qqMobile: String)
        fun finishView() {
            baseLoadingView.finishView()
        }

        /**
         * Forwards to baseLoadingView, like finishView, so no View methods are needed.
         */
        fun showProgressDialog(state: Int) {
            baseLoadingView.showProgressDialog(state)
        }
    }

    interface View {

    }

    interface Model {
        fun uploadPhoto(content: String, photos: ArrayList<File>, qqMobile: String)
        fun sendFeedBack(content: String, photosString: String, qqMobile: String)
    }
}
