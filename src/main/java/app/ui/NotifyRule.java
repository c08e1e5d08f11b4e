/*
 * A base class and two subclasses that share one O2OLBSGeoModel, each overriding isSatisfied with
 * its own check. The subclasses replace the base check rather than extend it, so a PeriodRule or
 * FrequencyRule does not itself test whether notifications are enabled.
 */
package app.ui;

import android.support.v4.app.NotificationManagerCompat;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

/**
 * Whether a geofence entry of a stored campaign may notify. This rule: the app's notifications
 * are on. PeriodRule: now is within the campaign's period. FrequencyRule: its minutes between two
 * notifications have passed since it last notified.
 */
public class NotifyRule {
    final O2OLBSGeoModel model;

    public NotifyRule(O2OLBSGeoModel model) {
        this.model = model;
    }

    public boolean isSatisfied() {
        // Reads the system setting on every call, so a change the user makes counts from the next
        // check.
        return NotificationManagerCompat.from(ShopApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Now is within the campaign's start and end time.
     */
    public static class PeriodRule extends NotifyRule {
        public PeriodRule(O2OLBSGeoModel model) {
            super(model);
        }

        @Override
        public boolean isSatisfied() {
            long now = System.currentTimeMillis();
            // Both ends are inclusive and compared with epoch milliseconds, so getStartTime and
            // getEndTime must use that same unit.
            return model.getStartTime() <= now && now <= model.getEndTime();
        }
    }

    /**
     * The campaign's minutes between two notifications have passed since its last one.
     */
    public static class FrequencyRule extends NotifyRule {
        public FrequencyRule(O2OLBSGeoModel model) {
            super(model);
        }

        @Override
        public boolean isSatisfied() {
            // Frequency is in minutes and is converted to milliseconds. For example, a frequency
            // of 30 needs 1,800,000 ms since the trigger time, and a frequency of 0 is met at
            // once.
            return System.currentTimeMillis() - model.getTriggerTime() >= model.getFrequency() * 60000L;
        }
    }
}
