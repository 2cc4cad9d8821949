/*
 * Announcement categories keyed by short values 1 to 4, each with a display text.
 */
package com.ixdeto.pegasus.service.operation.enums;

public enum AnnouncementTypeEnum{
	ACTIVITY((short)1, "活动"),
	OPERATION((short)2, "运营"),
	RULE((short)3, "规则"),
	OTHER((short)4, "其它");
	
	private Short key;
    private String value;
 
    AnnouncementTypeEnum(Short key, String value) {
        this.key = key;
        this.value = value;
    }
 
    /**
     * Null or unknown keys return null. For example, (short)3 returns the RULE text.
     */
    public static final String getValue(Short key) {
        if(key == null) {
            return null;
        }
        for(AnnouncementTypeEnum c: values()) {
            if(key.equals(c.key)) {
                return c.value;
            }
        }
        return null;
    }
 
    public Short getKey() {
		return key;
	}

	/**
	 * Each constant is one shared instance, so setting a key or value here changes what every
	 * later lookup sees.
	 */
	public void setKey(Short key) {
		this.key = key;
	}

	public String getValue() {
        return value;
    }
 
    public void setValue(String value) {
        this.value = value;
    }
}
