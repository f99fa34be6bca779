/*
 * Wraps the activity's AppCompatDelegate and also serves as the layout inflater's Factory2, so
 * each view the inflater builds passes through createView. When
 * com.facebook.appevents.integrity.a.c(baseContext) returns true, views whose tag name is in
 * adViewNames become a collapsed, gone FrameLayout, and all other names go to the wrapped
 * delegate. ViewPumpActivity builds a new instance on every getDelegate call. Views inflated
 * before installViewFactory registers this object are not intercepted.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateWrapper
import androidx.core.view.LayoutInflaterCompat
import timber.log.Timber

class AdViewInflaterDelegate(
    private val baseContext: Context,
    delegate: AppCompatDelegate,
) : AppCompatDelegateWrapper(delegate, null), LayoutInflater.Factory2 {
    /**
     * Compared with the tag name exactly as written in layout XML, so only a view declared with
     * this fully qualified name is replaced.
     */
    private val adViewNames = arrayOf(
        "com.belmerix.ads.ui.LifecycleAwareNativeAdView",
    )

    override fun onCreateView(
        view: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return createView(view, name, context, attrs)
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // The Factory entry point has no parent, so it passes null, and the parent minimumHeight
        // step in createView is skipped.
        return createView(
            parent = null,
            name = name,
            context = context,
            attrs = attrs,
        )
    }

    override fun createView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? {
        // Ad views are swapped for an empty, hidden placeholder
        if (name in adViewNames && com.facebook.appevents.integrity.a.c(baseContext)) {
            Timber.v("createView: replacing ad view, $name")
            // Height zero plus GONE visibility keeps the placeholder from taking space, and no
            // attributes from attrs are applied to it.
            return FrameLayout(baseContext).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                visibility = View.GONE
                (parent as? ViewGroup)?.apply {
                    minimumHeight = 0
                }
            }
        }
        return super.createView(parent, name, context, attrs)
    }

    override fun installViewFactory() {
        val layoutInflater = LayoutInflater.from(baseContext)
        // This object is registered only while the inflater has no factory. If one is already set,
        // it is left in place and ad views are not intercepted here, and a message is logged only
        // when that factory is AppCompat's own implementation.
        if (layoutInflater.factory == null) {
            LayoutInflaterCompat.setFactory2(layoutInflater, this)
        } else {
            if (layoutInflater.factory2?.javaClass?.name == "androidx.appcompat.app.AppCompatDelegateImpl") {
                Timber.v("installViewFactory: factory already installed")
            }
        }
    }
}
