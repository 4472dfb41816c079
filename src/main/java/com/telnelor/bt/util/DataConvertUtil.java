/*
 * Converts between bytes and hex text, XORs a hex byte string into one checksum value, parses ints
 * and formats millisecond durations.
 */
package com.telnelor.bt.util;

import java.util.Locale;

public class DataConvertUtil {

    public static String toHex(byte buf[]) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xf0 and 0x0f drops sign extension, so {0x1A, (byte)0xF5} gives "1af5";
            // toHexLine gives "1a f5 " with a trailing space.
            strbuf.append(Character.forDigit((buf[i] & 0xf0) >> 4, 16));
            strbuf.append(Character.forDigit(buf[i] & 0x0f, 16));
        }
        return strbuf.toString();
    }

    public static String toHexLine(byte buf[]) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            strbuf.append(Character.forDigit((buf[i] & 0xf0) >> 4, 16));
            strbuf.append(Character.forDigit(buf[i] & 0x0f, 16));
            strbuf.append(" ");
        }
        return strbuf.toString();
    }
    /**
     * Hex->byte
     * String Hex
     * return byte
     */
    public static byte HexToByte(String inHex){
        // Parses the digits as an unsigned value and narrows it, so "ff" gives -1; non-hex text
        // throws NumberFormatException.
        return (byte)Integer.parseInt(inHex,16);
    }

    /**
     * Hex->byte[]
     * String Hex
     * return byte[]
     */
    public static byte[] HexToByteArr(String inHex)
    {
        byte[] result;
        int hexlen=inHex.length();
        if (isOdd(hexlen)==1)
        {
            //odd length: pad with a leading 0
            hexlen++;
            result=new byte[(hexlen/2)];
            // e.g. "abc" becomes "0abc" and yields {0x0a, (byte)0xbc}.
            inHex="0"+inHex;
        }else {
            result=new byte[(hexlen/2)];
        }
        int j=0;
        for (int i=0;i<hexlen;i+=2)
        {
            result[j]=HexToByte(inHex.substring(i,i+2));
            j++;
        }
        return result;
    }

    /**
     * XORs every byte and returns unpadded lowercase hex, e.g. "0102" gives "3" and "" gives "".
     * Each byte goes through Byte2Hex and back, so negative bytes count as 0 to 255.
     */
    public static String genXor(String hex){
        byte[] byteArray = HexToByteArr(hex);
        int temp = 0;

        if(byteArray.length > 0){
            for(int i = 0;i < byteArray.length;i++){
                temp ^= Integer.parseInt(DataConvertUtil.Byte2Hex(byteArray[i]), 16);
            }
            return Integer.toHexString(temp);
        }
        return "";
    }

    /**
     * byte Hex
     * return String
     */
    public static String Byte2Hex(Byte inByte){
        // For a negative Byte, %02x prints the unsigned value, so -1 gives "FF".
        return String.format("%02x", inByte).toUpperCase();
    }

    /**
     * Returns 0 for text that VerifyUtil reports as empty or not numeric.
     */
    public static int stringToInt(String str){
        if(VerifyUtil.isEmpty(str)){
            return 0;
        }

        if(VerifyUtil.isNum(str)){
            return Integer.parseInt(str);
        }

       return 0;
    }

    //returns 1 for odd values, 0 for even
    public static int isOdd(int j){
        return j&0x1;
    }

    /**
     * Lowercase hex string to bytes, null on invalid input
     */
    public static byte[] hexToBytes(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        // An odd length drops the final character, e.g. "abc" gives {(byte)0xab}; uppercase digits
        // are not in the lookup string and give null.
        int length = s.length() / 2;
        char[] hexChars = s.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int value1 = "0123456789abcdef".indexOf(hexChars[pos]);
            int value2 = "0123456789abcdef".indexOf(hexChars[pos + 1]);
            if (value1 == -1 || value2 == -1) {
                return null;
            }

            d[i] = (byte) ((value1 << 4) | value2);
        }
        return d;
    }

    public static String timeParse(long durationMs) {
        String parseTime;
        // Example: 3,725,000 ms is 3725 s, so h=1, m=2, s=5 and the result is "01:02:05"; 59,999
        // ms gives "00:59". Hours of 100 or more are printed without padding.
        long duration = durationMs / 1000;
        long h = duration / 3600;
        long m = (duration - h * 3600) / 60;
        long s = duration - h * 3600 - m * 60;
        if (durationMs <= 0) {
            parseTime = "00:00";
        } else if (h >= 100) {
            parseTime = String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else if (h > 0) {
            parseTime = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        } else {
            parseTime = String.format(Locale.US, "%02d:%02d", m, s);
        }
        return parseTime;
    }

}
