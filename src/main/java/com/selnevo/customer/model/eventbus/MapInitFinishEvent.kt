/*
 * An instance holds nothing, so only its class tells it apart.
 */
package com.selnevo.customer.model.eventbus

class MapInitFinishEvent
