/*
 * Holds countries parsed from a counted binary list of code, name, URL and icon file name. Each
 * icon name is turned into a lowercase key without its extension before it is stored. The four
 * parallel arrays share one index, and each getter returns -1 or null when nothing is loaded.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class CountryData implements DataModel {
  private long countryCode[];
  private String countryName[];
  private String countryUrl[];
  private String countryIconName[];
  private int num = 0;

  @Override
  public void initial() {
  }

  @Override
  public void release() {
    countryCode = null;
    countryName = null;
    countryUrl = null;
    countryIconName = null;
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
      // A zero count returns before this check; a negative count or one larger than the remaining
      // bytes is rejected here.
      if (num < 0 || num > dis.available()) {
        throw new IOException("Invalid item count: " + num);
      }
      countryCode = new long[num];
      countryName = new String[num];
      countryUrl = new String[num];
      countryIconName = new String[num];
      for (int i = 0; i < num; i++) {
        countryCode[i] = dis.readLong();
        countryName[i] = dis.readUTF();
        countryUrl[i] = dis.readUTF();
        // After reading, spaces, ampersands, parentheses, hyphens and apostrophes become
        // underscores and the last four characters are removed, so "Hong Kong.png" becomes
        // "hong_kong". A name shorter than four characters makes substring throw.
        countryIconName[i] = dis.readUTF();

        // 所有转换为小写和“—_”
        countryIconName[i] = countryIconName[i].toLowerCase()
            .replace(" ", "_").replace("&", "_").replace("(", "_")
            .replace(")", "_").replace("-", "_").replace("\'", "_");
        // 去掉末尾4个字符的扩展名
        countryIconName[i] = countryIconName[i].substring(0,
            countryIconName[i].length() - 4);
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
   * -1 when nothing is loaded; otherwise the index is not range-checked.
   */
  public long getCountryCodeAt(int i) {
    return (countryCode != null) ? countryCode[i] : -1;
  }

  public String getCountryNameAt(int i) {
    return (countryName != null) ? countryName[i] : null;
  }

  public String getCountryUrlAt(int i) {
    return (countryUrl != null) ? countryUrl[i] : null;
  }

  public String getIconNameAt(int i) {
    return (countryIconName != null) ? countryIconName[i] : null;
  }

  public int getNum() {
    return num;
  }
}
