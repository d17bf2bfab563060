/*
 * Field-less marker class; instances carry no data and compare by identity.
 */
package com.selnevo.customer.model.eventbus

class LocationFinishEvent
