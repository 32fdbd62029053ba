/*
 * Carries an event type code together with an optional Bundle of extras.
 */
package garvirex.edu.pk.model;

import android.os.Bundle;

public class MessageEvent {

    private int eventType;
    Bundle extra;
    /**
     * Type codes 1 to 3 for setEventType; eventType defaults to 0, which none of them uses.
     */
    public final static int EVENT_UPDATE_NEWS = 1;
    public final static int EVENT_DEVICE_REG = 2;
    public final static int PUSH_NOTIFICATION = 3;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }
}
