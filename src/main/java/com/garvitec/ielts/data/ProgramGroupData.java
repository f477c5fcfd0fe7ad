/*
 * Decodes a list of program groups from a byte array. The data is a count, then for each group a
 * length followed by that many bytes, which are handed to VOProgramGroup.parseData. A selected
 * index picks the group that getCurrProgramGroup returns, and parsing and release leave the
 * selection unchanged.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Data of ProgramGroup. Exactly and only parse first <br> data of
 * ProgramGroup.
 * 
 * 
 */
public class ProgramGroupData implements DataModel {

    /**
     * The count as read from the data; after a full parse it equals the list size.
     */
    private int num;
    /** Program group list. */
    private ArrayList<VOProgramGroup> list;
    /** Select index. */
    private int select = 0;

    public ProgramGroupData() {

    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        if (list != null) {
            list.clear();
            list = null;
        }
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    /**
     * Parse data from byte array.
     * 
     * @param buffer
     * @throws IOException
     */
    public void parseData(byte[] buffer) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // Drops the old list; num is overwritten by the next read.
            release();
            num = dis.readInt();
            list = new ArrayList<VOProgramGroup>();
            if (num > 0) {
                for (int i = 0; i < num; ++i) {
                    VOProgramGroup vo = new VOProgramGroup();
                    // Each group is length-prefixed, and the check rejects a negative length or
                    // one past the bytes left before anything is allocated.
                    int len = dis.readInt();
                    if (len < 0 || len > bais.available()) {
                        throw new EOFException();
                    }
                    byte[] groupData = new byte[len];
                    dis.readFully(groupData);
                    // Each group's parse sees only its own slice of bytes, so it cannot read into
                    // the next group.
                    vo.parseData(groupData);
                    list.add(vo);
                }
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
     * Get VOProgramGroup at specific index.
     * 
     * @param index
     *            the index
     * @return VOProgramGroup, may be null
     */
    public VOProgramGroup getProgramGroupAt(int index) {
        // Returns null when no groups are held, for example after release or with a count of zero;
        // otherwise an index outside 0..num-1 throws IllegalArgumentException.
        if (list == null || list.size() == 0) {
            return null;
        }
        if (index < 0 || index >= num) {
            throw new IllegalArgumentException("index is out of range.");
        }

        return list.get(index);
    }

    public int getNum() {
        return num;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * This can throw if the selection is beyond the groups of a newer parse, since setSelect does
     * not check its range.
     */
    public VOProgramGroup getCurrProgramGroup() {
        return getProgramGroupAt(select);
    }
}
