/*
 * Supplies a two-type list adapter for level entries: rows whose item type is 0 inflate a label
 * layout and rows of type 1 inflate a data layout, with per-row binding left to convert.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.adapter.entity.LevelEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LevelAdapter extends BaseMultiItemQuickAdapter<LevelEntity, BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MM", Locale.CHINA);

    /**
     * Layouts are looked up by the value each LevelEntity returns as its item type, so those
     * values must stay 0 or 1.
     */
    public LevelAdapter(List<LevelEntity> data) {
        super(data);
        addItemType(0, R.layout.item_level_integral_label);
        addItemType(1, R.layout.item_level_integral_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelEntity item) {
        helper.getItemViewType();
    }
}
