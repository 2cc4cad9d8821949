/*
 * Holds one category node: id, code, name, parent link, type, level, sort position and active
 * flag. The tree is implied only through parentId, and this class holds no children list.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * A front or back category of SKUs.
 */
public class PcsSkuCategoryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	/**
	 * Null when unset. Nothing here checks that the parent exists or that levels agree.
	 */
	private Long parentId;
	/**
	 * type and level are raw Integers, and their meanings are not defined in this class.
	 */
	private Integer type;
	private Integer level;
	/**
	 * Stored as given, and this class does no ordering by it.
	 */
	private Integer sort;
	private Integer active;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}
}
