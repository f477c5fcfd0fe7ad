/*
 * Holds blog posts parsed from a counted binary list of date, title and text triples, plus a
 * 0-based selection cursor. nextBlog and previousBlog move the cursor only within 0 to num-1.
 * Until parseData has read a positive count, the text getters return null.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.IOException;

public class BlogData implements DataModel {

  private String[] date;
  private String[] title;
  private String[] text;

  // blog数量
  private int num;
  // 当前选中的Blog,目前从0开始
  private int select;

  @Override
  public void initial() {
    date = title = text = null;
  }

  @Override
  public void release() {
    date = title = text = null;
  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public void parseData(byte[] data) throws IOException {
    java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(data);
    java.io.DataInputStream dis = new java.io.DataInputStream(bis);

    try {
      // release() drops the previous arrays, so a count of 0 leaves no posts.
      release();
      num = dis.readInt();
      if (num == 0) {
        return;
      }
      // num is assigned before this check, so after a rejected count num keeps the bad value while
      // the arrays stay null.
      if (num < 0 || num > dis.available()) {
        throw new IOException("Invalid item count: " + num);
      }
      date= new String[num];
      title = new String[num];
      text= new String[num];
      for (int i = 0; i < num; i++) {
        date[i] = dis.readUTF();
        title[i] = dis.readUTF();
        text[i] = dis.readUTF();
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
   * The index is not checked, so once data is loaded an index outside 0 to num-1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public String getBlogDateAt(int i) {
    return date == null ? null : date[i];
  }
  
  public String getBlogTitleAt(int i) {
    
    return title == null ? null : title[i];
  }
  
  public String getBlogAt(int i) {
    
    return text == null ? null : text[i];
  }

  public int getNum() {
    return num;
  }

  public int getSelect() {
    return select;
  }

  /**
   * Not clamped, and parseData never resets it, so a selection can point past a shorter newly
   * loaded list.
   */
  public void setSelect(int select) {
    this.select = select;
  }

  public boolean isTop() {
    // Selection is 0-based. With num 0, isBottom() is also true, so neither move changes select.
    return (select <= 0);
  }

  public boolean isBottom() {
    return (select >= (num - 1));
  }

  /**
   * With num 3 and select 2, isBottom is true and this returns false; from select 1 it moves to 2
   * and returns true.
   */
  public boolean nextBlog() {
    if (isBottom()) {
      return false;
    } else {
      select++;
      return true;
    }
  }

  public boolean previousBlog() {
    if (isTop()) {
      return false;
    } else {
      select--;
      return true;
    }
  }
}
