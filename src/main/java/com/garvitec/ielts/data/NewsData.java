/*
 * Parses the news listing: a count followed by that many categories decoded back to back from one
 * stream. A count of 0 marks a failure, and a message is read instead. The select index chooses
 * the category returned by getCurrNewsCategory.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NewsData implements DataModel {

  // 新闻类列表
  private ArrayList<NewsCategory> array;
  // 新闻类数量
  private int num;
  // 失败情况下的反馈
  private String failFeedback;
  // 当前选中的新闻Category
  private int select = 0;

  @Override
  public void initial() {
  }

  @Override
  public void release() {
    if (array != null) {
      array.clear();
      array = null;
    }
    failFeedback = null;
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
      // On failure only the message is stored, and the category list stays null.
      if (num == 0) {
        failFeedback = dis.readUTF();
        return;
      }
      if (num < 0 || num > dis.available()) {
        throw new IOException("Invalid item count: " + num);
      }
      array = new ArrayList<NewsCategory>(num);
      // Each category reads its own items from the same stream, so categories must appear in order
      // with no length prefix; one short category breaks all later ones.
      for (int i = 0; i < num; i++) {
        NewsCategory nc = new NewsCategory();
        nc.parseData(dis);
        array.add(nc);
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

  public int getNum() {
    return num;
  }
  public String getFailFeedback() {
    return failFeedback;
  }

  public int getSelect() {
    return select;
  }

  public void setSelect(int select) {
    this.select = select;
  }

  public NewsCategory getNewsCategoryAt(int i) {
    // Null for an unloaded list or an index outside 0 to num-1, so getCurrNewsCategory returns
    // null when select is out of range.
    return (array == null || i < 0 || i >= num) ? null : array.get(i);

  }

  public NewsCategory getCurrNewsCategory() {
    return getNewsCategoryAt(select);
  }
}
