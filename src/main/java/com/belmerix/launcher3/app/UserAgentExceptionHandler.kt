/*
 * Coroutine exception handler that logs the message of an uncaught exception from the user agent
 * update through Timber, without the stack trace.
 */
package com.belmerix.launcher3.app

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class UserAgentExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e("resolveUserAgent: error updating user agent, ${exception.message}")
    }
}
