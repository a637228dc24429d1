/*
 * Turns the SSID, password and key into a list of packet lengths with encode. It then broadcasts
 * one packet per length to port 10000, repeating the list until the task's running flag clears,
 * and stops the task if the socket fails. encode emits 200 leading codes, 80 magic codes, 80
 * prefix codes and 15 copies of the data sequences. crc8 supplies the checksums in the magic,
 * prefix and sequence headers.
 */
package com.calvoria.ha.webapp.scorpio.airkiss;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts the AirKiss codes while the task runs: the network is carried in the lengths of UDP
 * packets (leading code, magic code, prefix code, then the data sequences), repeated until stopped.
 */
final class AirKissSender implements Runnable {

    /**
     * AirKissReceiver binds this same port for answers.
     */
    static final int PORT = 10000;

    private final AirKissTask task;

    AirKissSender(AirKissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int[] codes = encode(task.config.getSsid(), task.config.getPassword(), task.key);
        // The buffer is never written, because only each packet's length carries a code. 1500
        // bytes covers the largest code, 0x100 | 0xFF = 511.
        byte[] payload = new byte[1500];
        DatagramSocket sender = null;
        try {
            sender = new DatagramSocket();
            sender.setBroadcast(true);
            InetAddress broadcast = InetAddress.getByName("255.255.255.255");
            while (task.running.get()) {
                // running is checked before every packet, so a stop takes effect mid-pass rather
                // than after the whole list.
                for (int i = 0; i < codes.length && task.running.get(); i++) {
                    sender.send(new DatagramPacket(payload, codes[i], broadcast, PORT));
                    AirKissTask.sleep(5);
                }
            }
        } catch (IOException e) {
            if (task.debug) Log.d("AirKissTask", "LSNStub-WiFi-AirKiss send failed: " + e);
            task.stop();
        } finally {
            if (sender != null) sender.close();
        }
    }

    static int[] encode(String ssid, String password, char key) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] ssidBytes = ssid.getBytes(utf8);
        byte[] pwdBytes = password.getBytes(utf8);
        List<Integer> codes = new ArrayList<>();
        // The leading code is 1, 2, 3, 4 repeated 50 times, giving 200 lengths.
        for (int i = 0; i < 50; i++) {
            for (int c = 1; c <= 4; c++) codes.add(c);
        }
        // The +1 counts the key byte that sits between the password and the SSID in the data.
        int length = ssidBytes.length + pwdBytes.length + 1;
        int ssidCrc = crc8(ssidBytes);
        // Each magic code carries a 4-bit value in its low nibble and its position in the high
        // nibble (0x00 to 0x30). The prefix codes use 0x40 to 0x70 the same way.
        int[] magic = {length >>> 4 & 0xF, 0x10 | length & 0xF, 0x20 | ssidCrc >>> 4 & 0xF, 0x30 | ssidCrc & 0xF};
        // A zero high nibble of the length is replaced by 0x08 so that code is never 0. Example:
        // SSID "home" with an 8-byte password gives length 4 + 8 + 1 = 13 = 0x0D, so magic starts
        // 0x08, 0x1D.
        if (magic[0] == 0) magic[0] = 0x08;
        // This checksum covers only the single byte of the password length, not the password
        // itself.
        int pwdCrc = crc8(new byte[]{(byte) pwdBytes.length});
        int[] prefix = {0x40 | pwdBytes.length >>> 4 & 0xF, 0x50 | pwdBytes.length & 0xF,
                0x60 | pwdCrc >>> 4 & 0xF, 0x70 | pwdCrc & 0xF};
        for (int i = 0; i < 20; i++) {
            for (int c : magic) codes.add(c);
        }
        for (int i = 0; i < 20; i++) {
            for (int c : prefix) codes.add(c);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The data order is password, then key, then SSID, which is what the length above counts.
        data.write(pwdBytes, 0, pwdBytes.length);
        data.write(key);
        data.write(ssidBytes, 0, ssidBytes.length);
        byte[] bytes = data.toByteArray();
        List<Integer> sequences = new ArrayList<>();
        // The data is split into chunks of at most 4 bytes. The example's 13 bytes give indexes 0
        // to 3, and the last chunk holds 1 byte.
        for (int index = 0; index * 4 < bytes.length; index++) {
            int end = Math.min(bytes.length, index * 4 + 4);
            // The extra first byte holds the index, so the chunk CRC covers the index as well as
            // the data.
            byte[] chunk = new byte[end - index * 4 + 1];
            chunk[0] = (byte) index;
            System.arraycopy(bytes, index * 4, chunk, 1, chunk.length - 1);
            // Each sequence is a CRC code (0x80 plus the CRC's low 7 bits), then 0x80 plus the
            // index, then each data byte as 0x100 plus the byte. Data codes (0x100 to 0x1FF)
            // therefore never equal a CRC code (0x80 to 0xFF).
            sequences.add(0x80 | crc8(chunk) & 0x7F);
            sequences.add(0x80 | index);
            for (int i = 1; i < chunk.length; i++) sequences.add(0x100 | chunk[i] & 0xFF);
        }
        // In the example, 3 full chunks of 6 codes plus 3 codes for the last chunk make 21 per
        // pass. 15 passes give 315, for 675 lengths in all.
        for (int i = 0; i < 15; i++) codes.addAll(sequences);
        int[] result = new int[codes.size()];
        for (int i = 0; i < result.length; i++) result[i] = codes.get(i);
        return result;
    }

    /** CRC-8/MAXIM (reflected polynomial 0x8C, initial value 0). */
    static int crc8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? crc >>> 1 ^ 0x8C : crc >>> 1;
        }
        return crc;
    }
}
