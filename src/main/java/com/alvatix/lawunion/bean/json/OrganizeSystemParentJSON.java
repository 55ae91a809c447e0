/*
 * Describes one node of an organization tree, where each node holds its parent id, a title and
 * child nodes of the same type.
 */
package com.alvatix.lawunion.bean.json;

import java.util.List;

/**
 * 组织机构Json
 *
 */
public class OrganizeSystemParentJSON {
    private int parentId;
    private String title;
    /**
     * Child nodes nest recursively, so a tree of any depth maps onto this one class.
     */
    private List<OrganizeSystemParentJSON> rows;

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public List<OrganizeSystemParentJSON> getRows() {
        return rows;
    }
}
