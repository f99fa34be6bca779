/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.banner.widget;

/**
 * Every member returns null and does nothing, whatever its arguments, and the nested classes are
 * empty, so calls through this class load, show, reload or destroy no banner.
 */
public class BannerViewLoader {
    public static Object b(Object p0, Object p1) {
        return null;
    }

    public static Object B(Object p0) {
        return null;
    }

    public static Object t(Object p0) {
        return null;
    }

    public Object destroy() {
        return null;
    }

    public static Object processBannerView(Object p0) {
        return null;
    }

    public static Object bindPresenterToView(Object p0, Object p1) {
        return null;
    }

    public Object disableAutoReload() {
        return null;
    }

    public static Object runPendingLoad(Object p0) {
        return null;
    }

    public static Object runPendingReload(Object p0) {
        return null;
    }

    public static Object runPendingRefresh(Object p0) {
        return null;
    }

    public static Object runPendingCleanup(Object p0) {
        return null;
    }

    public static Object mapPair(Object p0, Object p1) {
        return null;
    }

    public static Object getActivePresenter(Object p0) {
        return null;
    }

    public static Object handlePresenter(Object p0, Object p1) {
        return null;
    }

    public static Object onPresenterLoaded(Object p0, Object p1) {
        return null;
    }

    public static Object getLastRequest(Object p0) {
        return null;
    }

    public static Object getCurrentState(Object p0) {
        return null;
    }

    public static Object handleError(Object p0, Object p1) {
        return null;
    }

    public static Object handleAdRequest(Object p0, Object p1) {
        return null;
    }

    public static Object replacePresenter(Object p0, Object p1, Object p2) {
        return null;
    }

    public static Object showCsmAd(Object p0, Object p1) {
        return null;
    }

    public static Object C(Object p0, Object p1) {
        return null;
    }

    public Object loadAd(Object p0) {
        return null;
    }

    public static Object prepareLoad(Object p0, Object p1) {
        return null;
    }

    public static class C {
    }

    public static class d_2 {
    }

    public static class LoadParams {
    }
}
