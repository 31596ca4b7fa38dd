// Stand-in for an outside library's foreground info (obfuscated androidx.work.c_2): the same
// thing as p1.c_2 under the name WorkForegroundUpdater uses.
package androidx.work;

import android.app.Notification;

public class c_2 extends p1.c_2 {
    public c_2(int notificationId, Notification notification) {
        super(notificationId, notification);
    }
}
