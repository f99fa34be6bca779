package com.belmerix.utilities.reporting.hooks

/**
 * Sees every event that reaches Firebase Analytics; does nothing unless a subclass says so.
 */
abstract class ReportingHook {
    open fun logEvent(eventName: String, eventParams: Map<String, String>?, eventMeasures: Map<String, Double>?) {
    }
}
