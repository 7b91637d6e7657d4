/*
 * Tag model with a name, a color string, a float sort key, an int id, a creation time and the
 * owning user id. Every field is reached through getters and setters that store values without
 * checking them.
 */
package com.melvetro.cdday.model;

import com.melvetro.cdday.keep.INoProguard;

/**
 *  标签 Model
 */
public class CategoryList implements INoProguard {
    /**
     * 标签 名字
     */
    private String categoryName;
    /**
     * 标签 颜色
     */
    private String categoryColor;
    /**
     * 标签排序
     */
    private float listSort;

    /**
     * 标签 id
     */
    private int categoryId;

    /**
     * 标签创建 时间
     */
    private long createTime;

    /**
     * 用户 id
     */
    private int userId = 0;

    /**
     * The color is kept as a String, and nothing here checks its format.
     */
    public String getCategoryColor() {
        return categoryColor;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Because the key is a float, a tag can be placed between keys 1 and 2 by giving it 1.5.
     */
    public float getListSort() {
        return listSort;
    }

    /**
     * Returns 0 until setUserId is called.
     */
    public int getUserId() {
        return userId;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setListSort(float listSort) {
        this.listSort = listSort;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
