/*
 * Decodes a binary authentication response into an AuthQuestion. It reads an int update type, then
 * a URL and message, a counted list of items (name, type and three int flags), or both, depending
 * on that type. A session string is read last for every type. The DataModel lifecycle methods are
 * empty, so callers use only deserialize and the public fields.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;

// 鉴权问题
public class AuthQuestion implements DataModel{
  /**
   * These values are compared with the int read first; any other value skips straight to the
   * session string, leaving url, message and all item arrays null.
   */
  public final static byte UPDATE_NONE = 0;
  public final static byte UPDATE_LINK = 1;
  public final static byte UPDATE_LINK_AND_ITEMS = 2;

  // 更新类型
  public int updateType;
  // 链接
  public String url;
  // 鉴权信息
  public String[] name;
  public String[] type;
  public int[] isOptional, isKey, isDisplay;
  // URL Attachment URL.
  public String urlAttachment;
  // 返回的信息
  public String message;

  @Override
  public void initial() {
  }

  @Override
  public void release() {
  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public static AuthQuestion deserialize(byte[] data) throws IOException {
    ByteArrayInputStream bis = new ByteArrayInputStream(data);
    java.io.DataInputStream dis = new java.io.DataInputStream(bis);
    AuthQuestion authQues = null;

    try {
      int updateType = dis.readInt();
      String url = null, message = null;
      String[] name = null;
      String[] type = null;
      int[] isOptional = null, isKey = null, isDisplay = null;
      // UPDATE_LINK carries no item list, so the five item arrays stay null for this type.
      if (updateType == UPDATE_LINK) {
        url = dis.readUTF();
        message = dis.readUTF();
      } else if (updateType == UPDATE_LINK_AND_ITEMS || updateType == UPDATE_NONE) {
        if (updateType == UPDATE_LINK_AND_ITEMS) {
          // 定向链接
          url = dis.readUTF();
          message = dis.readUTF();
        }

        // 鉴权信息分解
        int num = dis.readInt();
        // A count can never exceed the remaining bytes, since each item takes several bytes; this
        // rejects negative or oversized counts before five arrays of that size are allocated.
        if (num < 0 || num > dis.available()) {
          throw new IOException("Invalid item count: " + num);
        }
        name = new String[num];
        type = new String[num];
        isOptional = new int[num];
        isKey = new int[num];
        isDisplay = new int[num];

        for (int i = 0; i < num; i++) {

          name[i]= dis.readUTF();
          type[i]= dis.readUTF();
          isOptional[i]= dis.readInt();
          isKey[i]= dis.readInt();
          isDisplay[i]= dis.readInt();
        }
      }
      // Read for every type, so each response must end with this UTF string; the result is stored
      // with ";jsessionid=" in front.
      String urlAttachment = ";jsessionid=" + dis.readUTF();
      // The object is built only after every read succeeds, so a truncated stream throws and
      // yields no partly filled result.
      authQues = new AuthQuestion();
      authQues.updateType = updateType;
      authQues.url = url;
      authQues.name = name;
      authQues.type = type;
      authQues.isOptional = isOptional;
      authQues.isKey = isKey;
      authQues.isDisplay = isDisplay;
      authQues.urlAttachment = urlAttachment;
      authQues.message = message;
    } catch (IOException e) {
      throw e;
    } finally {
      try {
        bis.close();
        dis.close();
      } catch (Exception e) {
      }

    }
    return authQues;
  }
}
