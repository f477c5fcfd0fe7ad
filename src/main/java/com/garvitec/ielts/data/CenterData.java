/*
 * Holds test-centre records parsed from a counted binary list. Each record is a long code followed
 * by name, address, phone and email strings, and these are stored in five parallel arrays indexed
 * together. A select field records the caller's chosen centre; this class never reads it or bounds
 * it.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class CenterData implements DataModel {
  private long centerCode[];
  private String centerName[];
  private String centerAddress[];
  private String centerTel[];
  private String centerEmail[];
  private int num = 0;
  private int select;

  @Override
  public void initial() {
  }

  @Override
  public void release() {
    centerCode = null;
    centerName = null;
    centerAddress = null;
    centerTel = null;
    centerEmail = null;
  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public void parseData(byte[] data) throws IOException {
    ByteArrayInputStream bis = new ByteArrayInputStream(data);
    DataInputStream dis = new DataInputStream(bis);

    try {
      release();
      // num is set before validation, so after a rejected count getNum reports that value while
      // every array is null.
      num = dis.readInt();
      if (num == 0) {
        return;
      }
      if (num < 0 || num > dis.available()) {
        throw new IOException("Invalid item count: " + num);
      }
      centerCode = new long[num];
      centerName = new String[num];
      centerAddress = new String[num];
      centerTel = new String[num];
      centerEmail = new String[num];
      for (int i = 0; i < num; i++) {
        // The per-record order is fixed: one long, then four UTF strings; a field out of order
        // shifts every later read.
        centerCode[i] = dis.readLong();
        centerName[i] = dis.readUTF();
        centerAddress[i] = dis.readUTF();
        centerTel[i] = dis.readUTF();
        centerEmail[i] = dis.readUTF();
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

  /**
   * -1 means nothing is loaded; once data exists the index is used unchecked.
   */
  public long getCenterCodeAt(int i) {
    return (centerCode != null) ? centerCode[i] : -1;
  }

  public String getCenterNameAt(int i) {
    return (centerName != null) ? centerName[i] : null;
  }

  public String getCenterAddressAt(int i) {
    return (centerAddress != null) ? centerAddress[i] : null;
  }

  public String getCenterTelAt(int i) {
    return (centerTel != null) ? centerTel[i] : null;
  }

  public String getCenterEmailAt(int i) {
    return (centerEmail != null) ? centerEmail[i] : null;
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

}
