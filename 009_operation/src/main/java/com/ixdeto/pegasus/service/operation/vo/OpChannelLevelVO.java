/*
 * Extends a channel level record with the channel and level display names and with the operators,
 * held both as one text field and as a list of simple operator VOs. It only stores what callers
 * set.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;

import java.util.List;

/**
 * ClassName: OpChannelLevelVO
 */
public class OpChannelLevelVO extends OpChannelLevel {

    private String channelName;      // 渠道名称
    private String levelName;        // level级别名称
    /**
     * The comment on this field says it holds names joined by commas. It is filled separately from
     * operatorSimpleVOS, and nothing here derives one from the other.
     */
    private String operatorNamesStr; // 操作人姓名 多个逗号分隔

	private List<OperatorSimpleVO> operatorSimpleVOS;


    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getOperatorNamesStr() {
        return operatorNamesStr;
    }

    public void setOperatorNamesStr(String operatorNamesStr) {
        this.operatorNamesStr = operatorNamesStr;
    }

	public List<OperatorSimpleVO> getOperatorSimpleVOS() {
		return operatorSimpleVOS;
	}

	public void setOperatorSimpleVOS(List<OperatorSimpleVO> operatorSimpleVOS) {
		this.operatorSimpleVOS = operatorSimpleVOS;
	}
}
