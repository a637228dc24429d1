/*
 * Computes both packet sequences once, in the constructor, where every value travels only as a
 * packet's length. Header fields and data bytes each become a DataCode of six bytes holding a CRC
 * and an index. Each code yields three lengths, and packets() turns the lengths into zero-filled
 * arrays. The getters hand back these same arrays on every call.
 */
package com.calvoria.ha.webapp.scorpio.esptouch.task;

import java.util.ArrayList;
import java.util.List;

/**
 * ESP-Touch codes: the guide code (packet lengths 515..512) and the data codes, which carry the
 * network, the phone's address and the access point's BSSID in the lengths of UDP packets.
 */
public final class EsptouchGenerator implements IEsptouchGenerator {

    private static final int EXTRA_LEN = 40;
    private static final int EXTRA_HEAD_LEN = 5;

    private final byte[][] guideCodes;
    private final byte[][] dataCodes;

    public EsptouchGenerator(byte[] ssid, byte[] bssid, byte[] password, byte[] ip, boolean ssidHidden) {
        guideCodes = packets(new int[]{515, 514, 513, 512});
        // Counts the five header slots plus every IP, password and SSID byte, including the SSID
        // bytes that are not sent when ssidHidden is false.
        int totalLen = EXTRA_HEAD_LEN + ip.length + password.length + ssid.length;
        int ssidCrc = crc8(ssid);
        int bssidCrc = crc8(bssid);
        List<DataCode> codes = new ArrayList<>();
        codes.add(new DataCode(totalLen, 0));
        codes.add(new DataCode(password.length, 1));
        codes.add(new DataCode(ssidCrc, 2));
        codes.add(new DataCode(bssidCrc, 3));
        int totalXor = totalLen ^ password.length ^ ssidCrc ^ bssidCrc;
        int index = EXTRA_HEAD_LEN;
        for (byte b : ip) {
            totalXor ^= b & 0xFF;
            codes.add(new DataCode(b & 0xFF, index++));
        }
        for (byte b : password) {
            totalXor ^= b & 0xFF;
            codes.add(new DataCode(b & 0xFF, index++));
        }
        for (byte b : ssid) {
            totalXor ^= b & 0xFF;
            if (ssidHidden) codes.add(new DataCode(b & 0xFF, index++));
        }
        // The XOR covers the four header values and every data byte, SSID included. It goes in as
        // index 4 only now, after the loops, at list position 4.
        codes.add(4, new DataCode(totalXor, 4));
        int insertAt = EXTRA_HEAD_LEN;
        // Each BSSID byte goes at list position 5, 9, 13 and so on, so three data codes follow
        // each one; positions past the end are appended instead.
        for (int i = 0; i < bssid.length; i++) {
            DataCode code = new DataCode(bssid[i] & 0xFF, totalLen + i);
            if (insertAt >= codes.size()) codes.add(code);
            else codes.add(insertAt, code);
            insertAt += 4;
        }
        int[] lengths = new int[codes.size() * 3];
        for (int i = 0; i < codes.size(); i++) {
            byte[] bytes = codes.get(i).bytes;
            for (int j = 0; j < 3; j++) {
                // Bytes 0–1, 2–3 and 4–5 are each read as a big-endian number plus 40, so bytes
                // {0x00, 0x41, 0x01, 0x05, 0x00, 0x2B} give lengths 105, 301 and 83.
                lengths[i * 3 + j] = ((bytes[j * 2] & 0xFF) << 8 | bytes[j * 2 + 1] & 0xFF) + EXTRA_LEN;
            }
        }
        dataCodes = packets(lengths);
    }

    @Override
    public byte[][] getGuideCodes() {
        return guideCodes;
    }

    @Override
    public byte[][] getDataCodes() {
        return dataCodes;
    }

    private static byte[][] packets(int[] lengths) {
        byte[][] packets = new byte[lengths.length][];
        for (int i = 0; i < lengths.length; i++) packets[i] = new byte[lengths[i]];
        return packets;
    }

    /** CRC-8/MAXIM (reflected polynomial 0x8C, initial value 0). */
    static int crc8(byte... bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? crc >>> 1 ^ 0x8C : crc >>> 1;
        }
        return crc;
    }

    /** One byte of the data and its position, with a CRC over both, as six code bytes. */
    static final class DataCode implements ICodeData {
        final byte[] bytes;

        DataCode(int data, int index) {
            int crc = crc8((byte) data, (byte) index);
            // Only the low eight bits of data and index are encoded. Byte 1 puts the CRC's high
            // nibble over data's high nibble and byte 5 does the same with the low nibbles, so CRC
            // 0xAB and data 0x41 give 0xA4 and 0xB1.
            bytes = new byte[]{0x00, (byte) ((crc & 0xF0) | data >>> 4 & 0x0F), 0x01, (byte) index,
                    0x00, (byte) ((crc & 0x0F) << 4 | data & 0x0F)};
        }
    }
}
