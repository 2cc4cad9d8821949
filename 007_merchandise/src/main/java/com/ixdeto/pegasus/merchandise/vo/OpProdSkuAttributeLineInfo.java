/*
 * Describes one product line, tied to a category and an attribute template, with a status byte, an
 * application scope byte and a checked flag. getLineStatusDesc does not return the stored
 * lineStatusDesc field. It builds the text each time from lineStatus through
 * OpProdSkuAttributeLineStatusEnum.getDesc, so a value passed to setLineStatusDesc is kept but
 * never read back by that getter.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.enums.OpProdSkuAttributeLineStatusEnum;

import java.io.Serializable;

public class OpProdSkuAttributeLineInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class, such as adding a field.
     */
    private static final long serialVersionUID = 5527725590434537220L;

    /**
     * A public no-argument constructor, so code that creates the object reflectively and then
     * fills it through setters can build it.
     */
    public OpProdSkuAttributeLineInfo() {
    }


    /**
     * 产品线路Id
     */
    private Integer id;

    /**
     * 分类ID
     */
    private Integer categoryId;
    /**
     * 产品线路名称
     */
    private String lineName;
    /**
     * 产品线路状态
     */
    private Byte lineStatus;
    
    /**
     *模板id
     */
    private Integer attributeId;

    /**
    *产品线路状态描述
     */
    private String lineStatusDesc;

    
    
    
    /**
     * A boxed Byte, stored and returned as given; this class gives no meaning to its values.
     */
    private Byte applicationScope;

    /**
    *是否选中
     */
    private Boolean checked;

    /**
     * A boxed Boolean, so it can be null. Using it directly in an if statement would then throw
     * while unboxing.
     */
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public Byte getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(Byte lineStatus) {
        this.lineStatus = lineStatus;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public String getLineStatusDesc() {
        // Passes lineStatus exactly as stored, including null, so the enum's getDesc alone decides
        // the text returned. For example, after setLineStatus(x), the result is getDesc(x)
        // whatever setLineStatusDesc was given.
        String statusDesc=OpProdSkuAttributeLineStatusEnum.getDesc(this.lineStatus);
        return statusDesc;
    }

    public void setLineStatusDesc(String lineStatusDesc) {
        this.lineStatusDesc = lineStatusDesc;
    }



	public Byte getApplicationScope() {
		return applicationScope;
	}



	public void setApplicationScope(Byte applicationScope) {
		this.applicationScope = applicationScope;
	}
}
