/*
 * Keeps express config rows and their links to business references in step.
 * renewExpressConfigAndBusinessRelation turns a common view object into a config view object. It
 * then finds the reference's other in-use relations and hands their express numbers to
 * insertOrUpdateExpressConfig as codes to cancel. That method logs the request, marks each such
 * relation not in use and its config cancelled, and then adds the new relation and config only
 * when they don't already exist. Other entry points query configs by condition, choose a subscribe
 * channel from the express type, and push a config's status onto its matching city-delivery
 * record.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.cond.OpExpressConfigCond;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.dao.OpExpressBusinessRelationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressConfigMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJdExpressCityDeliveryMapper;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelationExample;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfigExample;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpJdExpressService;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opExpressConfigService")
public class OpExpressConfigServiceImpl implements OpExpressConfigService {

    @Autowired
    private OpExpressConfigMapper opExpressConfigMapper;

    /**
     * Reads and writes relation rows linking an express number to a reference type and code; every
     * relation lookup here goes through the example builder below.
     */
    @Autowired
    private OpExpressBusinessRelationMapper OpExpressBusinessRelationMapper;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    /**
     * Used only to find city-delivery records when a config's status changes through
     * updateOpExpressConfig.
     */
    @Autowired
    private OpJdExpressCityDeliveryMapper opJdExpressCityDeliveryMapper;

    @Autowired
    private OpJdExpressService opJdExpressService;

    /**
     * The example builder falls back to the in-use status when the condition sets no status, so
     * callers see only in-use relations unless they ask for others.
     */
    @Override
    public List<OpExpressBusinessRelation> listOpExpressBusinessRelationByCond(OpExpressBusinessRelationCond cond) {
        OpExpressBusinessRelationExample example = buildOpExpressBusinessRelationExampleByCond(cond);
        return OpExpressBusinessRelationMapper.selectByExample(example);
    }

    /**
     * Only maps fields and persists nothing: the one express code becomes both the config's code
     * and the relation's express number, so the relation and the config added later share that
     * key.
     */
    @Override
    public OpExpressConfigVO buildOpExpressConfigCond(OpExpressCommonVO vo) {
        OpExpressBusinessRelationVO businessRelationVO = new OpExpressBusinessRelationVO();
        businessRelationVO.setExpressNo(vo.getExpressCode());
        businessRelationVO.setExpressType(vo.getExpressType());
        businessRelationVO.setKd100Subscribe(vo.isKd100Subscribe());
        OpExpressConfigVO config = new OpExpressConfigVO();
        config.setReferenceCode(vo.getRefCode());
        config.setReferenceType(vo.getRefType());
        config.setOpExpressBusinessRelationVO(businessRelationVO);
        config.setSubscribeStatus(vo.getSubscribeStatus());
        config.setPackageTime(vo.getPackageTime());
        config.setFinishTime(vo.getFinishTime());
        config.setStatus(vo.getExpressConfigStatus());
        config.setCode(vo.getExpressCode());
        config.setOptOrigin(vo.getOptOrigin());
        return config;
    }

    /**
     * Each field group applies at most one criterion: a single value wins over a list, and for
     * express numbers the exclusion applies only when neither is set; empty values add nothing.
     */
    private OpExpressBusinessRelationExample buildOpExpressBusinessRelationExampleByCond(
            OpExpressBusinessRelationCond cond) {
        OpExpressBusinessRelationExample example = new OpExpressBusinessRelationExample();
        OpExpressBusinessRelationExample.Criteria criteria = example.createCriteria();
        if (EmptyUtil.isNotEmpty(cond.getId())) {
            criteria.andIdEqualTo(cond.getId());
        } else if (CollectionUtils.isNotEmpty(cond.getIds())) {
            criteria.andIdIn(cond.getIds());
        }
        if (EmptyUtil.isNotEmpty(cond.getExpressNo())) {
            criteria.andExpressNoEqualTo(cond.getExpressNo());
        } else if (CollectionUtils.isNotEmpty(cond.getExpressNos())) {
            criteria.andExpressNoIn(cond.getExpressNos());
        } else if (EmptyUtil.isNotEmpty(cond.getNotExpressNo())) {
            criteria.andExpressNoNotEqualTo(cond.getNotExpressNo());
        }
        if (EmptyUtil.isNotEmpty(cond.getReferenceType())) {
            criteria.andReferenceTypeEqualTo(cond.getReferenceType());
        } else if (CollectionUtils.isNotEmpty(cond.getReferenceTypes())) {
            criteria.andReferenceTypeIn(cond.getReferenceTypes());
        }
        if (EmptyUtil.isNotEmpty(cond.getReferenceCode())) {
            criteria.andReferenceCodeEqualTo(cond.getReferenceCode());
        } else if (CollectionUtils.isNotEmpty(cond.getReferenceCodes())) {
            criteria.andReferenceCodeIn(cond.getReferenceCodes());
        }
        // Status is the one group with a default: with neither a status nor a status list, only
        // in-use relations match, so an empty condition never returns relations set to non-use.
        if (EmptyUtil.isNotEmpty(cond.getStatus())) {
            criteria.andStatusEqualTo(cond.getStatus());
        } else if (CollectionUtils.isNotEmpty(cond.getStatusList())) {
            criteria.andStatusIn(cond.getStatusList());
        } else {
            criteria.andStatusEqualTo(OpExpressBusinessRelationVO.STATUS_USE);
        }
        if (EmptyUtil.isNotEmpty(cond.getCreateTimeStart())) {
            criteria.andCreateTimeGreaterThanOrEqualTo(cond.getCreateTimeStart());
        }
        if (EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())) {
            criteria.andCreateTimeLessThanOrEqualTo(cond.getCreateTimeEnd());
        }
        return example;
    }

    /**
     * Runs in one transaction, so the cancellations and inserts in insertOrUpdateExpressConfig
     * commit together.
     */
    @Override
    @Transactional
    public void renewExpressConfigAndBusinessRelation(OpExpressCommonVO vo) throws Exception {
        // Cross-border shipments and the five listed express types are forced onto KD100, which
        // getSubscribeType turns into SUBSCRIBE_TYPE_KD100 whatever the type, if the config ends
        // up newly inserted.
        if(vo.isCrossBorder()){
            vo.setKd100Subscribe(true);
        }else if(WMSConstants.ExpressType.YTO.equals(vo.getExpressType()) || WMSConstants.ExpressType.DEPPON.equals(vo.getExpressType())
                || WMSConstants.ExpressType.KYSY.equals(vo.getExpressType()) || WMSConstants.ExpressType.STO.equals(vo.getExpressType())
                || WMSConstants.ExpressType.YUNDA.equals(vo.getExpressType())){
            vo.setKd100Subscribe(true);
        }

        // The config view object carries the reference, status and times into the insert path; the
        // relation query below reads only its reference and code.
        OpExpressConfigVO configVO = buildOpExpressConfigCond(vo);
        // Example: reference A has an in-use relation to express X and the call carries express Y;
        // the lookup returns the X relation, the cancel list becomes [X], and
        // insertOrUpdateExpressConfig then retires X and links A to Y.
        List<OpExpressBusinessRelation> businessRelations = getOpExpressBusinessRelationsByConfigCond(configVO);
        if (CollectionUtils.isNotEmpty(businessRelations)) {
            // The query already excludes the new code when one is set; this filter repeats that
            // check on the mapped express numbers.
            configVO.setCancelExpressCodes(businessRelations.stream().map(OpExpressBusinessRelation::getExpressNo)
                    .filter(v -> !v.equals(configVO.getCode())).collect(Collectors.toList()));
        }
        insertOrUpdateExpressConfig(configVO);
    }

    /**
     * Finds in-use relations of the config's reference type and code, apart from the config's own
     * express number; an empty reference code or type drops that equality from the query, widening
     * the match.
     */
    @Override public List<OpExpressBusinessRelation> getOpExpressBusinessRelationsByConfigCond(OpExpressConfigVO config) {
        OpExpressBusinessRelationCond relationCond = new OpExpressBusinessRelationCond();
        relationCond.setReferenceCode(config.getReferenceCode());
        relationCond.setReferenceType(config.getReferenceType());
        relationCond.setStatus(OpExpressBusinessRelationVO.STATUS_USE);
        if (EmptyUtil.isNotEmpty(config.getCode())) {
            relationCond.setNotExpressNo(config.getCode());
        }
        return listOpExpressBusinessRelationByCond(relationCond);
    }

    private OpExpressBusinessRelationExample buildOpExpressBusinessRelationExampleByExpressNo(String expressNo) {
        return buildOpExpressBusinessRelationExampleByCond(new OpExpressBusinessRelationCond(expressNo));
    }

    private OpExpressBusinessRelationExample buildOpExpressBusinessRelationExampleByExpressNo(String expressNo,
            Integer status) {
        return buildOpExpressBusinessRelationExampleByCond(new OpExpressBusinessRelationCond(expressNo, status));
    }

    /**
     * Returns true whenever it completes; a runtime exception, under Spring's default rollback
     * rule, undoes the cancellations already made in this call.
     */
    @Override
    @Transactional
    public boolean insertOrUpdateExpressConfig(OpExpressConfigVO configVO) throws Exception {
        // Logged before any change, so the record holds the request as received, including its
        // cancel list.
        logExpressConfigVO(configVO);//记录日志
        if (CollectionUtils.isNotEmpty(configVO.getCancelExpressCodes())) {
            // Drops the config's own code from the cancel list, so the express being linked is not
            // cancelled in the same call.
            List<String> cancelExpressCodes = configVO.getCancelExpressCodes().stream().filter(v -> {
                return !v.equals(configVO.getCode());
            }).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(cancelExpressCodes)) {
                for (String code : cancelExpressCodes) {
                    //更新到不可用
                    OpExpressBusinessRelationExample example = buildOpExpressBusinessRelationExampleByExpressNo(code,
                            OpExpressBusinessRelationVO.STATUS_USE);
                    // Only the first in-use relation found for the code is set to non-use; any
                    // further matches stay in use.
                    List<OpExpressBusinessRelation> opExpressBusinessRelationList = OpExpressBusinessRelationMapper
                            .selectByExample(example);
                    if (CollectionUtils.isNotEmpty(opExpressBusinessRelationList)) {
                        OpExpressBusinessRelation opExpressBusinessRelation = opExpressBusinessRelationList.get(0);
                        opExpressBusinessRelation.setStatus(OpExpressBusinessRelationVO.STATUS_NONUSE);
                        OpExpressBusinessRelationMapper.updateByPrimaryKeySelective(opExpressBusinessRelation);
                    }

                    // The config lookup by code has no status filter, so the first config with
                    // this code is set to cancelled whatever its current status.
                    OpExpressConfigExample configExample = buildOpExpressConfigExampleByCond(code);
                    List<OpExpressConfig> opExpressConfigList = opExpressConfigMapper.selectByExample(configExample);
                    if (CollectionUtils.isNotEmpty(opExpressConfigList)) {
                        OpExpressConfig opExpressConfig = opExpressConfigList.get(0);
                        opExpressConfig.setStatus(OpExpressConfigVO.STATUS_CANCEL);
                        opExpressConfigMapper.updateByPrimaryKeySelective(opExpressConfig);
                    }
                }
            }
        }

        OpExpressBusinessRelationVO businessRelationVO = configVO.getOpExpressBusinessRelationVO();
        // Without a relation view object that carries an express number, the call only cancels and
        // adds nothing.
        if (EmptyUtil.isNotEmpty(businessRelationVO) && EmptyUtil.isNotEmpty(businessRelationVO.getExpressNo())) {
            addBusinessRelationAfterChecked(configVO, businessRelationVO);//新增订单关系
            addExpressConfigIfNotExists(configVO, businessRelationVO);//新增运单配置
        }

        return true;
    }


    /**
     * Any existing config with the express number, in any status including cancelled, stops the
     * insert, so a cancelled config is not revived when its number is linked again.
     */
    private void addExpressConfigIfNotExists(OpExpressConfigVO configVO,
            OpExpressBusinessRelationVO businessRelationVO) {
        //先查询是否存在
        if (EmptyUtil.isNotEmpty(businessRelationVO.getExpressNo())) {
            OpExpressConfigExample example = buildOpExpressConfigExampleByCond(businessRelationVO.getExpressNo());
            List<OpExpressConfig> opExpressConfigList = opExpressConfigMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(opExpressConfigList)) {
                return;//已存在
            }
        }

        //没有就补全信息插入
        OpExpressConfig config = new OpExpressConfig();
        config.setCode(businessRelationVO.getExpressNo());
        config.setExpressType(businessRelationVO.getExpressType());
        // The channel comes from the relation's KD100 flag and express type; for example, SF_LAND
        // without the flag gives SUBSCRIBE_TYPE_SF.
        config.setSubscribeType(getSubscribeType(businessRelationVO.isKd100Subscribe(),
                businessRelationVO.getExpressType()));
        // A missing subscribe status or status falls back to not-subscribed or initial; package
        // and finish times are copied only when present.
        if (EmptyUtil.isNotEmpty(configVO.getSubscribeStatus())) {
            config.setSubscribeStatus(configVO.getSubscribeStatus());
        } else {
            config.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_NOT_SUBSCRIBE);
        }
        if (EmptyUtil.isNotEmpty(configVO.getStatus())) {
            config.setStatus(configVO.getStatus());
        } else {
            config.setStatus(OpExpressConfigVO.STATUS_INIT);
        }
        if (EmptyUtil.isNotEmpty(configVO.getPackageTime())) {
            config.setPackageTime(configVO.getPackageTime());
        }
        if (EmptyUtil.isNotEmpty(configVO.getFinishTime())) {
            config.setFinishTime(configVO.getFinishTime());
        }
        config.setCreateTime(new Date());
        opExpressConfigMapper.insertSelective(config);
    }

    /**
     * Inserts an in-use relation only when the express number, reference type and reference code
     * are all non-empty and no in-use relation with the same values exists, so repeated calls add
     * no duplicates.
     */
    private void addBusinessRelationAfterChecked(OpExpressConfigVO configVO,
            OpExpressBusinessRelationVO businessRelationVO) {
        OpExpressBusinessRelation record = new OpExpressBusinessRelation();
        record.setExpressNo(businessRelationVO.getExpressNo());
        record.setReferenceCode(configVO.getReferenceCode());
        record.setReferenceType(configVO.getReferenceType());
        record.setStatus(OpExpressBusinessRelationVO.STATUS_USE);
        record.setCreateTime(new Date());
        if (EmptyUtil.isNotEmpty(record.getExpressNo()) && EmptyUtil.isNotEmpty(record.getReferenceType())
                && EmptyUtil.isNotEmpty(record.getReferenceCode())) {
            OpExpressBusinessRelationCond cond = new OpExpressBusinessRelationCond(record.getExpressNo(),
                    record.getReferenceType(), record.getReferenceCode(), record.getStatus());
            List<OpExpressBusinessRelation> businessRelations = listOpExpressBusinessRelationByCond(cond);
            if (CollectionUtils.isEmpty(businessRelations)) {//没有订阅关系额就新增
                OpExpressBusinessRelationMapper.insertSelective(record);
            }
        }
    }

    /**
     * Picks the id the log record is filed under: the reference code first, else the express code,
     * else null.
     */
    private String getEntityIdByConfigVO(OpExpressConfigVO configVO) {
        if (EmptyUtil.isNotEmpty(configVO.getReferenceCode())) {
            return configVO.getReferenceCode();
        } else if (EmptyUtil.isNotEmpty(configVO.getCode())) {
            return configVO.getCode();
        } else {
            return null;
        }
    }

    /**
     * Records the config request as an operation record of its reference (or, without one, of its
     * express number). A failure to record is ignored, so it never stops the config's update.
     */
    @Override public void logExpressConfigVO(OpExpressConfigVO configVO) {
        try {
            CommEntityOpRcd rcd = new CommEntityOpRcd(getEntityIdByConfigVO(configVO), "OpExpressConfig",
                    JSON.toJSONString(configVO));
            // No operator is passed in, so records carry the fixed operator id 1 and a fixed
            // system operator name, with type update even when the call inserts.
            rcd.setOperatorId(1L);
            rcd.setOperatorName("系统");
            rcd.setOperationType(CommEntityOpRcd.TYPE_UPDATE);
            commEntityOperationRcdService.insertRcd(rcd);
        } catch (Exception e) {
        }
    }

    /**
     * The condition has only the code set, so the match ignores status and every other column.
     */
    private OpExpressConfigExample buildOpExpressConfigExampleByCond(String expressNo) {
        OpExpressConfigCond cond = new OpExpressConfigCond();
        cond.setCode(expressNo);
        return buildOpExpressConfigExampleByCond(cond);
    }

    /**
     * Uses the same precedence as the relation builder, single value then list then exclusion
     * list, but with no status default, so an empty condition matches every config; time bounds
     * are inclusive on both ends.
     */
    private OpExpressConfigExample buildOpExpressConfigExampleByCond(OpExpressConfigCond cond) {
        OpExpressConfigExample example = new OpExpressConfigExample();
        OpExpressConfigExample.Criteria criteria = example.createCriteria();
        if (EmptyUtil.isNotEmpty(cond.getId())) {
            criteria.andIdEqualTo(cond.getId());
        } else if (CollectionUtils.isNotEmpty(cond.getIds())) {
            criteria.andIdIn(cond.getIds());
        }
        if (EmptyUtil.isNotEmpty(cond.getExpressType())) {
            criteria.andExpressTypeEqualTo(cond.getExpressType());
        } else if (CollectionUtils.isNotEmpty(cond.getExpressTypes())) {
            criteria.andExpressTypeIn(cond.getExpressTypes());
        }
        if (EmptyUtil.isNotEmpty(cond.getCode())) {
            criteria.andCodeEqualTo(cond.getCode());
        } else if (CollectionUtils.isNotEmpty(cond.getCodes())) {
            criteria.andCodeIn(cond.getCodes());
        }
        if (EmptyUtil.isNotEmpty(cond.getSubscribeType())) {
            criteria.andSubscribeTypeEqualTo(cond.getSubscribeType());
        } else if (CollectionUtils.isNotEmpty(cond.getSubscribeTypes())) {
            criteria.andSubscribeTypeIn(cond.getSubscribeTypes());
        } else if (CollectionUtils.isNotEmpty(cond.getNotInSubscribeTypes())) {
            criteria.andSubscribeTypeNotIn(cond.getNotInSubscribeTypes());
        }
        if (EmptyUtil.isNotEmpty(cond.getSubscribeStatus())) {
            criteria.andSubscribeStatusEqualTo(cond.getSubscribeStatus());
        } else if (CollectionUtils.isNotEmpty(cond.getSubscribeStatusList())) {
            criteria.andSubscribeStatusIn(cond.getSubscribeStatusList());
        }
        if (EmptyUtil.isNotEmpty(cond.getCreateTimeStart())) {
            criteria.andCreateTimeGreaterThanOrEqualTo(cond.getCreateTimeStart());
        }
        if (EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())) {
            criteria.andCreateTimeLessThanOrEqualTo(cond.getCreateTimeEnd());
        }
        if (EmptyUtil.isNotEmpty(cond.getPackageTimeStart())) {
            criteria.andPackageTimeGreaterThanOrEqualTo(cond.getPackageTimeStart());
        }
        if (EmptyUtil.isNotEmpty(cond.getPackageTimeEnd())) {
            criteria.andPackageTimeLessThanOrEqualTo(cond.getPackageTimeEnd());
        }
        if (EmptyUtil.isNotEmpty(cond.getFinishTimeStart())) {
            criteria.andFinishTimeGreaterThanOrEqualTo(cond.getFinishTimeStart());
        }
        if (EmptyUtil.isNotEmpty(cond.getFinishTimeEnd())) {
            criteria.andFinishTimeLessThanOrEqualTo(cond.getFinishTimeEnd());
        }
        if (EmptyUtil.isNotEmpty(cond.getStatus())) {
            criteria.andStatusEqualTo(cond.getStatus());
        } else if (CollectionUtils.isNotEmpty(cond.getStatusList())) {
            criteria.andStatusIn(cond.getStatusList());
        } else if (CollectionUtils.isNotEmpty(cond.getNotInStatusList())) {
            criteria.andStatusNotIn(cond.getNotInStatusList());
        }
        return example;
    }

    /**
     * Returns configs matching the condition exactly as given; which ones need subscribing is
     * decided entirely by the filters the caller sets.
     */
    @Override public List<OpExpressConfig> findNeedSubscribeExpressCode(OpExpressConfigCond cond) {
        OpExpressConfigExample example = buildOpExpressConfigExampleByCond(cond);
        return opExpressConfigMapper.selectByExample(example);
    }

    /**
     * Writes the full row by primary key, unlike the selective updates elsewhere, and syncs the
     * city-delivery status only when at least one row changed.
     */
    @Override public boolean updateOpExpressConfig(OpExpressConfig config) {
        boolean result = opExpressConfigMapper.updateByPrimaryKey(config) > 0;
        if (result) {
            updateCityDeliveryExpressStatus(config);//更新同城配送运单状态
        }
        return result;
    }

    /**
     * Needs both the express type and the code to find a city-delivery record; only the first
     * match is updated.
     */
    private void updateCityDeliveryExpressStatus(OpExpressConfig config) {
        OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
        cond.setExpressType(config.getExpressType());
        cond.setExpressNo(config.getCode());
        if (EmptyUtil.isNotEmpty(cond.getExpressType()) && EmptyUtil.isNotEmpty(cond.getExpressNo())) {
            List<OpJdExpressCityDeliveryVO> cityDeliveryVOs = opJdExpressCityDeliveryMapper
                    .findOpJdExpressCityDeliveryByCond(cond);
            if (CollectionUtils.isNotEmpty(cityDeliveryVOs)) {
                OpJdExpressCityDeliveryVO cityDeliveryVO = cityDeliveryVOs.get(0);
                Integer expressStatus = opJdExpressService
                        .convertCityDeliveryExpressStatusByExpressConfigStatus(config.getStatus());
                // A null from the conversion leaves the city-delivery record untouched rather than
                // writing a null status.
                if (expressStatus != null) {
                    opJdExpressService.updateCityDeliveryExpressStatus(cityDeliveryVO.getId(), expressStatus);
                }
            }
        }
    }

    /**
     * The KD100 flag wins over the express type: SF_AIR with the flag gives SUBSCRIBE_TYPE_KD100,
     * and without it gives SUBSCRIBE_TYPE_SF.
     */
    @Override
    public Integer getSubscribeType(boolean kd100Subscribe, Integer expressType) {
        if (kd100Subscribe) {
            return OpExpressConfigVO.SUBSCRIBE_TYPE_KD100;
        }
        // All four SF types share the SF channel, and both JD types share the JD channel.
        if (WMSConstants.ExpressType.SF_AIR.equals(expressType)
                || WMSConstants.ExpressType.SF_LAND.equals(expressType)
                || WMSConstants.ExpressType.SF_HAITAO.equals(expressType)
                || WMSConstants.ExpressType.SF_COLD_CHAIN.equals(expressType)) {
            return OpExpressConfigVO.SUBSCRIBE_TYPE_SF;
        }
        if (WMSConstants.ExpressType.ZT.equals(expressType)) {
            return OpExpressConfigVO.SUBSCRIBE_TYPE_ZT;
        }
        if (WMSConstants.ExpressType.FEDEX.equals(expressType)) {
            return OpExpressConfigVO.SUBSCRIBE_TYPE_FEDEX;
        }
        if (WMSConstants.ExpressType.JD_LAND.equals(expressType)
                || WMSConstants.ExpressType.JD_AIR.equals(expressType)) {
            return OpExpressConfigVO.SUBSCRIBE_TYPE_JD;
        }
        // Unlisted types and a null express type fall through to no subscription.
        return OpExpressConfigVO.SUBSCRIBE_TYPE_NO_SUBSCRIBE;
    }
}
