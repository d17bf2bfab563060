/*
 * Reads and saves the user profile through a ProfileModel and shows loaded profiles through
 * setProfile on the view. There are two save paths. saveProfile sends the profile alone.
 * uploadAvatarAndSaveProfile also passes a local file path for the avatar.
 */
package com.selnevo.customer.mvp.presenter.mine

import com.selnevo.customer.model.UserProfile
import com.selnevo.customer.mvp.contract.mine.ProfileContract
import com.selnevo.customer.mvp.model.mine.ProfileModel
import com.selnevo.customer.mvp.view.BaseLoadingView

class ProfilePresenter(val view: ProfileContract.View, override var loadingView: BaseLoadingView) : ProfileContract.Presenter{

    var model: ProfileContract.Model = ProfileModel(this)
    override fun finishView() {
        super.finishView()
    }

    /**
     * Calls the contract's default with the state unchanged.
     */
    override fun showProgressDialog(state: Int) {
        super.showProgressDialog(state)
    }

    override fun getProfile() {
        model.getProfile()
    }

    override fun setProfile(userProfile: UserProfile) {
        view.setProfile(userProfile)
    }

    /**
     * Only the path string goes to the model; the file is not opened here.
     */
    override fun uploadAvatarAndSaveProfile(profile: UserProfile, filePath: String) {
        model.uploadAvatarAndSaveProfile(profile,filePath)

    }

    override fun saveProfile(profile: UserProfile) {
        model.saveProfile(profile)
    }
}
