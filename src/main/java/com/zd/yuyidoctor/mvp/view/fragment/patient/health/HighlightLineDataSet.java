package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Each entry's value goes through the checker to pick Color.RED. All other behaviour is inherited.
 */
public class HighlightLineDataSet extends LineDataSet {

    AbnormalChecker checker;

    public HighlightLineDataSet(List<Entry> yVals, String label, AbnormalChecker checker) {
        super(yVals, label);
        this.checker = checker;
    }

    private boolean isValueAbnormal(int index) {
        // The index must be valid for getYVals(). The checker sees the value already stored in the
        // entry, so it gets normalized values if normalizeValues ran first.
        return checker.isAbnormal(getYVals().get(index).getVal());
    }

    @Override
    public int getColor(int index) {
        return super.getColor(index);
    }

    @Override
    public int getCircleColor(int index) {
        if (isValueAbnormal(index)) {
            return Color.RED;
        }
        return super.getCircleColor(index);
    }

    public interface AbnormalChecker {
        boolean isAbnormal(float value);
    }
}
