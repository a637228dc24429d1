// Stand-in for the Bluetooth side of a speaker being paired, which can't be had here; it lives in
// Robolectric's Bluetooth shadows. It advertises its name to the phone's LE scans (the scan callbacks
// ShadowBluetoothAdapter holds, called on the main thread as Android does), answers a GATT connection
// (ShadowBluetoothDevice's connection interceptor, ShadowBluetoothGatt) with the binder service ff10:
// write characteristic ff11, notify characteristic ff12 with descriptor 2902. It reads the phone's
// newline-ended JSON from the 20-byte packets written to ff11 (each write acknowledged later, as over
// the air). The binder data {"u","s","p","b"} makes it join that network, after which the stand-in
// cloud lists it as bound (StandIns.pair) and it reports {"deviceId","sCode":"0","sMsg"} on ff12.
// With joins false it takes the data and never shows up. (The app never asks for its Wi-Fi list.)
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

public class BluetoothSpeaker extends BluetoothGattCallback {
    static final UUID SERVICE = uuid("ff10"), WRITE = uuid("ff11"), NOTIFY = uuid("ff12"),
            CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    final StandIns standIns;
    public final String id, name, address;
    /** false: the speaker takes the network but never reaches the cloud. */
    public volatile boolean joins = true;
    /** The binder data last received. */
    public volatile JsonObject received;
    final Handler main = new Handler(Looper.getMainLooper());
    final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor();
    final ByteArrayOutputStream in = new ByteArrayOutputStream();
    BluetoothGatt gatt;
    BluetoothGattCallback phone;
    BluetoothGattCharacteristic notify;

    public BluetoothSpeaker(StandIns standIns, String id, String name, String address) {
        this.standIns = standIns;
        this.id = id;
        this.name = name;
        this.address = address;
    }

    static UUID uuid(String s) { return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb"); }

    /** Powers on: advertises every 200 ms until off(). */
    public void on() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        // Every advert hands the scans this empty scan record, where a real advertiser's record
        // carries its advertising data. A scan that parses the record for a name or a service
        // finds none here; the name reaches the phone only through the shadow device set up above.
        byte[] record = new byte[0];
        radio.scheduleWithFixedDelay(() -> main.post(() -> {
            List<BluetoothAdapter.LeScanCallback> scans;
            try { scans = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()); } // a scan starts on another thread:
            catch (ConcurrentModificationException e) { return; }                    // this advert is missed
            // The signal strength reported is always -50, where a real radio's reading varies with
            // distance and from advert to advert.
            for (BluetoothAdapter.LeScanCallback scan : scans) scan.onLeScan(device, -50, record);
        }), 0, 200, TimeUnit.MILLISECONDS);
    }

    /** Powers off: the link, if any, drops. */
    public void off() {
        radio.shutdownNow();
        // The phone hears of the drop at once here. A real phone notices that a speaker has simply
        // lost power only when the link times out.
        if (gatt != null) shadowOf(gatt).notifyDisconnection(address);
    }

    /** The phone opened a GATT link: offer the binder service, then the link comes up. */
    void connected(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        gatt = g;
        phone = shadowOf(g).getGattCallback();
        shadowOf(g).setGattCallback(this);
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(notify);
        in.reset();
        main.post(() -> shadowOf(g).notifyConnection(address));
    }

    // The link: what the phone's stack tells the phone, passed through; writes reach the speaker.
    @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { phone.onConnectionStateChange(g, status, state); }
    @Override public void onServicesDiscovered(BluetoothGatt g, int status) { phone.onServicesDiscovered(g, status); }
    @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { phone.onDescriptorWrite(g, d, status); }

    @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        byte[] packet = c.getValue().clone();
        main.post(() -> {
            phone.onCharacteristicWrite(g, c, status);
            for (byte b : packet) {
                if (b != '\n') in.write(b);
                else {
                    String message = new String(in.toByteArray(), StandardCharsets.UTF_8);
                    in.reset();
                    radio.execute(() -> take(message));
                }
            }
        });
    }

    void take(String message) {
        JsonObject m = new JsonParser().parse(message).getAsJsonObject();
        if (!m.has("s")) return;
        received = m;
        if (!joins) return;
        try {
            standIns.pair(id, "小布-" + id.substring(id.length() - 4));
            send(State.o("deviceId", id, "sCode", "0", "sMsg", "connected to " + m.get("s").getAsString()));
        } catch (Exception e) {
            System.err.println("[stand-in bluetooth speaker] " + e);
        }
    }

    /** A message to the phone: notifications on ff12, 20 bytes each. */
    void send(JsonObject message) {
        byte[] data = (message + "\n").getBytes(StandardCharsets.UTF_8);
        main.post(() -> {
            for (int i = 0; i < data.length; i += 20) {
                notify.setValue(Arrays.copyOfRange(data, i, Math.min(data.length, i + 20)));
                phone.onCharacteristicChanged(gatt, notify);
            }
        });
    }
}
