/*
 * Reads one news category from a stream shared with its caller: an int id, a title, a count, then
 * that many NewsItems. Each NewsItem parses itself from the same stream and gets its position. The
 * stream is not closed here; NewsData owns it. A 0-based cursor moves between items the same way
 * as in BlogData.
 */
package com.garvitec.ielts.data;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NewsCategory implements DataModel {
  // 类标题
  private String title;
  // 类下新闻
  private ArrayList<NewsItem> array;
  // 新闻类id
  private int id;
  // 新闻类下新闻数量
  private int num;
  // 当前选中的News
  private int select;
  

  @Override
  public void initial() {
  }

  @Override
  public void release() {
    title = null;
    if (array != null) {
      array.clear();
      array = null;
    }
  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public void parseData(DataInputStream dis) throws IOException {
    try {
      release();
      id= dis.readInt();
      title = dis.readUTF();
      num = dis.readInt();
      // Unlike the top-level parsers, a count of 0 passes and gives an empty list, and the stream
      // is left just after the header.
      if (num < 0 || num > dis.available()) {
        throw new IOException("Invalid item count: " + num);
      }
      array = new ArrayList<NewsItem>(num);
      for (int i = 0; i < num; i++) {
        NewsItem currNI = new NewsItem();
        currNI.parseData(dis, i);
        array.add(currNI);
      }
    } catch (IOException e) {
      throw e;
    }
  }

  public String getTitle() {
    return title;
  }

  public int getId() {
    return id;
  }
  public int getNum() {
    return num;
  }

  /**
   * Returns null rather than throwing for an unloaded list or an index outside 0 to num-1.
   */
  public NewsItem getNewsItemAt(int i) {
    return (array == null || i < 0 || i >= num) ? null : array.get(i);

  }

  public int getSelect() {
    return select;
  }

  public void setSelect(int select) {
    this.select = select;
  }
  public boolean nextNews() {
		if (isBottom()) {
			return false;
		} else {
			select++;
			return true;
		}
	}

	public boolean previousNews() {
		if (isTop()) {
			return false;
		} else {
			select--;
			return true;
		}
	}

	public boolean isTop() {
		return (select <= 0);
	}

	/**
	 * With num 0 both isTop and isBottom hold, so neither move changes select.
	 */
	public boolean isBottom() {
		return (select >= (num - 1));
	}
	
}
