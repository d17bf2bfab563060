/*
 * Has no fields, so an instance carries no data and only its type identifies it.
 */
package com.selnevo.customer.model.eventbus

class SessionTimeoutEvent
