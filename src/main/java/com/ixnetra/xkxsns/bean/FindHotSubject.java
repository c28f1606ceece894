/*
 * Holds a typeList of HotSubject.HotSubjectData entries, sharing that Parcelable nested type with
 * HotSubject's types list.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class FindHotSubject extends BaseBean {

    public List<HotSubject.HotSubjectData> typeList;

    @Override
    public String toString() {
        return "HotSubject{" +
                "typeList=" + typeList +
                '}';
    }
}
