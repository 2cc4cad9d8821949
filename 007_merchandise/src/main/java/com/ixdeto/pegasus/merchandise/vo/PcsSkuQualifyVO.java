/*
 * Serializable carrier for one SKU's qualification audit: status, decision, risk level and text,
 * two post-meeting reasons, audit trail fields, and two lists of attached documents (import
 * documents and qualifications). It also carries the request-side flags category, docType,
 * operationType and saveOrSubmit, together with the constants and lookup maps those values can be
 * drawn from. Every String setter except those for category and operationType trims its input, so
 * stored text never carries surrounding whitespace. The getters return the stored objects
 * themselves, so callers that change a returned list change this object's state.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PcsSkuQualifyVO implements Serializable{

	/**
	 * An explicit serialVersionUID makes deserialization check this fixed number instead of a hash
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = -61330318941577139L;
	private Long id;

	private String skuCode;
	private Integer auditStatus;

	private Integer autonomousDetection;

	private Integer auditDecision;

	private Integer riskLevel;

	private String riskDesc;

	private String importdocPostmeetingReason;

	private String qualifyPostmeetingReason;

	private Long creator;

	private Long lastModifier;

	private Date createTime;

	private Date modifyTime;
	
	/**
	 * The list reference is stored and returned as-is; nothing here copies it or replaces null
	 * with an empty list.
	 */
	private List<PcsImportDocVO> pcsImportDocs;

	private List<PcsQualificationVO> pcsQualifications;
	
	
	private Integer isPostMeeting;
	
	private Integer flowTrend;
	
	private Integer changeOperation;
	
	
	/**
	 * These two strings are the values the category field is expected to hold, one per document
	 * list.
	 */
	public static final String CATEGORY_IMPORT_DOC = "IMPORTDOC";
	public static final String CATEGORY_QUALIFY_DOC = "QUALIFYDOC";
	private Integer docType;
	private String category;
	private String operationType;

	// 0写标志 1提交标志
	private Integer saveOrSubmit = 0;
	public static final Integer SAVE_OPT = 0;
	public static final Integer SUBMIT_OPT = 1;
	/**
	 * Double-brace initialisation builds an anonymous TreeMap subclass, so iteration follows
	 * String key order, not the codes 1 to 3. The field is neither final nor wrapped, so a later
	 * put or reassignment is seen by every user of the class.
	 */
	public static  Map<String, Integer> IMPORT_DOC_TYPES = new TreeMap<String, Integer> (){
		{
			put( "报关单", 1 );
			put( "入境货物检验检疫证明", 2 );
			put( "通关单", 3 );
		}
	};
	
	/**
	 * Same construction as IMPORT_DOC_TYPES, with eight names mapped to codes 1 to 8; lookups by a
	 * name that is not present return null.
	 */
	public static  Map<String, Integer> APTITUDE_DOC_TYPES = new TreeMap<String, Integer> (){
		{
			put( "生产许可证", 1 );
			put( "珠宝鉴定证书", 2 );
			put( "CCC证书", 3 );
			put( "化妆品备案凭证", 4 );
			put( "卫生许可证", 5 );
			put( "检测报告", 6 );
			put( "有机产品认证证书", 7 );
			put( "产品使用说明书", 8 );
		}
	};
	
	public Long getId() {
		return id;
	}
	
	
	public Integer getDocType() {
		return docType;
	}

	public void setDocType(Integer docType) {
		this.docType = docType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		// Null stays null and other input is trimmed, so "  SKU01 " is stored as "SKU01" and an
		// all-blank string becomes "".
		this.skuCode = skuCode == null ? null : skuCode.trim();
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public Integer getAutonomousDetection() {
		return autonomousDetection;
	}

	public void setAutonomousDetection(Integer autonomousDetection) {
		this.autonomousDetection = autonomousDetection;
	}

	public Integer getAuditDecision() {
		return auditDecision;
	}

	public void setAuditDecision(Integer auditDecision) {
		this.auditDecision = auditDecision;
	}

	public Integer getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(Integer riskLevel) {
		this.riskLevel = riskLevel;
	}

	public String getRiskDesc() {
		return riskDesc;
	}

	public void setRiskDesc(String riskDesc) {
		// Same trimming rule as setSkuCode; the two reason setters below follow it too.
		this.riskDesc = riskDesc == null ? null : riskDesc.trim();
	}

	public String getImportdocPostmeetingReason() {
		return importdocPostmeetingReason;
	}

	public void setImportdocPostmeetingReason(String importdocPostmeetingReason) {
		this.importdocPostmeetingReason = importdocPostmeetingReason == null ? null : importdocPostmeetingReason.trim();
	}

	public String getQualifyPostmeetingReason() {
		return qualifyPostmeetingReason;
	}

	public void setQualifyPostmeetingReason(String qualifyPostmeetingReason) {
		this.qualifyPostmeetingReason = qualifyPostmeetingReason == null ? null : qualifyPostmeetingReason.trim();
	}

	public Long getCreator() {
		return creator;
	}

	public void setCreator(Long creator) {
		this.creator = creator;
	}

	public Long getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(Long lastModifier) {
		this.lastModifier = lastModifier;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public List<PcsImportDocVO> getPcsImportDocs() {
		return pcsImportDocs;
	}

	public void setPcsImportDocs(List<PcsImportDocVO> pcsImportDocs) {
		this.pcsImportDocs = pcsImportDocs;
	}

	public List<PcsQualificationVO> getPcsQualifications() {
		return pcsQualifications;
	}

	public void setPcsQualifications(List<PcsQualificationVO> pcsQualifications) {
		this.pcsQualifications = pcsQualifications;
	}

	public Integer getIsPostMeeting() {
		return isPostMeeting;
	}

	public void setIsPostMeeting(Integer isPostMeeting) {
		this.isPostMeeting = isPostMeeting;
	}

	public Integer getFlowTrend() {
		return flowTrend;
	}

	public void setFlowTrend(Integer flowTrend) {
		this.flowTrend = flowTrend;
	}

	public Integer getChangeOperation() {
		return changeOperation;
	}

	public void setChangeOperation(Integer changeOperation) {
		this.changeOperation = changeOperation;
	}
	
	public Integer getSaveOrSubmit() {
		return saveOrSubmit;
	}

	public void setSaveOrSubmit(Integer saveOrSubmit) {
		this.saveOrSubmit = saveOrSubmit;
	}
}
