/*
 * Holds one string and reads it in three roles: as the source of an error report to store when a
 * feature is enabled, as the topic named in a log line when a task fails, and as the name of the
 * easing curve used for interpolation.
 */
package androidx.constraintlayout.core.state;

import com.facebook.h_2;
import com.facebook.internal.l;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscriptionListener implements Interpolator, l.a, OnCompleteListener<Void> {
    public final String topic;

    public TopicSubscriptionListener(String topic) {
        this.topic = topic;
    }

    /**
     * Only runs when enabled is true; a report that lacks either field is not stored, and any
     * Exception while parsing or storing is swallowed so it never reaches the caller.
     */
    @Override
    public final void h(boolean enabled) {
        String str = this.topic;
        // Reads the static field so its class is initialized.
        int unusedValue = h_2.a_4;
        if (enabled) {
            try {
                com.facebook.internal.instrument.errorreport.a reportData = new com.facebook.internal.instrument.errorreport.a(str);
                if (!(reportData.b_5 == null || reportData.c == null)) {
                    com.facebook.internal.instrument.f_2.f(reportData.a_4, reportData.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.topic, "$topic");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            android.support.v4.media.a.t("unsubscribeFromTopic: error un-subscribing from topic: ", this.topic,
                    "FirebaseMessageReceiver");
        }
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) androidx.constraintlayout.core.motion.utils.Easing.getInterpolator(this.topic).get(f);
    }
}
