package com.belmerix.launcher3.util;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerix.utilities.reporting.FirebaseRequests;

public abstract class ReportingActivity extends AppCompatActivity {

    /**
     * Null until onCreate has run.
     */
    public FirebaseRequests reporter;

    /**
     * Fetches the FirebaseRequests instance for this activity at creation and keeps it in reporter
     * for subclasses. The lookup is made while holding the class lock.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        FirebaseRequests.Companion companion = FirebaseRequests.Companion;
        FirebaseRequests requests;
        synchronized (FirebaseRequests.class) {
            requests = FirebaseRequests.Companion.getHelper().getInstance(this);
        }
        this.reporter = requests;
    }
}
