/*
 * Confirms a chosen address. It returns the Address to the caller under the "address" extra with
 * RESULT_OK, then closes the activity.
 */
package com.belmerix.launcher3.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;

public final class AddressConfirmListener implements View.OnClickListener {
    public final Address address;
    public final LocationSelectActivity activity;

    public AddressConfirmListener(Address address, LocationSelectActivity activity) {
        this.address = address;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().putExtra("address", address);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
