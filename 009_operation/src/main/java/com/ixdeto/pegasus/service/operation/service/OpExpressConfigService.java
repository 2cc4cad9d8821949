/*
 * Declares maintenance of OpExpressConfig records and their OpExpressBusinessRelation links. It
 * covers upserting a config from a VO, renewing config and relations together, querying relations
 * and configs, and working out a subscribe type. buildOpExpressConfigCond turns an
 * OpExpressCommonVO into the OpExpressConfigVO shape that the upsert and the relation lookup
 * accept.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.cond.OpExpressConfigCond;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;

import java.util.List;

public interface OpExpressConfigService {

	boolean insertOrUpdateExpressConfig(OpExpressConfigVO vmCond) throws Exception;
	
	void logExpressConfigVO(OpExpressConfigVO config);

	void renewExpressConfigAndBusinessRelation(OpExpressCommonVO vmCond) throws Exception;

	List<OpExpressBusinessRelation> getOpExpressBusinessRelationsByConfigCond(OpExpressConfigVO configCond);

	List<OpExpressBusinessRelation> listOpExpressBusinessRelationByCond(OpExpressBusinessRelationCond cond);
	
	OpExpressConfigVO buildOpExpressConfigCond(OpExpressCommonVO receiveMsg);

    List<OpExpressConfig> findNeedSubscribeExpressCode(OpExpressConfigCond cond);

    boolean updateOpExpressConfig(OpExpressConfig config);

    /**
     * Both inputs come in as arguments: a flag saying whether the business relations are full, and
     * the config's current subscribe value.
     */
    Integer getSubscribeType(boolean isOpExpressBusinessRelationFull, Integer configIsSubscribe);
}
