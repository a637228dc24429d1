/*
 * Runs one AirKissSender and one AirKissReceiver on TaskExecutor, after setup through chained
 * setters. Both jobs are given this object, so they share its config, key, buffer, socket, debug
 * and running fields, and running is the flag that stop clears. The listener hears onStarted after
 * both jobs are queued, and onStopped only on the stop call that actually clears running.
 */
package com.calvoria.ha.webapp.scorpio.airkiss;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AirKissTask {

    public interface TaskStateListener {
        void onStarted();

        void onStopped();

        void onMessage(String msg);
    }

    protected AirKissConfig config;
    protected TaskStateListener listener;
    protected char key;

    protected AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set on the first successful start and never cleared, so a task runs at most once, even after
     * stop.
     */
    protected AtomicBoolean launched = new AtomicBoolean(false);
    protected final byte[] buffer = new byte[15000];
    protected volatile DatagramSocket socket;
    protected volatile boolean debug = false;

    // Sleeps for the given time, printing any interruption instead of propagating it
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final AirKissTask setConfig(AirKissConfig config) {
        this.config = config;
        // Caches the key; a null config throws here.
        this.key = config.getKey();
        return this;
    }

    public final AirKissTask setListener(TaskStateListener listener) {
        this.listener = listener;
        return this;
    }

    public final AirKissTask setDebug(boolean isDebugMode) {
        this.debug = isDebugMode;
        return this;
    }

    public final void start() {
        // launched blocks a restart after stop, and the compare-and-set lets only one of several
        // concurrent callers through.
        if (!launched.get() && running.compareAndSet(false, true)) {
            launched.set(true);

            com.calvoria.ha.webapp.scorpio.executor.TaskExecutor.execute(new AirKissSender(this));
            com.calvoria.ha.webapp.scorpio.executor.TaskExecutor.execute(new AirKissReceiver(this));
            if (this.listener != null) {
                this.listener.onStarted();
            }
        }
    }

    public final void stop() {
        if (debug) Log.d("AirKissTask", "LSNStub-WiFi-AirKiss Terminate");
        if (running.compareAndSet(true, false)) {
            if (this.listener != null) listener.onStopped();
        }
    }


    public static boolean isReachable(final String host, final int port) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(host);
        boolean r = false;
        try {
            // Opens a connection and closes it at once; any IOException gives false, while an
            // unknown host throws from getByName instead.
            new Socket(address, port).close();
            r = true;
        } catch (IOException e) {
            r = false;
        }
        return r;
    }

}
