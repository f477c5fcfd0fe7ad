/*
 * Parses a category listing: an int status, and only for status 0 three purchase flags, a total, a
 * count, and that many length-prefixed blobs, each decoded by VOCategory.parseData. The select
 * index picks the category returned by getCurrCategory. FeedbackGroupData reads that category when
 * it builds its request.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CategoryData implements DataModel {
  private ArrayList<VOCategory> array;
  private int num, sum, select;
  private byte status;
  private boolean isBuy, ableBuy, isExpired;
  
  @Override
  public void initial() {
  }

  @Override
  public void release() {
    if (array != null) {
      array.clear();
      array = null;
    }

  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public void parseData(byte[] data) throws IOException {
    ByteArrayInputStream bis = new ByteArrayInputStream(data);
    DataInputStream dis = new DataInputStream(bis);

    try {
      release();
      // Read as an int and narrowed to a byte. A non-zero status reads nothing more, and since
      // release clears only the list, the flags, sum and num from the previous parse remain.
      status = (byte) dis.readInt();
      if (status == 0) {
        isBuy = dis.readBoolean();
        ableBuy = dis.readBoolean();
        isExpired = dis.readBoolean();
        sum = dis.readInt();
        num = dis.readInt();
        // A zero or negative count returns with the list null, so getCategoryAt then returns null
        // for every index.
        if (num <= 0) {
          return;
        }
        if (num > dis.available()) {
          throw new IOException("Invalid item count: " + num);
        }
        array = new ArrayList<VOCategory>(num);
        for (int i = 0; i < num; i++) {
          VOCategory category = new VOCategory();
          int len = dis.readInt();
          // Each blob is bounded by the bytes left, so a bad length fails here instead of
          // allocating a huge buffer.
          if (len < 0 || len > dis.available()) {
            throw new IOException("Invalid item length: " + len);
          }
          byte[] cData = new byte[len];
          // Because the source is an in-memory array and len is at most what remains, this single
          // read fills the whole buffer.
          dis.read(cData);
          category.parseData(cData);
          array.add(category);
        }
      }
    } catch (IOException e) {
      throw e;
    } finally {
      try {
        bis.close();
        dis.close();
      } catch (Exception e) {
      }

    }
  }

  public int getSum() {
    return sum;
  }

  public int getNum() {
    return num;
  }

  /**
   * Returns null when no list is loaded; otherwise the index is checked against num, which equals
   * the list size after a full parse.
   */
  public VOCategory getCategoryAt(int index) {
    VOCategory category;
    if (array == null || array.size() == 0) {
      category = null;
    } else if (index < 0 || index >= num) {
      throw new IllegalArgumentException("index is out of range Category.");
    } else {
      category = array.get(index);
    }
    return category;
  }

  public int getSelect() {
    return select;
  }

  public void setSelect(int select) {
    this.select = select;
  }

  public VOCategory getCurrCategory() {
    return getCategoryAt(select);
  }

}
