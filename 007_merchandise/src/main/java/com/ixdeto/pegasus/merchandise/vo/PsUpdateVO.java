/*
 * Carries an update time as text, preset at construction to the current default-time-zone time in
 * yyyy-MM-dd HH:mm:ss form; the setter stores any string unchecked.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

import pers.richard.ormybatis.domain.core.AbstractDomain;

public class PsUpdateVO extends AbstractDomain {
    private String updateTime = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
