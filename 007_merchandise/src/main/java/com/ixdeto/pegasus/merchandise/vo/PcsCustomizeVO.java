/*
 * Groups three lists for a customization (color elements, word elements and customize images),
 * each stored and handed back by reference with no copying or null checks.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or renaming fields changes it.
 */
public class PcsCustomizeVO implements Serializable {
	
	private List<PcsCustomizeElementVO> colorElementList;
	private List<PcsCustomizeElementVO> wordElementList;
	private List<PcsCustomizeImageVO> customizeImageList;
	public List<PcsCustomizeImageVO> getCustomizeImageList() {
		return customizeImageList;
	}
	public void setCustomizeImageList(List<PcsCustomizeImageVO> customizeImageList) {
		this.customizeImageList = customizeImageList;
	}
	public List<PcsCustomizeElementVO> getColorElementList() {
		return colorElementList;
	}
	public void setColorElementList(List<PcsCustomizeElementVO> colorElementList) {
		this.colorElementList = colorElementList;
	}
	public List<PcsCustomizeElementVO> getWordElementList() {
		return wordElementList;
	}
	public void setWordElementList(List<PcsCustomizeElementVO> wordElementList) {
		this.wordElementList = wordElementList;
	}
	
	
}
