// Part of the replacement cloud (stubs/server): the devices (watches, meters) and what is set on
// them.
package cloud;

import static cloud.CloudServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices the makers registered (intake), the members they are bound to, and their settings.
 */
public final class Devices {

    /** A device of the cloud, bound to a member or not yet. */
    public static final class Device {
        public String imei;
        public String sim = "";
        /** The member it is bound to, null while unbound. */
        public String memberId;
        /** Capability tokens, comma separated: MESSAGE, LOCATION, HEARTRATE, BLOODPRESSURE, NOTICE, CONTACT. */
        public String capability = "";
        /** "" or TCP (socket commands) or HTTP (the ecare calls). */
        public String devicecategory = "";
        public String deviceType = "";
        public String deviceName = "";
        public String orgName = "";
        public String bindTime = "";
        public int isDefault;
        /** The safe-area fence: centre, radius in metres, alarm switch; radius 0 while none is set. */
        public String fenceLatitude = "";
        public String fenceLongitude = "";
        public int fenceRadius;
        public int fenceAlarm;
    }

    private final CloudServer mServer;
    /** Every device by IMEI. */
    final Map<String, Device> mDevices = new LinkedHashMap<>();

    Devices(CloudServer server) {
        mServer = server;
        server.call("healthCloud.app.setSecureLocation", r -> {
            Device device = known(r.need("imei", "请选择设备"));
            device.fenceLatitude = r.need("latitude", "请选择位置");
            device.fenceLongitude = r.need("longitude", "请选择位置");
            device.fenceRadius = (int) Double.parseDouble(r.need("radius", "请输入半径"));
            device.fenceAlarm = Integer.parseInt(r.need("alarm_switch", "请选择报警开关"));
            return ok("设置成功", null);
        });
        server.call("healthCloud.app.getSecureLocation", r -> {
            Device device = known(r.need("imei", "请选择设备"));
            Map<String, Object> biz = new HashMap<>();
            biz.put("latitude", device.fenceLatitude);
            biz.put("longitude", device.fenceLongitude);
            biz.put("radius", device.fenceRadius);
            biz.put("alarmSwitch", device.fenceAlarm);
            return ok(biz);
        });
    }

    /** The device with this IMEI; a call about an unknown one is refused. */
    Device known(String imei) {
        Device device = mDevices.get(imei);
        if (device == null) {
            throw new CloudServer.Refusal("设备不存在");
        }
        return device;
    }

    /** The member's devices, in the order they were bound. */
    List<Device> of(String memberId) {
        List<Device> devices = new ArrayList<>();
        for (Device device : mDevices.values()) {
            if (memberId != null && memberId.equals(device.memberId)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** The member's default device (else the first bound), null when none. */
    Device defaultOf(String memberId) {
        List<Device> devices = of(memberId);
        for (Device device : devices) {
            if (device.isDefault == 1) {
                return device;
            }
        }
        return devices.isEmpty() ? null : devices.get(0);
    }
}
