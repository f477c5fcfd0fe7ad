/*
 * Holds a list of cities parsed from a counted binary list. Each record is a long code and a UTF
 * name, stored in two parallel arrays. The getters return -1 or null until a positive count has
 * been read.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class CityData implements DataModel {
  private long cityCode[];
  private String cityName[];
  private int num = 0;

  @Override
  public void initial() {
  }

  @Override
  public void release() {
    cityCode = null;
    cityName = null;
  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public void parseData(byte[] data) throws IOException {
    ByteArrayInputStream bis = new ByteArrayInputStream(data);
    DataInputStream dis = new DataInputStream(bis);

    try {
      release();
      num = dis.readInt();
      if (num == 0) {
        return;
      }
      // A count of zero returns earlier with the arrays null; negative counts and counts larger
      // than the remaining bytes are rejected.
      if (num < 0 || num > dis.available()) {
        throw new IOException("Invalid item count: " + num);
      }
      cityCode = new long[num];
      cityName = new String[num];
      for (int i = 0; i < num; i++) {
        cityCode[i] = dis.readLong();
        cityName[i] = dis.readUTF();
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
   * -1 marks the case where no cities are loaded; with data present, an index outside 0 to num-1
   * throws.
   */
  public long getCityCodeAt(int i) {
    return (cityCode != null) ? cityCode[i] : -1;
  }

  public String getCityNameAt(int i) {
    return (cityName != null) ? cityName[i] : null;
  }

  public int getNum() {
    return num;
  }
}
