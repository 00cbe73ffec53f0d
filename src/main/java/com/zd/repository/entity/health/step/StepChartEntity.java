/*
 * Pairs an int step count with a long addtime as one point of step data; both read 0 when never
 * set.
 */
package com.zd.repository.entity.health.step;

public class StepChartEntity {

    private int steps;
    private long addtime;

    public long getAddtime() {
        return addtime;
    }

    public int getSteps() {
        return steps;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
