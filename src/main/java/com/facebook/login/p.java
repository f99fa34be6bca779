package com.facebook.login;

import com.belmerix.weather.lib.data.ForecastAlertRepository;
import com.belmerix.weather.lib.data.IntCallbackTask;
import com.belmerix.weather.lib.model.ForecastAlert;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Background tasks of the app, by kind: 6 inserts a location's forecast alerts. */
public final class p implements Runnable {
    public final Object a_4;
    public final Object b_5;
    public final Object c;
    public final int kind;

    public p(Object a, Object b, Object c, int kind) {
        this.a_4 = a;
        this.b_5 = b;
        this.c = c;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // Inserts on the calling (disk) thread, then hands the count of rows actually
                // inserted (ignored duplicates give -1) to the callback on the main thread.
                ForecastAlertRepository repository = (ForecastAlertRepository) a_4;
                List<ForecastAlert> alerts = (List<ForecastAlert>) b_5;
                long[] rowIds = repository.alertDao.insertAlerts(alerts.toArray(new ForecastAlert[0]));
                int inserted = 0;
                for (long rowId : rowIds) {
                    if (rowId > 0) {
                        inserted++;
                    }
                }
                repository.appExecutors.mainThread.execute(new IntCallbackTask((Function1<Integer, Unit>) c, inserted));
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
