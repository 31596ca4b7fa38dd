package app.work;

import android.content.Context;

import java.util.UUID;

public interface WorkForegroundUpdater {
   /**
    * Same shape as ForegroundUpdater, but takes androidx.work.c_2 as the foreground info.
    */
   g7.a_2<Void> setForegroundAsync(Context context, UUID id, androidx.work.c_2 foregroundInfo);
}
