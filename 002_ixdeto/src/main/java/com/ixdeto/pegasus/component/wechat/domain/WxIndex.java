/*
 * Plain data holder for one home page index entry, filled field by field by a caller or mapper.
 * Every field is a nullable wrapper with a matching getter and setter. No setter checks or
 * converts its value, so nulls and any numbers pass straight through.
 */
package com.ixdeto.pegasus.component.wechat.domain;

import java.util.Date;

/**
 * An entry of the WeChat home page index: a titled image linking somewhere, of a type, in a sort order; content is the large column.
 */
public class WxIndex {
    private Long id;
    private String title;
    private String imageUrl;
    private String linkUrl;
    /**
     * WxIndexExample filters on this field through the index_type column. Being an Integer, it can
     * also be null.
     */
    private Integer indexType;
    /**
     * Wrapper type, so an entry may have no sort number at all.
     */
    private Integer sortNo;
    /**
     * Boolean, so null is a third state besides true and false. WxIndexExample filters on it
     * through the is_valid column.
     */
    private Boolean isValid;
    private Date createTime;
    private Date updateTime;
    /**
     * Kept apart from the short title and the URLs. Like them, it is stored as given.
     */
    private String content;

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

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
