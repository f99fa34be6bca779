/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.repository;

public abstract class CoreAdTypeStrategy {
    protected final String publisherId;
    protected final String adSpaceId;

    public CoreAdTypeStrategy(String publisherId, String adSpaceId) {
        this.publisherId = publisherId;
        this.adSpaceId = adSpaceId;
    }

    public abstract Class<? extends com.smaato.sdk.core.ad.AdPresenter> getAdPresenterClass();
    public abstract Iterable getParams();
}
