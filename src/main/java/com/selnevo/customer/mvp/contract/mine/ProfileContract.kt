/*
 * Declares the contract for viewing and editing the user profile. The Presenter and Model share
 * loading and saving, and the View shows a loaded profile. Dialog and close calls go through the
 * Presenter's loadingView property.
 */
package com.selnevo.customer.mvp.contract.mine

import com.selnevo.customer.model.UserProfile
import com.selnevo.customer.mvp.view.BaseLoadingView

interface ProfileContract {

    interface Presenter {
        var loadingView: BaseLoadingView
        fun getProfile()
        fun setProfile(userProfile: UserProfile)
        fun saveProfile(profile: UserProfile)
        /**
         * Takes the profile together with a local file path, so the avatar upload and the profile
         * save are requested as one call.
         */
        fun uploadAvatarAndSaveProfile(profile: UserProfile, filePath: String)
        fun finishView() {
            loadingView.finishView()
        }

        fun showProgressDialog(state: Int) {
            loadingView.showProgressDialog(state)
        }
    }

    interface View {
        fun setProfile(userProfile: UserProfile)
    }

    interface Model {
        fun getProfile()
        fun saveProfile(profile: UserProfile)
        fun uploadAvatarAndSaveProfile(profile: UserProfile, filePath: String)
    }
}
