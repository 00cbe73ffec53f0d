// Stand-in for MPAndroidChart 2.x Entry (one value at one x index), unserved library.
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
