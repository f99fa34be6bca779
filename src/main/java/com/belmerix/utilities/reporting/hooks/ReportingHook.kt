package com.belmerix.utilities.reporting.hooks

/**
 * Declares no members, so any behavior comes from subclasses.
 */
abstract class ReportingHook
