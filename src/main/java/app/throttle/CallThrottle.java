package app.throttle;

import android.text.TextUtils;

public class CallThrottle {
   private static BoundedQueue<CallRecord> records = new BoundedQueue<>(20);

   public CallThrottle() {
   }

   /**
    * Returns true when the same key (or, for a null key, the calling method)
    * was last let through less than 600 ms ago.
    */
   public static boolean shouldThrottle(Object id) {
      // A null id falls back to the calling method's name, so repeated null calls from one method
      // share a single entry.
      String idStr = id == null ? Thread.currentThread().getStackTrace()[2].getMethodName() : id.toString();

      for (CallRecord cr : records.snapshot()) {
         if (TextUtils.equals(cr.getKey(), idStr)) {
            return cr.isWithinInterval();
         }
      }

      // Only the 20 most recent keys are kept; an evicted key gets a fresh record and is let
      // through.
      CallRecord cr = new CallRecord(idStr);
      records.add(cr);
      return cr.isWithinInterval();
   }
}
