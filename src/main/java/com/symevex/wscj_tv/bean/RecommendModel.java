/*
 * Holds a row's key, name and selection state. The setter accepts any int, so the 0, 1, 2 meaning
 * is kept only by callers.
 */
package com.symevex.wscj_tv.bean;

/**
 * 推荐位 or date row: selectType 0 default, 1 focused, 2 clicked.
 */
public class RecommendModel {
    private String key;
    private String name;
    private int selectType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
