package com.lorrelix.customskin.ai.record;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the AI records: a task's title row (type 1) or one of its pictures (type 0). */
public class AiRecordInfo implements MultiItemEntity {
    public final int itemType;
    public String title;
    public String time;
    /** The picture's local file (type 0). */
    public String imagePath;
    public boolean isAiSkin;
    public String styleId;
    public String taskId;

    public AiRecordInfo(int itemType, String taskId, String styleId) {
        this.itemType = itemType;
        this.taskId = taskId;
        this.styleId = styleId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
