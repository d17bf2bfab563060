/*
 * Holds a latitude and longitude pair together with an integer workerId.
 */
package com.selnevo.customer.model.map

data class WorkerLocation(var latitude: Double, var longitude: Double, var workerId: Int)
