/*
 * A mutable latitude and longitude pair; data class equality compares both coordinates.
 */
package com.selnevo.customer.model

data class WorkerPoint(var latitude: Double, var longitude: Double)
