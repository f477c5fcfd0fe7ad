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
    private byte[] data;
    private int picNum;

    public NewsDetailData() {

    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        title = text = date = null;
        picNum = 0;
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
            // Clears the previous strings and picture length first, so a parse that fails partway
            // does not leave the last item's text mixed with the new one.
            release();
            this.title = dis.readUTF();
            this.text = dis.readUTF();
            this.date = dis.readUTF();
            // Despite the name, this is the byte length of the picture data that follows. The
            // field order is title, text, date, picture length, picture bytes, id, help.
            picNum = dis.readInt();
            Log.d("IELTS", "pic num:" + picNum);
            if (picNum > 0) {
                // Rejects a length larger than the bytes left in the buffer before allocating, so
                // a corrupt length throws EOFException instead of allocating a huge array.
                if (picNum > bais.available()) {
                    throw new EOFException();
                }
                data = new byte[picNum];
                dis.readFully(data);
            }
            this.id = dis.readInt();
            this.help = dis.readInt();
            text = Util.filtrateNewString(text);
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

    public byte[] getData() {
        return data;
    }

    public boolean isPic() {
        return picNum > 0;
    }

}
