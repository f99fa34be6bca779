/*
 * Injection contract: LocationSelectContextListener casts the generated component to this and
 * calls inject() once.
 */
package com.belmerix.launcher3.activity;

public interface ActivityComponent {
    void inject();
}
