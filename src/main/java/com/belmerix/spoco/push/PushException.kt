/*
 * Unchecked exception that wraps push failures with their original cause.
 */
package com.belmerix.spoco.push

class PushException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
