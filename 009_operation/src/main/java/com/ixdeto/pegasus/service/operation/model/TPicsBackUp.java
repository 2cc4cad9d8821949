/*
 * Holds one picture backup record for a product code: the picList, picThumb and picDetailMul
 * strings, an Integer id and a creation time. Every setter stores its value as given, with no
 * trimming, unlike most setters in the other model classes. It implements Serializable, and its
 * toString lists every field for logging or debugging output.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TPicsBackUp implements Serializable {

	private Integer id;

    private String productCode;

    private String picList;

    private String picThumb;

    private Date createAt;

    private String picDetailMul;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public String getPicThumb() {
        return picThumb;
    }

    public void setPicThumb(String picThumb) {
        this.picThumb = picThumb;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public String getPicDetailMul() {
        return picDetailMul;
    }

    public void setPicDetailMul(String picDetailMul) {
        this.picDetailMul = picDetailMul;
    }

    /**
     * Builds the text with commons-lang ToStringBuilder in its default style. The output is the
     * class name and identity hash, followed by all six fields by name in declaration order inside
     * brackets. Null fields are printed as <null>.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
        	.append("id", id)
        	.append("productCode", productCode)
        	.append("picList", picList)
        	.append("picThumb", picThumb)
        	.append("createAt", createAt)
        	.append("picDetailMul", picDetailMul)
        	.toString();
    }
    
}
