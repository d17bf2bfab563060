/*
 * Holds no data; as a plain class, two instances are never equal.
 */
package com.selnevo.customer.model.eventbus

class LoginEvent
