/*
 * A timer for one key. isThrottled allows a call and records its time when more than 600 ms have
 * passed since the last allowed call, and otherwise reports the call as throttled.
 */
package util.throttle;

class ThrottleEntry {

    /**
     * 记录上一次执行的时间
     */
    private long lastTime = 0;

    /**
     * 记录节流的key
     */
    private final String key;

    public ThrottleEntry(String key) {
        this.key = key;
    }

    public boolean isThrottled() {
        long curTime = System.currentTimeMillis();

        // 距上一次执行不超过600毫秒则需要节流
        if (curTime-lastTime > 600) {
            // Throttled calls do not move lastTime, so the window is measured from the last
            // allowed call. For example, a call at 1000 is allowed, one at 1500 is throttled, and
            // one at 1601 is allowed.
            lastTime = curTime;
            return false;
        }
        return true;
    }

    /**
     * key
     * @return 用于标记节流的key
     */
    public String getKey(){
        return  key;
    }
}
