/*
 * Bundles the list of basic elements and the list of layer images into one Serializable object.
 * Both lists are null until set.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class PcsCustomizeElementCacheVO implements Serializable{
	private List<PcsCustomizeElementVO> elementList;//基础要素列表
	private List<PcsCustomizeImageVO> customizeImageList;//图层要素列表

	public List<PcsCustomizeElementVO> getElementList() {
		return elementList;
	}

	public void setElementList(List<PcsCustomizeElementVO> elementList) {
		this.elementList = elementList;
	}

	public List<PcsCustomizeImageVO> getCustomizeImageList() {
		return customizeImageList;
	}

	public void setCustomizeImageList(List<PcsCustomizeImageVO> customizeImageList) {
		this.customizeImageList = customizeImageList;
	}
}
