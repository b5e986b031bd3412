/*
 * Holds an index, a code and a content string set by its only constructor and changeable by
 * setters. Because it is Serializable without a serialVersionUID, its stream version is computed
 * from the class shape.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public class YlbZtjTowWayEntity implements Serializable {

    /**
     * These empty-string defaults are overwritten by the constructor, so passing null leaves the
     * field null.
     */
    private String mTowCode 	= "";
    private String mTowContent  = "";
    private int mTowIndex 		;

    public YlbZtjTowWayEntity(int mTowIndex, String mTowCode, String mTowContent) {
        this.mTowIndex = mTowIndex;
        this.mTowCode = mTowCode;
        this.mTowContent = mTowContent;
    }

    public String getTowCode() {
        return mTowCode;
    }

    public String getTowContent() {
        return mTowContent;
    }

    public int getTowIndex() {
        return mTowIndex;
    }

    public void setTowCode(String mTowCode) {
        this.mTowCode = mTowCode;
    }

    public void setTowContent(String mTowContent) {
        this.mTowContent = mTowContent;
    }

    public void setTowIndex(int mTowIndex) {
        this.mTowIndex = mTowIndex;
    }
}
