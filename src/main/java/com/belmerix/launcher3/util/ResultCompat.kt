package com.belmerix.launcher3.util

/**
 * kotlin.Result for Java callers: a Result delivered through a generic type (a LiveData value)
 * arrives boxed, and Java cannot call its inline-class members.
 */
object ResultCompat {

    /** The value of a successful Result, or null for a failure. */
    @JvmStatic
    fun getOrNull(result: Any?): Any? = (result as Result<*>).getOrNull()

    /** The exception of a failed Result, or null for a success. */
    @JvmStatic
    fun exceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()
}
