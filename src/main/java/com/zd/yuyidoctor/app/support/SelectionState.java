/*
 * Holds an on/off flag and a selected index, where -1 stands for no selection. reset() puts both
 * back to their starting values, false and -1, in a single call.
 */
package com.zd.yuyidoctor.app.support;

public class SelectionState {
    private boolean enabled = false;
    private int position = -1;

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPosition() {
        return position;
    }

    public void reset() {
        enabled = false;
        position = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void notifyPosition(int position) {

    }
}
