package com.google.firebase.messaging

/**
 * Failure of a request to the messaging service.
 */
class v_2(message: String, cause: Throwable?) : Exception(message, cause)
