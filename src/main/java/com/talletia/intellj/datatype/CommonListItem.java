/*
 * Pairs a name string with a tag object of any type to form the row type that CommonListAdapter
 * holds; both fields stay null under the no-argument constructor, and both can be changed through
 * setters.
 */
package com.talletia.intellj.datatype;

public class CommonListItem {
    private Object tag;

    private String refName;

    public CommonListItem() {

    }

    public CommonListItem(String refName) {
        this.refName = refName;
    }

    public CommonListItem(String refName, Object tag) {
        this.refName = refName;
        this.tag = tag;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
