package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import android.graphics.Color;

import b.d.a.a.d.h_2;
import b.d.a.a.d.j;

import java.util.List;

/**
 * Each entry's value goes through the checker to pick Color.RED. All other behaviour is inherited.
 */
public class HighlightLineDataSet extends j {

    AbnormalChecker checker;

    public HighlightLineDataSet(List<h_2> yVals, String label, AbnormalChecker checker) {
        super(yVals, label);
        this.checker = checker;
    }

    private boolean isValueAbnormal(int index) {
        // The index must be valid for m(). The checker sees the value already stored in the entry,
        // so it gets normalized values if normalizeValues ran first.
        return checker.isAbnormal(m().get(index).a());
    }

    @Override
    public int a(int index) {
        return super.a(index);
    }

    @Override
    public int i(int index) {
        if (isValueAbnormal(index)) {
            return Color.RED;
        }
        return super.i(index);
    }

    public interface AbnormalChecker {
        boolean isAbnormal(float value);
    }
}
