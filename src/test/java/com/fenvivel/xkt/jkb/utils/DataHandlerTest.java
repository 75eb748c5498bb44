package com.fenvivel.xkt.jkb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The meters' frame parsing the Bluetooth screens rest on: the two check sums, the reading type
 * and its nine-bit value, the ECG samples' two high bits.
 */
public class DataHandlerTest {

    /** A frame body with its check sums: bytes 0–16 summed into 17, bytes 17–21 into 22. */
    private static int[] body(int... head) {
        int[] data = new int[23];
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = 0; i <= 16; i++) {
            data[17] += data[i];
        }
        data[17] %= 256;
        data[22] = (data[17] + data[18] + data[19] + data[20] + data[21]) % 256;
        return data;
    }

    @Test
    public void aFrameIsTakenOnlyWhenBothCheckSumsHold() {
        int[] data = body(0, 9, 200, 250, 250);
        assertTrue(DataHandler.check(data));
        data[4] = 251;
        assertFalse(DataHandler.check(data));
        data = body(0, 9, 200);
        data[19] = 1;
        assertFalse(DataHandler.check(data));
    }

    @Test
    public void theTypeAndItsNinthBitAndTheEcgHighBitsAreDecoded() {
        // Type 9 with bit 5 of byte 1 set: 200 + 256.
        int[] change = DataHandler.handle(body(0x80, 9 | 0x20 | 0x40, 200));
        assertEquals(0, change[0]);
        assertEquals(1, change[1]);
        assertEquals(9, change[2]);
        assertEquals(1, change[4]);
        assertEquals(456, change[5]);

        int[] data = body(0, 0, 0, 10, 11, 12, 13, 20, 0, 0, 0, 30, 0, 0, 5, 7, 8);
        data[18] = 99;
        data[19] = 0b10_01_00_11;
        data[20] = 0b01_00_00_00;
        data[21] = 0b00_00_00_11;
        change = DataHandler.handle(data);
        assertEquals(10 + 2 * 256, change[6]);
        assertEquals(11 + 256, change[7]);
        assertEquals(12, change[8]);
        assertEquals(13 + 3 * 256, change[9]);
        assertEquals(20 + 256, change[10]);
        assertEquals(30, change[14]);
        assertEquals(5 + 3 * 256, change[17]);
        assertEquals(7, change[18]);
        assertEquals(8, change[19]);
        assertEquals(99, change[20]);
    }
}
