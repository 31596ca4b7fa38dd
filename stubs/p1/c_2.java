// Stand-in for an outside library's foreground info (obfuscated p1.c_2, no readable twin here):
// the notification a foreground worker shows, with its id.
package p1;

import android.app.Notification;

public class c_2 {
    private final int notificationId;
    private final Notification notification;

    public c_2(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public Notification getNotification() {
        return notification;
    }
}
