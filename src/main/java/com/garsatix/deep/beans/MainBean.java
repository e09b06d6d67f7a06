/*
 * One row of the main list, whose type string selects either a text heading, set by the first
 * constructor, or a horizontal album list, set by the second.
 */
package com.garsatix.deep.beans;

import java.util.List;

public class MainBean {
    private final String type;
    private String text;
    private List<AlbumBean> list;

    public MainBean(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public MainBean(String type, List<AlbumBean> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public List<AlbumBean> getList() {
        return list;
    }
}
