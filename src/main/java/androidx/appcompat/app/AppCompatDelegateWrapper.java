/*
 * Forwards each AppCompatDelegate call unchanged to the wrapped delegate and returns its result as
 * is. A subclass overrides only the calls it wants to change and keeps plain forwarding for the
 * rest. The wrapper holds no state beyond the two fields set in the constructor. Lifecycle calls
 * therefore reach the inner delegate in the same order the host makes them.
 */
package androidx.appcompat.app;

/**
 * An AppCompatDelegate that hands every call to another delegate, for subclasses that change a few
 * of them (the activity's view factory). It sits in AppCompat's package because the delegate's
 * constructor is package-private there. callback is the host's AppCompatCallback, if any.
 */
public class AppCompatDelegateWrapper extends AppCompatDelegate {
    /**
     * Every method below calls this delegate, so a null here makes each forwarded call throw
     * NullPointerException.
     */
    protected final AppCompatDelegate delegate;
    /**
     * Protected so subclasses can reach it; none of the forwarding methods here read it.
     */
    protected final AppCompatCallback callback;

    /**
     * Neither argument is checked, and the given delegate reference is stored and used directly.
     */
    public AppCompatDelegateWrapper(AppCompatDelegate delegate, AppCompatCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public androidx.appcompat.app.ActionBar getSupportActionBar() {
        return delegate.getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(androidx.appcompat.widget.Toolbar a0) {
        delegate.setSupportActionBar(a0);
    }

    @Override
    public android.view.MenuInflater getMenuInflater() {
        return delegate.getMenuInflater();
    }

    @Override
    public void onCreate(android.os.Bundle a0) {
        // The saved-state bundle passes through as given, including null on a first creation.
        delegate.onCreate(a0);
    }

    @Override
    public void onPostCreate(android.os.Bundle a0) {
        delegate.onPostCreate(a0);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration a0) {
        delegate.onConfigurationChanged(a0);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onPostResume() {
        delegate.onPostResume();
    }

    @Override
    public void setTheme(int a0) {
        delegate.setTheme(a0);
    }

    @Override
    public <T extends android.view.View> T findViewById(int a0) {
        // The generic type is inferred at the call site, so a mismatched view type fails with
        // ClassCastException where the caller assigns the result, not inside this method.
        return delegate.findViewById(a0);
    }

    @Override
    public void setContentView(android.view.View a0) {
        delegate.setContentView(a0);
    }

    @Override
    public void setContentView(int a0) {
        delegate.setContentView(a0);
    }

    @Override
    public void setContentView(android.view.View a0, android.view.ViewGroup.LayoutParams a1) {
        delegate.setContentView(a0, a1);
    }

    @Override
    public void addContentView(android.view.View a0, android.view.ViewGroup.LayoutParams a1) {
        delegate.addContentView(a0, a1);
    }

    @Override
    public void attachBaseContext(android.content.Context a0) {
        delegate.attachBaseContext(a0);
    }

    @Override
    public android.content.Context attachBaseContext2(android.content.Context a0) {
        // Returns whatever context the inner delegate produces, so any configuration wrapping it
        // applies reaches the host unchanged.
        return delegate.attachBaseContext2(a0);
    }

    @Override
    public void setTitle(java.lang.CharSequence a0) {
        delegate.setTitle(a0);
    }

    @Override
    public void invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public androidx.appcompat.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return delegate.getDrawerToggleDelegate();
    }

    @Override
    public boolean requestWindowFeature(int a0) {
        return delegate.requestWindowFeature(a0);
    }

    @Override
    public boolean hasWindowFeature(int a0) {
        return delegate.hasWindowFeature(a0);
    }

    @Override
    public androidx.appcompat.view.ActionMode startSupportActionMode(androidx.appcompat.view.ActionMode.Callback a0) {
        return delegate.startSupportActionMode(a0);
    }

    @Override
    public void installViewFactory() {
        delegate.installViewFactory();
    }

    @Override
    public android.view.View createView(android.view.View a0, java.lang.String a1, android.content.Context a2, android.util.AttributeSet a3) {
        // A subclass that changes the activity's view factory overrides this method; here
        // inflation is handed entirely to the inner delegate.
        return delegate.createView(a0, a1, a2, a3);
    }

    @Override
    public void setHandleNativeActionModesEnabled(boolean a0) {
        delegate.setHandleNativeActionModesEnabled(a0);
    }

    @Override
    public boolean isHandleNativeActionModesEnabled() {
        return delegate.isHandleNativeActionModesEnabled();
    }

    @Override
    public void onSaveInstanceState(android.os.Bundle a0) {
        delegate.onSaveInstanceState(a0);
    }

    @Override
    public boolean applyDayNight() {
        // The boolean comes from the inner delegate's own day/night handling and is passed back
        // untouched.
        return delegate.applyDayNight();
    }

    @Override
    public void setOnBackInvokedDispatcher(android.window.OnBackInvokedDispatcher a0) {
        delegate.setOnBackInvokedDispatcher(a0);
    }

    @Override
    public android.content.Context getContextForDelegate() {
        return delegate.getContextForDelegate();
    }

    @Override
    public void setLocalNightMode(int a0) {
        delegate.setLocalNightMode(a0);
    }

    @Override
    public int getLocalNightMode() {
        // Both this getter and setLocalNightMode go to the same inner delegate, so this returns
        // the mode last set through the wrapper.
        return delegate.getLocalNightMode();
    }
}
