/*
 * Holds one entry for an order: status code, description, coordinates and address, creation time,
 * and worker contact details.
 */
package com.selnevo.customer.model.order

data class OrderFlow (
        var id:Int,
        var orderId:Int,
        var orderStatus:Int,
        var orderDesc:String,
        var userId:Int,
        var longitude:Double,
        var latitude:Double,
        var address:String,
        var createTime:Long,
        var workerName:String,
        var workerPhone:String
)
