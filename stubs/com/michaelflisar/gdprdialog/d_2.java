/*
 * Stand-in for the GDPR dialog library's consent dialog (com.michaelflisar.gdprdialog.GDPRDialog,
 * not served): an AlertDialog that lists the services from the setup with what each is used for
 * and the privacy policy link, and offers personalised ads, non-personalised ads and (where the
 * setup allows it) no consent. The choice is stored through the library singleton and handed to
 * the callback set on b, else to the activity when it implements the callback.
 * Arguments: ARG_SETUP (GDPRSetup), ARG_LOCATION (location ordinal), ARG_PARENT_MUST_IMPLEMENT_CALLBACK.
 */
package com.michaelflisar.gdprdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the dialog from the setup in the arguments, or from a new GDPRSetup when there is none,
 * and wires all three buttons to choose. Partners are merged by network name in first-seen order,
 * and each type is added only when its text is not already a substring of that name's list. choose
 * stores the state first, then dismisses the dialog, and only then calls i with isNewState true.
 * The location is the argument's ordinal plus one, so a missing ARG_LOCATION (0) is stored as 1.
 */
public class d_2 extends AppCompatDialogFragment {
    public static final int CONSENT_NO = 2;
    public static final int CONSENT_NON_PERSONAL = 3;
    public static final int CONSENT_PERSONAL = 4;

    /** Holds the callback the choice goes to. */
    public final CallbackHolder b = new CallbackHolder();

    public static final class CallbackHolder {
        a.b_2 callback;
        boolean activityIsCallback;

        public void e(a.b_2 callback, boolean activityIsCallback) {
            this.callback = callback;
            this.activityIsCallback = activityIsCallback;
        }
    }

    private GDPRSetup setup() {
        Bundle args = getArguments();
        GDPRSetup setup = args == null ? null : args.getParcelable("ARG_SETUP");
        return setup != null ? setup : new GDPRSetup();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GDPRSetup setup = setup();
        setCancelable(!setup.k);
        AlertDialog.Builder builder = setup.l != 0
                ? new AlertDialog.Builder(requireContext(), setup.l)
                : new AlertDialog.Builder(requireContext());
        builder.setTitle("Your privacy")
                .setMessage(message(setup))
                .setPositiveButton("Yes, show relevant ads", (dialog, which) -> choose(CONSENT_PERSONAL))
                .setNegativeButton("Show less relevant ads", (dialog, which) -> choose(CONSENT_NON_PERSONAL));
        if (setup.c) {
            builder.setNeutralButton("No, thanks", (dialog, which) -> choose(CONSENT_NO));
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private CharSequence message(GDPRSetup setup) {
        StringBuilder text = new StringBuilder(setup.o
                ? "Can we use your data to tailor ads for you?"
                : "We care about your privacy and data security. We keep this app free by showing ads. "
                        + "Can we continue to use your data to tailor ads for you?");
        Map<String, StringBuilder> services = new LinkedHashMap<>();
        if (setup.b != null) {
            for (GDPRNetwork network : setup.b) {
                if (network == null) {
                    continue;
                }
                StringBuilder types = services.get(network.a);
                if (types == null) {
                    services.put(network.a, new StringBuilder(network.c));
                } else if (types.indexOf(network.c) < 0) {
                    types.append(", ").append(network.c);
                }
            }
        }
        if (!services.isEmpty()) {
            text.append("\n\nOur partners:");
            for (Map.Entry<String, StringBuilder> service : services.entrySet()) {
                text.append("\n• ").append(service.getKey()).append(" (").append(service.getValue()).append(')');
            }
        }
        if (setup.m) {
            text.append("\n\nYou can change your choice at any time in the app's settings.");
        }
        if (setup.a != null && !setup.a.isEmpty()) {
            text.append("\n\nPrivacy policy: ").append(setup.a);
        }
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }

    private void choose(int consent) {
        Bundle args = getArguments();
        int locationOrdinal = args == null ? 0 : args.getInt("ARG_LOCATION", 0);
        b_2 state = new b_2(consent, locationOrdinal + 1, System.currentTimeMillis());
        a.b().d(state);
        a.b_2 callback = b.callback;
        if (callback == null && getActivity() instanceof a.b_2) {
            callback = (a.b_2) getActivity();
        }
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.i(state, true);
        }
    }
}
