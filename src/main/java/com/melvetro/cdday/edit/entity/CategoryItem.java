/*
 * Mutable record for one category. It holds a name, an icon resource id, a count, an order and a
 * creation time. It has two identifiers, an int kept in buldInId and a String categoryId, plus a
 * hasChanged flag. The constructor used sets the flag's starting value.
 */
package com.melvetro.cdday.edit.entity;

import com.melvetro.cdday.keep.INoProguard;

public class CategoryItem implements INoProguard {
    public static int ID_NULL = -1;

    private String name;
    private int iconId;
    private int num;
    private int buldInId;
    private int order;
    private boolean hasChanged;
    private String categoryId;
    private long createAt;

    /**
     * Stores id in buldInId. hasChanged stays false and order stays 0.
     */
    public CategoryItem(int id, String categoryId, String name, int iconId, int num, long createAt) {
        this.name = name;
        this.categoryId = categoryId;
        this.iconId = iconId;
        this.num = num;
        this.buldInId = id;
        this.createAt = createAt;
    }

    /**
     * The String id goes to categoryId and hasChanged starts true, while buldInId and order stay
     * 0. For example, new CategoryItem("a", "Work", icon, 3, t) gives isHasChanged() true and
     * getBuldInId() 0.
     */
    public CategoryItem(String id, String name, int iconId, int num,long createAt) {
        this.name = name;
        this.iconId = iconId;
        this.num = num;
        this.categoryId = id;
        this.createAt = createAt;
        this.hasChanged = true;
    }

    public int getBuldInId() {
        return buldInId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getOrder() {
        return order;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    /**
     * Setters that return this can be chained. setIconId, setName and setNum return void, so they
     * end a chain.
     */
    public CategoryItem setBuldInId(int id) {
        buldInId = id;
        return this;
    }

    public CategoryItem setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public CategoryItem setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public CategoryItem setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
        return this;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public CategoryItem setOrder(int order) {
        this.order = order;
        return this;
    }
}
