// Part of the replacement cloud (stubs/server): the readings (from devices and typed in) and the
// limits and goals set on them.
package cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members' readings. A device's readings enter through the intake, for the member the device is
 * bound to; hand-entered ones through the app's insert calls.
 */
public final class Health {

    /** One reading of a member at a time ("yyyy-MM-dd HH:mm:ss"). */
    public static final class Reading {
        public String memberId;
        public String imei = "";
        /** step, pulse, bloodPressure, bloodGlucose, sleep */
        public String type;
        public String time;
        /** The measured values by name (e.g. sbp, dbp; bgType, bgValue; stepCount). */
        public final Map<String, String> values = new HashMap<>();
    }

    private final CloudServer mServer;
    final List<Reading> mReadings = new ArrayList<>();
    /** Each member's daily step goal. */
    final Map<String, Integer> mStepTargets = new HashMap<>();
    /** Each member's blood-pressure alarm limits: sbpMin, sbpMax, dbpMin, dbpMax, alarmSwitch. */
    final Map<String, int[]> mPressureLimits = new HashMap<>();

    Health(CloudServer server) {
        mServer = server;
    }

    /** The member's readings of a type, oldest first. */
    List<Reading> of(String memberId, String type) {
        List<Reading> readings = new ArrayList<>();
        for (Reading reading : mReadings) {
            if (reading.memberId.equals(memberId) && reading.type.equals(type)) {
                readings.add(reading);
            }
        }
        readings.sort((a, b) -> a.time.compareTo(b.time));
        return readings;
    }
}
