/*
 * Checks and unpacks int arrays that hold byte values in a fixed layout. check tests two
 * modulo-256 sums; handle splits out flag bits and rebuilds values wider than a byte from a low
 * byte plus high bits packed into indices 19 to 21. clearData zeroes a buffer in place.
 */
package com.fenvivel.xkt.jkb.utils;

public class DataHandler {

    /**
     * Writes zero into every slot of the caller's own array and returns that same array, not a
     * copy.
     */
    public static int[] clearData(int[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
        return data;
    }

    public static float[] clearData(float[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
        return data;
    }

    /**
     * 校验：前17字节之和对256取余等于第18字节，第18到22字节之和对256取余等于第23字节
     */
    public static boolean check(int[] data) {
        // data needs at least 23 elements. Example: if indices 0 to 16 sum to 300, data[17] must
        // be 44 (300 % 256). The second sum starts at data[17], so it includes the first checksum
        // byte.
        boolean result = false;
        int high = 0;
        for (int i = 0; i <= 16; i++) {
            high = high + data[i];
        }
        int low = 0;
        for (int i = 17; i <= 21; i++) {
            low = low + data[i];
        }
        if (high % 256 == data[17] && low % 256 == data[22]) {
            result = true;
        }
        return result;
    }

    /**
     * 对数据处理的change
     */
    public static int[] handle(int[] src) {
        // src needs at least 22 elements because index 21 is read, and the result always has 21
        // slots.
        int[] change = new int[21];
        int num = 0;
        int second = 0;
        num = src[0] & 0x3F;
        second = (src[0] >> 7) & 0x01;
        change[0] = num;
        change[1] = second;
        num = src[1] & 0x1F;
        second = (src[1] >> 7) & 0x01;

        int third = (src[1] >> 6) & 0x01;
        change[2] = num;
        change[3] = second;
        change[4] = third;
        // Bit 5 of src[1] is a ninth bit for src[2]: src[2]=10 with that bit set gives 10 + 256 =
        // 266.
        change[5] = src[2] + ((src[1] >> 5) & 0x01) * 256;
        // src[19..21] carry the two high bits of each ecg value
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                // src[19], src[20] and src[21] each hold four 2-bit high parts, highest pair
                // first. Example: src[3]=16 and src[19]=0x80 give 16 + 2*256 = 528, so results
                // range 0 to 1023.
                change[6 + i] = src[3] + ((src[19] >> 6) & 0x03) * 256;
                change[6 + 4 + i] = src[7] + ((src[20] >> 6) & 0x03) * 256;
                change[6 + 8 + i] = src[11] + ((src[21] >> 6) & 0x03) * 256;

            } else if (i == 1) {
                change[6 + i] = src[4] + ((src[19] >> 4) & 0x03) * 256;
                change[6 + 4 + i] = src[8] + ((src[20] >> 4) & 0x03) * 256;
                change[6 + 8 + i] = src[12] + ((src[21] >> 4) & 0x03) * 256;

            } else if (i == 2) {
                change[6 + i] = src[5] + ((src[19] >> 2) & 0x03) * 256;
                change[6 + 4 + i] = src[9] + ((src[20] >> 2) & 0x03) * 256;
                change[6 + 8 + i] = src[13] + ((src[21] >> 2) & 0x03) * 256;

            } else if (i == 3) {
                change[6 + i] = src[6] + ((src[19] >> 0) & 0x03) * 256;
                change[6 + 4 + i] = src[10] + ((src[20] >> 0) & 0x03) * 256;
                change[6 + 8 + i] = src[14] + ((src[21] >> 0) & 0x03) * 256;

            }
        }
        // src[17] is the byte that check compares with the first sum, and it is not copied.
        change[18] = src[15];
        change[19] = src[16];
        change[20] = src[18];
        return change;
    }


}
