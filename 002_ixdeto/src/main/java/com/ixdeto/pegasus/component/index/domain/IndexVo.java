/*
 * Mutable bean for an index entry: title, image and link strings, a type and a sort number, with a
 * toString that lists them all.
 */
package com.ixdeto.pegasus.component.index.domain;

/**
 * An index entry as a list shows it, and the filter of that list: a null field does not filter.
 */
public class IndexVo {
    private Long id;
    private String title;
    private String imageUrl;
    private String linkUrl;
    /**
     * Kind of entry as a plain Integer; null leaves it out of the filter.
     */
    private Integer indexType;
    /**
     * Sort position; this class sets no order itself, so whatever sorts the list decides the
     * direction.
     */
    private Integer sortNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getIndexType() {
        return indexType;
    }

    public void setIndexType(Integer indexType) {
        this.indexType = indexType;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public String toString() {
        // Builds one line with all six fields; any unset field shows as null.
        return "IndexVo [" + "id=" + id + ", " + "title=" + title + ", " + "imageUrl=" + imageUrl + ", " + "linkUrl=" + linkUrl + ", " + "indexType=" + indexType + ", " + "sortNo=" + sortNo + "]";
    }
}
