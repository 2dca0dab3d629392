/*
 * Turns raw instrument bytes and hex text into display strings and numbers. Date and time fields
 * become zero-padded text, and a two-byte log interval becomes a label by way of
 * convertPairsToInt. convertPairsToInt and convertFoursToFloats reorder their bytes before reading
 * them through ByteBuffer.
 */
package de.pridaria.simple_usb_terminal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Utility functions to help with specific needs of the instrument
 */

public class Utilities{

    static String sortDate(byte year, byte month, byte day) {
        String DateSorted;
        DateSorted = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day);
        // Pads each field to two digits. For example, 5, 3, 7 gives "5/3/7", then "05/3/7", then
        // "05/03/7", and finally "05/03/07". sortTime pads in the same way.
        if (DateSorted.substring(1, 2).equals("/")) {
            DateSorted = "0" + DateSorted;
        }
        if ((DateSorted.substring(4, 5).equals("/"))) {
            DateSorted = DateSorted.substring(0, 3) + "0" + DateSorted.substring(3, DateSorted.length());
        }
        if (DateSorted.length() == 7) {
            DateSorted = DateSorted.substring(0, 6) + "0" + DateSorted.substring(6, 7);
        }
        return DateSorted;
    }

    static String sortTime(byte Hour, byte Min, byte Sec) {
        String TimeSorted;
        TimeSorted = String.valueOf(Hour) + ":" + String.valueOf(Min) + ":" + String.valueOf(Sec);
        if (TimeSorted.substring(1, 2).equals(":")) {
            TimeSorted = "0" + TimeSorted;
        }
        if ((TimeSorted.substring(4, 5).equals(":"))) {
            TimeSorted = TimeSorted.substring(0, 3) + "0" + TimeSorted.substring(3, TimeSorted.length());
        }
        if (TimeSorted.length() == 7) {
            TimeSorted = TimeSorted.substring(0, 6) + "0" + TimeSorted.substring(6, 7);
        }
        return TimeSorted;
    }

    /**
     * The arguments are passed so that lower becomes the high byte. For example, upper 0x0A with
     * lower 0 gives 10, which maps to "10 s". Any value without a label gives "error".
     */
    static String sortLogRate(byte upper, byte lower) {
        int pass = convertPairsToInt(upper, lower);
        if (pass == 0){
            return "Log Off";
        }else if (pass == 10){
            return "10 s";
        }else if(pass == 20){
            return "20 s";
        }else if(pass == 30){
            return "30 s";
        }else if (pass == 60){
            return "1 Min";
        }else if (pass == 120){
            return "2 Mins";
        }else if (pass == 300){
            return "5 Mins";
        }else if (pass == 600){
            return "10 Mins";
        }else if (pass == 1800){
            return "30 Mins";
        }else if (pass == 3600){
            return "1 Hour";
        }else if(pass == 7200) {
            return "2 Hours";
        }else{
            return "error";
        }
    }

    static String getSensorType(int index){
        String[] Sensor_Types = {"", "Slide Wire", "mV", "Thermocouple", "RTD", "mA", "Voltage", "RH", "Sensor Type", "Sensor Type"};
        // Indexes outside 0 to 9 throw ArrayIndexOutOfBoundsException.
        return Sensor_Types[index];
    }

    static String sortTrip(String a){
        if(a.equals("1")){ return "ON";
        }else{
            return "OFF";
        }
    }

    /**
     * Each two characters form one byte, high nibble first, so "1AFF" gives 0x1A and 0xFF. With an
     * odd length, charAt(i + 1) throws.
     */
    static byte[] hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            int j = Character.digit(s.charAt(i), 16) << 4;
            j = j + Character.digit(s.charAt(i + 1), 16);
            b[i / 2] = (byte) j;
        }
        return b;
    }

    static Float getLongitudeFromPayload() {//todo retrieve GPS
        return 0.0f;
    }
    static Float getLatitudeFromPayload() {
        return 0.0f;
    }
    /**
     * The bytes are read as a big-endian signed short with higherpair high. For example, lowerpair
     * 0x2C with higherpair 0x01 gives 300. Results from 0x8000 up are negative.
     */
    static int convertPairsToInt(byte lowerpair, byte higherpair){
        byte[] array = {higherpair,lowerpair};//reversed
        ByteBuffer bb = ByteBuffer.wrap(array);
        int r = bb.getShort();
        return r;
    }
    static Float convertFoursToFloats(byte b1, byte b2, byte b3, byte b4){
        // Read little-endian, the bits run b2 b1 b4 b3 from high to low. For example, b1 0x80, b2
        // 0x3F, b3 0 and b4 0 give 1.0f.
        byte[] array = {b3,b4,b1,b2};//backwards
        ByteBuffer buf = ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN);
        float r1 = buf.getFloat();
        return r1;
    }
    static String convertHexToString_no_null(String hex){

        StringBuilder sb = new StringBuilder();
        // Decodes each hex pair as one char, so "41004200" gives "AB". A trailing odd character is
        // skipped.
        for( int i=0; i<hex.length()-1; i+=2 ){
            //grab the hex in pairs and convert to int to char
            String subhex = hex.substring(i, i+2);
            int decimal = Integer.parseInt(subhex, 16);
            if(! (decimal == 0)) sb.append((char)decimal);
        }

        return sb.toString();
    }


}
