/*
 * Holds per-question feedback records for one test group and serialises them into a request. The
 * request starts with the status, user id, current program, category and unit ids taken from
 * Main's selections, and the group index. After two flags and testedCount come that many
 * length-prefixed feedback records. initFeedback must allocate the records before serialisation,
 * and testedCount must not exceed sum.
 */
package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;
import com.garvitec.ielts.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FeedbackGroupData implements DataModel {
  /**
   * Candidate values for status; serializeSelf writes only the low byte of status.
   */
  public static final byte FEEDBACK_FIRST_REQUEST = 2;
  public static final byte FEEDBACK_NORMAL = 3;
  public static final byte FEEDBACK_STATIC = 10;

  private VOFeedback[] feedbacks;
  private int status, testedCount, sum;
  // 是否为样卷
  private boolean isSample;

  private Main main;

  public FeedbackGroupData(Main main) {
    this.main = main;
    initial();
  }

  /**
   * Called from the constructor, so sum is 0 with an empty array and getFeedbackAt returns null
   * until initFeedback runs.
   */
  @Override
  public void initial() {
    isSample = false;
    testedCount = sum = 0;
    feedbacks = new VOFeedback[sum];
  }

  @Override
  public void release() {
  }

  @Override
  public void update(Data4Observer d4Observer, Object arg) {
  }

  public int getStatus() {
    return status;
  }

  public int getTestedCount() {
    return testedCount;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTestedCount(int testedCount) {
    this.testedCount = testedCount;
  }

  public int getSum() {
    return sum;
  }

  /**
   * Replaces all previous records with sum fresh VOFeedback objects; a sum of 0 leaves an empty
   * array.
   */
  public void initFeedback(int sum) {
    this.sum = sum;
    feedbacks = null;
    feedbacks = new VOFeedback[sum];
    for (int i = 0; i < feedbacks.length; i++) {
      feedbacks[i] = new VOFeedback();
    }
  }

  /**
   * Null while nothing is allocated; otherwise indexes outside 0 to sum-1 raise
   * IllegalArgumentException.
   */
  public VOFeedback getFeedbackAt(int index) {
    VOFeedback feedback;
    if (feedbacks == null || sum == 0) {
      feedback = null;
    } else if (index < 0 || index >= sum) {
      throw new IllegalArgumentException("Feedback index is outof range.");
    } else {
      feedback = feedbacks[index];
    }
    return feedback;
  }

  public byte[] serializeSelf() {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);
    byte[] data = null;
    // The three ids come from the current program group's selected program, the selected category
    // and that category's selected unit, so those selections must already be set before this call.
    try {
      // 选中Program
      VOProgram program = main.programGroupData.getCurrProgramGroup()
          .getCurrProgram();
      VOCategory category = main.categoryData.getCurrCategory();
      long programId = program.getId(), categoryId = category.getId(), unitId = category
          .getCurrUnit().getId();
      Log.d("IELTS", "feedback pIndex:"
          + main.programGroupData.getCurrProgramGroup().getSelect()
          + ", cIndex:" + main.categoryData.getSelect() + ", uIndex:"
          + category.getSelect());
      Log.d("IELTS", "feedback Id: pid:" + programId + ", cid:" + categoryId + ", uid:" + unitId);
      // Field order here is the request layout: status byte, user id, three longs, group index,
      // two booleans, count.
      dos.writeByte(status);
      dos.writeUTF(main.pData.uid);
      dos.writeLong(programId);
      dos.writeLong(categoryId);
      dos.writeLong(unitId);
      dos.writeInt(main.questionData.getGroupIndex());
      Log.d("IELTS", "isLast:"+main.questionData.isHasNext()+","+main.questionData.getGroupIndex());
      // This flag is always written as false; the logged isHasNext value does not reach the
      // output.
      dos.writeBoolean(false);
      dos.writeBoolean(isSample);
      dos.writeInt(testedCount);
      // Only the first testedCount records are sent, each as its byte length then its bytes; with
      // testedCount 2, two length and data pairs follow.
      for (int i = 0; i < testedCount; i++) {
        byte[] writeData = feedbacks[i].serializeSelf();
        dos.writeInt(writeData.length);
        dos.write(writeData);
      }
      data = bos.toByteArray();
    } catch (IOException e) {
      // On a write failure the error is printed and the method returns null.
      e.printStackTrace();
    } finally {
      try {
        if (dos != null)
          dos.close();
        if (bos != null)
          bos.close();
      } catch (Exception e2) {
      }
    }
    return data;
  }
}
