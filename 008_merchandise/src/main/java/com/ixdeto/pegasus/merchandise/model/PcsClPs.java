package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of pcs_cl_ps: a code (a SKU code, or a brand, category or supplier id) queued, by its change source, for
 * refreshing its public product data.
 */
public class PcsClPs implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Date createTime;
	private Integer changeSource;
	private String code;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getChangeSource() {
		return changeSource;
	}

	public void setChangeSource(Integer changeSource) {
		this.changeSource = changeSource;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
