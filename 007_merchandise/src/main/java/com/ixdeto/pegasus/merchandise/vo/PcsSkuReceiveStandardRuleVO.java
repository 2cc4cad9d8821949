/*
 * Holds one named receive-standard rule with its content text, Integer active flag and timestamps.
 * All fields start as null, and setters store values unchanged.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One receive-standard rule that goods are checked against on receipt.
 */
public class PcsSkuReceiveStandardRuleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	/**
	 * Free text with no length or format check here.
	 */
	private String content;
	/**
	 * Null when unset. Allowed values are not checked.
	 */
	private Integer active;
	/**
	 * These Dates are mutable and returned as stored, so callers share the same objects.
	 */
	private Date createTime;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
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
}
