/*
 * Holds a key and the time it was last let through, and reports whether a new call falls within
 * 600 ms of that time.
 */
package app.throttle;

class CallRecord {
   private final String key;
   private long lastTime;

   public CallRecord(String key) {
      lastTime = 0L;
      this.key = key;
   }

   public boolean isWithinInterval() {
      long currentTime = System.currentTimeMillis();
      // Only a call that passes resets lastTime, so throttled calls don't extend the window.
      if (currentTime - lastTime > 600L) {
         lastTime = currentTime;
         return false;
      } else {
         return true;
      }
   }

   public String getKey() {
      return key;
   }
}
