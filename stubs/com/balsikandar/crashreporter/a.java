/*
 * Stand-in for the CrashReporter library's obfuscated name of its CrashReporter class, under which
 * the app reads the application context (a.a).
 */
package com.balsikandar.crashreporter;

public class a extends CrashReporter {
}
