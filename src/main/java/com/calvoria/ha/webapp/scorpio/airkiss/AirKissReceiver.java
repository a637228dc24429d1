/*
 * Runs the listening loop of an AirKissTask, sharing the task's socket, buffer, key, debug flag,
 * listener and running flag. It waits in one-second slices, so a cleared running flag ends the
 * loop within about a second. The first matching answer or any socket error stops the task, and
 * the socket is closed on every way out.
 */
package com.calvoria.ha.webapp.scorpio.airkiss;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

/**
 * Listens on the AirKiss port while the task runs. A device that joined the network answers with
 * packets whose bytes are the task's key; its address is reported and the task stops.
 */
final class AirKissReceiver implements Runnable {

    private final AirKissTask task;

    AirKissReceiver(AirKissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // reusable, so a new run can listen while the last one's socket is still closing
            task.socket = new DatagramSocket(null);
            task.socket.setReuseAddress(true);
            // This is the port the sender broadcasts to, so the phone's own packets can arrive
            // here. Their payload is all zeros, and a zero first byte never equals the key.
            task.socket.bind(new InetSocketAddress(AirKissSender.PORT));
            // Without the timeout, receive would block until a packet came, and a stopped task
            // could stay in the loop.
            task.socket.setSoTimeout(1000);
            // One packet object is reused for every read, writing into the task's buffer.
            DatagramPacket packet = new DatagramPacket(task.buffer, task.buffer.length);
            while (task.running.get()) {
                try {
                    task.socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // Only the first byte is compared. The mask turns the byte into 0..255 so it
                // compares as a number with the char key.
                if (packet.getLength() > 0 && (task.buffer[0] & 0xFF) == task.key) {
                    String device = packet.getAddress().getHostAddress();
                    if (task.debug) Log.d("AirKissTask", "LSNStub-WiFi-AirKiss device answered: " + device);
                    if (task.listener != null) task.listener.onMessage(device);
                    // Only one device is awaited per run, so the task is stopped as soon as one
                    // answers.
                    task.stop();
                }
                // receive shrinks the packet's length to the bytes it got, and restoring it keeps
                // the next read from being cut to that size.
                packet.setLength(task.buffer.length);
            }
        } catch (IOException e) {
            if (task.debug) Log.d("AirKissTask", "LSNStub-WiFi-AirKiss receive failed: " + e);
            task.stop();
        } finally {
            // Closing here also covers the error path and a normal end of the loop.
            if (task.socket != null) task.socket.close();
        }
    }
}
