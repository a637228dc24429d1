/*
 * Runs two loops on TaskExecutor once start is called. send broadcasts the generator's codes until
 * a timeout or a stop, and receive collects answers into a list without duplicates. Both loops
 * watch one AtomicBoolean, which is cleared by stop, by the sender's timeout or error, or by
 * reaching the expected device count. Each loop then closes its own socket. The results list is
 * shared by the receive thread and getResults, so both lock it.
 */
package com.calvoria.ha.webapp.scorpio.esptouch;

import android.util.Log;

import com.calvoria.ha.webapp.scorpio.esptouch.task.EsptouchGenerator;
import com.calvoria.ha.webapp.scorpio.esptouch.task.IEsptouchGenerator;
import com.calvoria.ha.webapp.scorpio.executor.TaskExecutor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One ESP-Touch run: broadcasts the guide code (2 s) and the data codes (4 s) in turn on port
 * 7001 for up to 58 s, while it listens on port 18266 for devices that joined the network. A device
 * answers with one check byte (SSID length + password length + 9), its BSSID (6 bytes) and its IP.
 */
public final class EsptouchTask implements IEsptouchTask {

    private static final String TAG = "EsptouchTask";
    private static final int TARGET_PORT = 7001;
    private static final int LISTEN_PORT = 18266;
    private static final long TIMEOUT_MS = 58000;

    private final IEsptouchGenerator generator;
    /**
     * Example: a 4-byte SSID and an 8-byte password give 4 + 8 + 9 = 21. An answer whose first
     * byte differs is ignored.
     */
    private final int checkByte;
    /**
     * A value of 0 or less means no count limit, and the run then ends only on stop, timeout or an
     * error.
     */
    private final int expectCount;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final List<IEsptouchResult> results = new ArrayList<>();
    /**
     * Called on the receive thread, outside the results lock.
     */
    private IEsptouchListener listener;

    public EsptouchTask(byte[] ssid, byte[] bssid, byte[] password, byte[] ip, boolean ssidHidden, int expectCount) {
        this.generator = new EsptouchGenerator(ssid, bssid, password, ip, ssidHidden);
        this.checkByte = ssid.length + password.length + 9;
        this.expectCount = expectCount;
    }

    public EsptouchTask setListener(IEsptouchListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isRunning() {
        return running.get();
    }

    public List<IEsptouchResult> getResults() {
        synchronized (results) {
            // Returns a copy so callers can iterate while receive keeps adding.
            return new ArrayList<>(results);
        }
    }

    public void start() {
        // compareAndSet makes a second start on a running task do nothing.
        if (!running.compareAndSet(false, true)) return;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        });
    }

    public void stop() {
        // Only clears the flag. send sees it after its current group of codes, receive within its
        // 1 s timeout, and each closes its socket in finally.
        running.set(false);
    }

    private void send() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            InetAddress target = InetAddress.getByName("255.255.255.255");
            long start = System.currentTimeMillis();
            byte[][] guide = generator.getGuideCodes();
            byte[][] data = generator.getDataCodes();
            int index = 0;
            // TIMEOUT_MS bounds the whole run, while each phase below is timed from its own start.
            while (running.get() && System.currentTimeMillis() - start < TIMEOUT_MS) {
                long phase = System.currentTimeMillis();
                while (running.get() && System.currentTimeMillis() - phase < 2000) {
                    // The whole guide set goes out before the 2 s check, so a phase can run over
                    // by one set.
                    for (byte[] code : guide) send(socket, code, target);
                }
                phase = System.currentTimeMillis();
                while (running.get() && System.currentTimeMillis() - phase < 4000) {
                    // Three consecutive data codes go out per pass, wrapping around. With 10 codes
                    // and index 9 it sends 9, 0, 1, and the next index is 12 % 10 = 2.
                    for (int i = 0; i < 3; i++) send(socket, data[(index + i) % data.length], target);
                    index = (index + 3) % data.length;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "send failed: " + e);
        } finally {
            if (socket != null) socket.close();
            // Clearing the flag here also ends receive, so a timeout or send error finishes the
            // whole run.
            running.set(false);
        }
    }

    private static void send(DatagramSocket socket, byte[] code, InetAddress target) throws IOException {
        socket.send(new DatagramPacket(code, code.length, target, TARGET_PORT));
        try {
            // Packets are spaced by 8 ms. An interrupt is ignored and sending goes on.
            Thread.sleep(8);
        } catch (InterruptedException ignored) {
        }
    }

    private void receive() {
        DatagramSocket socket = null;
        try {
            // reusable, so a new run can listen while the last one's socket is still closing
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(LISTEN_PORT));
            // The timeout lets the loop re-check running at least once a second instead of
            // blocking in receive.
            socket.setSoTimeout(1000);
            // An answer needs 11 bytes. Longer packets fit in 64 bytes, but only their first 11
            // are read.
            byte[] buffer = new byte[64];
            while (running.get()) {
                // A new packet on each pass resets the length that the previous receive shrank.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // The layout is byte 0 the check byte, bytes 1 to 6 the BSSID and bytes 7 to 10
                // the IP. Shorter packets or a wrong check byte are skipped.
                if (packet.getLength() < 11 || (buffer[0] & 0xFF) != checkByte) continue;
                StringBuilder bssid = new StringBuilder();
                // Each BSSID byte becomes two lower-case hex digits with no separator, so 0x1A
                // prints as 1a.
                for (int i = 1; i < 7; i++) bssid.append(String.format("%02x", buffer[i] & 0xFF));
                String ip = (buffer[7] & 0xFF) + "." + (buffer[8] & 0xFF) + "." + (buffer[9] & 0xFF) + "." + (buffer[10] & 0xFF);
                Result result = new Result(bssid.toString(), ip);
                int count;
                synchronized (results) {
                    boolean known = false;
                    // A device already recorded under the same BSSID is skipped. continue leaves
                    // the synchronized block, which releases the lock.
                    for (IEsptouchResult r : results) known |= r.getBssid().equals(result.bssid);
                    if (known) continue;
                    results.add(result);
                    count = results.size();
                }
                // The listener runs after the lock is released, so a slow listener doesn't block
                // getResults.
                if (listener != null) listener.onResultAdded(result);
                // With the default expectCount of 1, the first new device ends both loops.
                if (expectCount > 0 && count >= expectCount) running.set(false);
            }
        } catch (IOException e) {
            Log.w(TAG, "receive failed: " + e);
        } finally {
            if (socket != null) socket.close();
        }
    }

    /** A device that joined the network: its BSSID (hex, no separators) and IP address. */
    public static final class Result implements IEsptouchResult {
        private final String bssid;
        private final String ip;

        Result(String bssid, String ip) {
            this.bssid = bssid;
            this.ip = ip;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        public String getIp() {
            return ip;
        }
    }
}
