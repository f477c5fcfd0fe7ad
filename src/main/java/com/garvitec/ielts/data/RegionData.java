/*
 * Decodes a region table from a byte array into three parallel arrays with one entry per region: a
 * long code, a name and an icon name. The getters index those arrays and return -1 or null while
 * nothing is parsed.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Region data.
 * 
 * 
 */
public class RegionData implements DataModel {

    /** Count. */
    private int num = 0;

    private long[] regionCode;

    private String[] regionName;

    private String[] regionIconName;

    public RegionData() {

    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        regionCode = null;
        regionName = null;
        regionIconName = null;
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    public void parseData(byte[] buffer) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bais);
        try {
            release();
            // A count of zero returns at once and leaves the arrays null after release, so the
            // getters report -1 or null.
            num = dis.readInt();
            if (num == 0)
                return;
            // Each entry needs at least eight code bytes plus two string length prefixes, so a
            // count above the bytes left cannot be valid; rejecting it prevents a large
            // allocation.
            if (num < 0 || num > bais.available()) {
                throw new EOFException();
            }
            regionCode = new long[num];
            regionName = new String[num];
            regionIconName = new String[num];
            for (int i = 0; i < num; ++i) {
                regionCode[i] = dis.readLong();
                regionName[i] = dis.readUTF();
                regionIconName[i] = dis.readUTF();
                // The icon name is lowercased and then loses its last four characters, so "UK.PNG"
                // becomes "uk"; a name shorter than four characters throws
                // StringIndexOutOfBoundsException.
                regionIconName[i] = regionIconName[i].toLowerCase();
                regionIconName[i] = regionIconName[i].substring(0,
                        regionIconName[i].length() - 4);
                Log.d("IELTS", regionCode[i] + ":" + regionName[i]
                        + ".icon:" + regionIconName[i]);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                bais.close();
                dis.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Get region code at specific index.
     * 
     * @param i
     *            the index
     * @return the code, -1 for error.
     */
    public long getRegionCodeAt(int i) {
        // i must lie within 0..num-1; no bounds check is made beyond the array's own.
        return regionCode == null ? -1 : regionCode[i];
    }

    public String getRegionNameAt(int i) {
        return regionName == null ? null : regionName[i];
    }

    public String getIconNameAt(int i) {
        return regionIconName == null ? null : regionIconName[i];
    }

    public int getNum() {
        return num;
    }
}
