/*
 * Holds answer statistics that parseData reads from a stream the caller owns: total and right
 * counts, three rates sent as strings, then a count. The rates are also converted to floats in
 * rateData, which is shown with the labels from getRateInfo. The type is not read from the stream
 * and is set only through setType.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Statics data object.
 * 
 * 
 */
public class StaticData implements DataModel {

    private final String[] RATE_INFO = new String[] { "Best", "You", "Average" };
    private String rate;
    private int total;
    private int right;
    private int count;
    private String topRate;
    private String averageRate;
    /** 0 : best, 1 : average, 2 : you. */
    private float[] rateData = new float[3];
    private byte type;
    
    public static final byte TYPE_MULTIPLE_CHOICE = 1;
    public static final byte TYPE_BLANK = 2;
    public static final byte TYPE_MATCH = 3;

    public StaticData() {

    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        // Only the strings are cleared; the counts and rateData keep their values until the next
        // parse.
        averageRate = topRate = rate = null;
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    /**
     * Parse data.
     * 
     * @param dis
     * @throws IOException
     */
    public void parseData(DataInputStream dis) throws IOException {
        try {
            release();
            total = dis.readInt();
            right = dis.readInt();
            rate = dis.readUTF();
            topRate = dis.readUTF();
            averageRate = dis.readUTF();
            count = dis.readInt();
            // The strings go to fixed slots: your rate to 2, the top rate to 0 and the average to
            // 1. A string that is not a number throws NumberFormatException, which the IOException
            // handler does not catch.
            rateData[2] = Float.valueOf(rate);
            rateData[0] = Float.valueOf(topRate);
            rateData[1] = Float.valueOf(averageRate);
            Log.d("IELTS", "static:" + total + "-" + right + ",rate="
                    + rate + ",topRate=" + topRate + ",aver=" + averageRate);
        } catch (IOException e) {
            throw e;
        }
    }

    public float[] getRateData() {
        return rateData;
    }

    public String[] getRateInfo() {
        return RATE_INFO;
    }

    public int getRight() {
        return right;
    }

    public int getTotal() {
        return total;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }
    
}
