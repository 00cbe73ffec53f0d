/*
 * Marks an item of the level list with one of two integral row types, read by a multi-type adapter
 * through getItemType.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 等级
 */
public class LevelEntity implements MultiItemEntity {

    public static final int TYPE_INTEGRAL_LABEL = 0;
    public static final int TYPE_INTEGRAL_DATA = 1;


    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

}
