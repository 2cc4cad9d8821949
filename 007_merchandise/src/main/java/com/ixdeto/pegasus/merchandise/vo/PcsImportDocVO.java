package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.io.Serializable;

/**
 * Import document record. Only docPath and docMemo are normalised on set, and docTypeStr is
 * derived when docType is present.
 */
public class PcsImportDocVO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
    private Long id;

    private Long qualifyId;

    private String docPath;
    
    private String docPathKey;

    private Integer docType;
    
    private String docTypeStr;

    private String docMemo;
    
    private Integer isPostMeeting;
    /**
     * sku编码
     */
    private String skuCodes;
    /**
     * 文件名
     */
    private String name;
    
	/**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the qualifyId
     */
    public Long getQualifyId() {
        return qualifyId;
    }

    /**
     * @param qualifyId the qualifyId to set
     */
    public void setQualifyId(Long qualifyId) {
        this.qualifyId = qualifyId;
    }

    /**
     * @return the docPath
     */
    public String getDocPath() {
        return docPath;
    }

    /**
     * @param docPath the docPath to set
     */
    public void setDocPath(String docPath) {
        // The path is trimmed and null stays null, so "  a.pdf " is stored as "a.pdf". docPathKey
        // is stored untrimmed.
        this.docPath = docPath == null ? null : docPath.trim();
    }

    /**
	 * @return the docPathKey
	 */
	public String getDocPathKey() {
		return docPathKey;
	}

	/**
	 * @param docPathKey the docPathKey to set
	 */
	public void setDocPathKey(String docPathKey) {
		this.docPathKey = docPathKey;
	}

	/**
     * @return the docType
     */
    public Integer getDocType() {
        return docType;
    }

    /**
     * @param docType the docType to set
     */
    public void setDocType(Integer docType) {
        this.docType = docType;
    }

    /**
     * @return the docMemo
     */
    public String getDocMemo() {
        return docMemo;
    }

    /**
     * @param docMemo the docMemo to set
     */
    public void setDocMemo(String docMemo) {
        // The memo is trimmed the same way as docPath, and a null memo stays null.
        this.docMemo = docMemo == null ? null : docMemo.trim();
    }

	/**
	 * @return the isPostMeeting
	 */
	public Integer getIsPostMeeting() {
		return isPostMeeting;
	}

	/**
	 * @param isPostMeeting the isPostMeeting to set
	 */
	public void setIsPostMeeting(Integer isPostMeeting) {
		this.isPostMeeting = isPostMeeting;
	}

	/**
	 * @return the skuCodes
	 */
	public String getSkuCodes() {
		return skuCodes;
	}

	/**
	 * @param skuCodes the skuCodes to set
	 */
	public void setSkuCodes(String skuCodes) {
		this.skuCodes = skuCodes;
	}

	/**
	 * @return the docTypeStr
	 */
	public String getDocTypeStr() {
		// docType takes precedence. When EmptyUtil reports it non-empty, its decimal string is
		// returned: docType 3 gives "3", whatever setDocTypeStr stored. The stored docTypeStr is
		// returned only when docType is empty.
		if(EmptyUtil.isNotEmpty(docType)){
			return String.valueOf(docType);
		}
		return docTypeStr;
	}

	/**
	 * @param docTypeStr the docTypeStr to set
	 */
	public void setDocTypeStr(String docTypeStr) {
		this.docTypeStr = docTypeStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
