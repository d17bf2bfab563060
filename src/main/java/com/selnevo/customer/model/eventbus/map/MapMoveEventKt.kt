@file:JvmName("MapMoveEventKt")

package com.selnevo.customer.model.eventbus.map

/**
 * Values for MapMoveEvent.action; the two must stay distinct.
 */
val ACTION_MAP_MOVE = 1
val ACTION_MAP_STOP = 2
