/*
 * Carries a list of TopicLabel entries, the nested type from TopicDetailsBean, and prints it
 * through toString without adding any logic.
 */
package com.ixnetra.xkxsns.bean;

import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicLabel;

import java.util.List;

public class ChooseLabel extends BaseBean {

  public List<TopicLabel> labelList;

  @Override
  public String toString() {
    return "ChooseLabel{" +
        "labelList=" + labelList +
        '}';
  }
}
