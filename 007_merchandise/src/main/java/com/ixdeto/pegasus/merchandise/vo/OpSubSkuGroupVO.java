/*
 * Gathers PcsSkuCombinationVO sub-SKUs under a group name and an attribute id. Items are added one
 * at a time with addSubSku or swapped in as a whole list with setSubSkuList.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpSubSkuGroupVO implements Serializable
{
    private String groupName;//组名
    
    private Long attributeId;//属性id

    /**
     * Starts as an empty ArrayList, so addSubSku works on a fresh object. After
     * setSubSkuList(null), addSubSku throws a NullPointerException.
     */
    private List<PcsSkuCombinationVO> subSkuList = new ArrayList<PcsSkuCombinationVO>();

    public OpSubSkuGroupVO() {
    }

    public OpSubSkuGroupVO(String groupName){
        this.groupName = groupName;
    }

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<PcsSkuCombinationVO> getSubSkuList() {
		return subSkuList;
	}

	public void setSubSkuList(List<PcsSkuCombinationVO> subSkuList) {
		this.subSkuList = subSkuList;
	}

	/**
	 * Appends in call order with no duplicate or null check. Adding the same item twice leaves two
	 * entries.
	 */
	public void addSubSku(PcsSkuCombinationVO subSkuVO){
		this.subSkuList.add(subSkuVO);
	}

	public Long getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Long attributeId) {
		this.attributeId = attributeId;
	}
	
}
