package app.work;

import android.content.Context;

import java.util.UUID;

public interface ForegroundUpdater {
   /**
    * The result is parameterised on Void, so it carries no value.
    */
   g7.a_2<Void> setForegroundAsync(Context context, UUID id, p1.c_2 foregroundInfo);
}
