/*
 * Hilt-style base for the share bottom sheet: it wraps the host context, builds a fragment
 * component manager on first request and injects itself once when attached. Both onAttach
 * overloads run ensureContextInitialized() and then the same guarded injection, so whichever runs
 * first does the work. getContext() and onGetLayoutInflater() then hand wrapped contexts to
 * callers and inflated views. The Activity overload also checks that the stored wrapper still
 * leads back to the activity now attaching.
 */
package com.belmerix.weather.lib.activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import java.util.Objects;
import java.util.Set;

public abstract class BaseShareBottomSheet extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextInitialized() and never cleared in this class, so later attaches
     * reuse it.
     */
    public ContextWrapper fragmentContext;

    /**
     * Stays false until ensureContextInitialized() reads the bound flag.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile is required for the double-checked locking in generatedComponent().
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the fragment has been injected.
    public boolean injected = false;

    // Returns null while detached unless the get-context fix is disabled.
    @Override
    public final Context getContext() {
        // Before the first attach the base context is null and this flag is still false, so null
        // comes back without building the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            // With the fix disabled, a detached fragment still gets the wrapper kept from an
            // earlier attach.
            ensureContextInitialized();
            return fragmentContext;
        }
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextInitialized();
        // Shares its guard with the other onAttach overload, which keeps injection to at most once
        // per instance.
        if (!injected) {
            injected = true;
            ShareInjector shareInjector = (ShareInjector) (generatedComponent());
            // The cast requires the sheet to be a ShareForecastBottomSheet; any other subclass
            // throws ClassCastException here.
            ShareForecastBottomSheet sheet = (ShareForecastBottomSheet) this;
            shareInjector.inject();
        }
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapped context must belong to the same activity as before.
        Context context = fragmentContext;
        boolean sameActivity;
        if (context != null) {
            // Peels wrapper layers until an Activity or a non-wrapper base is left; wrapper,
            // wrapper, activity ends at the activity.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Identity comparison: only the very same activity instance counts as a match.
            sameActivity = context == activity;
        } else {
            sameActivity = true;
        }
        com.balsikandar.crashreporter.utils.e_2.m(sameActivity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContextInitialized();
        if (!injected) {
            injected = true;
            ShareInjector shareInjector = (ShareInjector) (generatedComponent());
            ShareForecastBottomSheet sheet = (ShareForecastBottomSheet) this;
            shareInjector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned onto a Hilt wrapper of its own context, so views inflated here
        // get a context tied to this fragment.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public final void ensureContextInitialized() {
        // The null check makes the body run only once; after that fragmentContext stays set.
        if (fragmentContext == null) {
            fragmentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            Set<Boolean> flags =
                    ((dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint) com.facebook.appevents.ml.e_2.s(super.getContext(),
                            dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint.class))
                            .getDisableFragmentGetContextFix();
            com.balsikandar.crashreporter.utils.e_2.m(flags.size() <= 1,
                    "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
            // An empty set, when nothing is bound, leaves the fix disabled (true); a single bound
            // value such as {false} is used as is.
            disableGetContextFix = !flags.isEmpty() ? flags.iterator().next() : true;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's fragment entry point supplies the view model factory; the fragment arguments
        // reach view models as saved state.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }
}
