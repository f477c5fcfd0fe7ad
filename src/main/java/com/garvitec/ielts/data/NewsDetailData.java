/*
 * Holds one news article decoded from a byte array by parseData. The data is read with
 * DataInputStream as title, text and date strings, then a length-prefixed picture, then id and
 * help ints. The getters expose the fields from the latest parse, and isPic reports whether that
 * parse found a picture.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;
import com.garvitec.ielts.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * News detail Reponse data.
 * 
 * 
 */
public class NewsDetailData implements DataModel {

    private int id;
    private String title;
    private String text;
    private String date;
    private int help;
    private byte[] picData;
    private int picLength;

    public NewsDetailData() {

    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        // Drops the strings and zeroes the picture length, so isPic is false until a new parse
        // sets it; picData and the ints are left as they are.
        title = text = date = null;
        picLength = 0;
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    /**
     * Parse data from byte array.
     * 
     * @param buffer the buffer to be parsed.
     * @throws IOException 
     */
    public void parseData(byte[] buffer) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // Clears the previous article first, so any field not yet read when a parse fails is
            // null rather than left over from the previous article.
            release();
            this.title = dis.readUTF();
            this.text = dis.readUTF();
            this.date = dis.readUTF();
            // picLength is the byte length of the picture data that follows. The
            // field order is title, text, date, picture length, picture bytes, id, help.
            picLength = dis.readInt();
            Log.d("IELTS", "pic num:" + picLength);
            if (picLength > 0) {
                // The length is checked against the bytes left before allocating, so a length
                // larger than the buffer fails with EOFException instead of causing a large
                // allocation.
                if (picLength > bais.available()) {
                    throw new EOFException();
                }
                picData = new byte[picLength];
                dis.readFully(picData);
            }
            this.id = dis.readInt();
            this.help = dis.readInt();
            // This runs only after every field has been read, so the stored text is replaced by
            // its converted form as the last step.
            text = Util.carriageReturnsToSpaces(text);
        } catch (IOException e) {
            throw e;
        } finally {
            // Any exception from closing is swallowed, so it cannot replace an IOException thrown
            // by the parse.
            try {
                bais.close();
                dis.close();
            } catch (Exception e) {

            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getHelp() {
        return help;
    }

    public byte[] getPicData() {
        return picData;
    }

    public boolean isPic() {
        return picLength > 0;
    }

}
