/*
 * Models the outcome of an operation as a future that completes with success, plus a closed set of
 * state objects. SUCCESS and IN_PROGRESS are shared singletons, while each FAILURE instance
 * carries its own throwable.
 */
package app.work;

import android.annotation.SuppressLint;

import com.google.common.util.concurrent.ListenableFuture;

public interface Operation {
   @SuppressLint({"SyntheticAccessor"})
   Operation.State.SUCCESS SUCCESS = new Operation.State.SUCCESS();
   @SuppressLint({"SyntheticAccessor"})
   Operation.State.IN_PROGRESS IN_PROGRESS = new Operation.State.IN_PROGRESS();

   ListenableFuture<Operation.State.SUCCESS> getResult();

   public abstract static class State {
      /**
       * Package-private, so only code in this package can subclass State.
       */
      State() {
      }

      public static final class SUCCESS extends Operation.State {
         private SUCCESS() {
         }

         @Override
         public String toString() {
            return "SUCCESS";
         }
      }

      public static final class FAILURE extends Operation.State {
         private final Throwable mThrowable;

         public FAILURE(Throwable throwable) {
            this.mThrowable = throwable;
         }

         public Throwable getThrowable() {
            return this.mThrowable;
         }

         @Override
         public String toString() {
            // A throwable without a message prints as FAILURE (null).
            return String.format("FAILURE (%s)", new Object[]{this.mThrowable.getMessage()});
         }
      }

      public static final class IN_PROGRESS extends Operation.State {
         private IN_PROGRESS() {
         }

         @Override
         public String toString() {
            return "IN_PROGRESS";
         }
      }
   }
}
