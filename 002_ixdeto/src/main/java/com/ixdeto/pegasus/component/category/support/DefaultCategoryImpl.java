/*
 * Mutable bean holding a category's id, code, name and parent id; the setters fill it and the
 * Category getters read it back.
 */
package com.ixdeto.pegasus.component.category.support;

import com.ixdeto.pegasus.component.category.Category;

/**
 * A category as stored.
 */
public class DefaultCategoryImpl implements Category {
    private Long id;
    private String code;
    private String name;
    /**
     * Id of the parent category, the single link from which the category tree is built.
     */
    private Long parentId;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // Prints all four fields; string concatenation shows a null field as the text null.
        return "DefaultCategoryImpl [" + "id=" + id + ", " + "code=" + code + ", " + "name=" + name + ", " + "parentId=" + parentId + "]";
    }
}
