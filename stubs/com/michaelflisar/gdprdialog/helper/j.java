/*
 * Stand-in for the GDPR dialog library's preparation step (com.michaelflisar.gdprdialog, not
 * served): it works out whether the user is in the EEA from the setup's location checks and then
 * asks the callback to request consent. The INTERNET check (a remote look-up in the library) is
 * not made here; TELEPHONY, TIMEZONE and LOCALE are answered on the device.
 */
package com.michaelflisar.gdprdialog.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.michaelflisar.gdprdialog.GDPRSetup;
import com.michaelflisar.gdprdialog.f_2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class j {
    private static final Set<String> EEA = new HashSet<>(Arrays.asList("at", "be", "bg", "hr", "cy", "cz", "dk",
            "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk",
            "si", "es", "se", "is", "li", "no", "gb", "ch"));

    private final com.michaelflisar.gdprdialog.a.b_2 callback;
    private final GDPRSetup setup;
    private boolean cancelled;

    public j(com.michaelflisar.gdprdialog.a.b_2 callback, GDPRSetup setup) {
        this.callback = callback;
        this.setup = setup;
    }

    /** Runs the checks on the main thread's next pass and hands the result to the callback. */
    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancelled) {
                return;
            }
            com.michaelflisar.gdprdialog.a gdpr = com.michaelflisar.gdprdialog.a.b();
            a data = new a();
            data.a = locate(gdpr.a);
            data.b();
            gdpr.c.debug("GDPR", "location check done: " + data);
            if (gdpr.e == this) {
                gdpr.e = null;
            }
            callback.o(data);
        });
    }

    public void cancel() {
        cancelled = true;
    }

    /** 2 (in the EEA or unknown) unless a check places the user outside it (3). */
    private int locate(Context context) {
        for (f_2 check : setup.i) {
            if (check == null) {
                continue;
            }
            String country = null;
            switch (check) {
                case TELEPHONY:
                    TelephonyManager telephony = context == null ? null
                            : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephony != null) {
                        country = telephony.getSimCountryIso();
                        if (country == null || country.isEmpty()) {
                            country = telephony.getNetworkCountryIso();
                        }
                    }
                    break;
                case TIMEZONE:
                    String zone = TimeZone.getDefault().getID();
                    if (zone.startsWith("Europe/")) {
                        return 2;
                    }
                    if (zone.contains("/")) {
                        return 3;
                    }
                    break;
                case LOCALE:
                    country = Locale.getDefault().getCountry();
                    break;
                default:
                    break;
            }
            if (country != null && !country.isEmpty()) {
                return EEA.contains(country.toLowerCase(Locale.ROOT)) ? 2 : 3;
            }
        }
        return 2;
    }
}
