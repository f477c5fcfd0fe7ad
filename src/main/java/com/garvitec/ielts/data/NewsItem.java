/*
 * Holds one entry of a news list, decoded by parseData from a stream that the caller supplies and
 * positions. The entry is read as title and date strings, a length-prefixed picture, then an id
 * int, and the caller's index is kept for getIndex. The stream is left open and positioned after
 * the entry, so the caller can parse the next entry from it.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * News item.
 * 
 * 
 */
public class NewsItem implements DataModel {

    private String title;
    private String date;
    private int id;
    private int picLength;
    private byte[] picData;
    private int index;

    public NewsItem() {

    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        // picLength is not reset here; parseData always reads a new one right after calling
        // release.
        title = date = null;
        picData = null;
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    /**
     * Parse data and bulid news item.
     * 
     * @param dis
     *            data to parse.
     * @param index
     *            index of this news.
     * @throws IOException
     */
    public void parseData(DataInputStream dis, int index) throws IOException {
        try {
            release();
            // Stored before any read, so the index is set even if the parse then fails.
            this.index = index;
            this.title = dis.readUTF();
            this.date = dis.readUTF();
            picLength = dis.readInt();
            if (picLength > 0) {
                // The stream length is unknown here, so the bytes are read in chunks instead of
                // allocating picLength bytes up front.
                picData = readBytes(dis, picLength);
            }
            this.id = dis.readInt();
            Log.d("IELTS", id + ":" + title + "--" + date + "--"
                    + "pic" + picLength);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Reads exactly len bytes in chunks of up to 8192, because read may return fewer bytes than
     * asked; with full reads, len 20000 takes 8192, 8192 and then 3616. If the stream ends before
     * len bytes, EOFException is thrown. For len of zero or less the loop does not run and an
     * empty array is returned.
     */
    private static byte[] readBytes(DataInputStream dis, int len)
            throws IOException {
        // The initial capacity is capped, so a large declared length does not allocate a large
        // buffer before any bytes arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len,
                8192));
        byte[] chunk = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            int n = dis.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public boolean isPic() {
        return picLength > 0;
    }

    public byte[] getPicData() {
        return picData;
    }

    public int getIndex() {
        return index;
    }

}
