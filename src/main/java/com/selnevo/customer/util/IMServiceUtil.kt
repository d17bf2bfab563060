/*
 * Opens an IM chat with another user. IntoIm logs in to IMService, then GetTargetIMAccount looks
 * up the target's IM account over HTTP, and turnToSession opens a session with that account.
 */
package com.selnevo.customer.util

import android.content.Context
import com.selnevo.customer.constant.API_GET_IMACCOUNT
import com.selnevo.customer.server.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import imservice.IMService

object IMServiceUtil {

    fun  GetTargetIMAccount(context: Context, isCusomterService: Boolean, orderId: String, tagetUserId: String){
        // The lookup runs only when the customer-service flag is false; with the flag set, nothing
        // further happens here.
        if(!isCusomterService){
            OkGo.get<String>(API_GET_IMACCOUNT)
                    .params("userId",tagetUserId)
                    .execute(object :JsonCallback<String>(context){
                        override fun onSuccess(response: Response<String>) {
                            // The response body is used directly as the target account string.
                            turnToSession(context,response.body(),false)
                        }
                    })
        }
    }

     internal fun  turnToSession(context: Context,targetAccount:String,isCustomerService:Boolean){
        IMService.openSession(targetAccount)
    }

    fun  IntoIm (context: Context ,imAccount:String,imToken:String, isCusomterService: Boolean , orderId: String,userId: String) {
        IMService.login(imAccount, imToken)
        GetTargetIMAccount(context, isCusomterService, orderId, userId)
    }
}
