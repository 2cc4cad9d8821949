/*
 * Processes pushed express-tracking results, each holding an express number (nu), a state and a
 * list of trace entries. Package messages first mark the matching sales-order package as received
 * when the state is 3. Both package and allot messages then go through recordOpExpressTrace. That
 * method writes an audit record, works out an express type, updates the matching op_express_config
 * row for finish, first-receive and rejection, and inserts trace rows not stored before. The class
 * also lists package codes that still need subscribing and inserts subscription records.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageDeliveryInfoCond;
import com.ixdeto.pegasus.service.operation.dao.OpExpressConfigMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoExpressSubscribeRcdMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfigExample;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoExpressSubscribeRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeData;
import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeLastResult;
import com.ixdeto.pegasus.service.operation.vo.OpSoExpressSubscribeRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSoExpressSubscribeRcdService")
public class OpSoExpressSubscribeRcdServiceImpl implements OpSoExpressSubscribeRcdService {

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpSoExpressSubscribeRcdMapper opSoExpressSubscribeRcdMapper;

    @Autowired
    private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;

    @Autowired
    private OpExpressTraceMapper opExpressTraceMapper;

    @Autowired
    private OpExpressConfigMapper opExpressConfigMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    @Override
    public List<String> findNeedSubscribePackageCodes() {
        return opSoExpressSubscribeRcdMapper.findNeedSubscribePackageCodes();
    }

    @Override
    @Transactional
    public boolean insert(OpSoExpressSubscribeRcdVO rcd) {
        // Reports success only when the mapper says at least one row was inserted.
        return opSoExpressSubscribeRcdMapper.insert(rcd) > 0;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean processPackageExpressSubscribeMessage(final OpExpressSubscribeLastResult result) throws Exception {

        try {

            //入参校验
            if (EmptyUtil.isEmpty(result)) {
                // An empty or null result writes nothing and returns false.
                return false;
            }

            String expressNo = result.getNu();

            // Only state 3 changes the package status. Every other state just records the trace.
            if (result.getState().intValue() == 3){
                final OpSoPackageVO opSoPackageVO = opSalesOrderInnerService.findSoPackageVOByDeliveryCodeNew(expressNo);
                //更新包裹状态为已签收
                if (opSoPackageVO != null) {
                    // A fresh object carrying only the id and the new status, so the selective
                    // update writes just those two columns.
                    OpSoPackage updateSoPackage = new OpSoPackage();
                    updateSoPackage.setId(opSoPackageVO.getId());
                    updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
                    opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage);
                }
            }

            //记录数据
            recordOpExpressTrace(result, expressNo);
        }catch (Exception e){
            // The exception is rethrown after printing, so the transaction still rolls back.
            e.printStackTrace();
            throw e;
        }


        return true;
    }


    /**
     * Follows the same steps as the package message but skips the state-3 package update, so allot
     * messages only record traces and config changes.
     */
    @Override
    public boolean processAllotExpressSubscribeMessage(OpExpressSubscribeLastResult result) throws Exception {
        //入参校验
        if (EmptyUtil.isEmpty(result)) {
            return false;
        }

        String expressNo = result.getNu();

        //记录数据
        recordOpExpressTrace(result, expressNo);

        return true;
    }

    /**
     * Writes an audit row as operator id 1 named 系统 with operation type 2, and puts the current
     * time into the description. Any exception is swallowed, so an audit failure never stops trace
     * processing.
     */
    private void logRecord(String entityId, String entityName, String desc) {
        try {
            CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
            commEntityOpRcd.setOperatorId(1L);
            commEntityOpRcd.setOperatorName("系统");
            commEntityOpRcd.setOperationType(2);//更新操作
            commEntityOpRcd.setOperationDesc(String.format("desc[%s], optTime[%s]",desc,DateUtil.getCurrDate_YYYY_MM_DD_HH_MM_SS()));
            commEntityOpRcd.setEntityName(entityName);
            commEntityOpRcd.setEntityId(entityId);
            commEntityOperationRcdService.insertRcd(commEntityOpRcd);
        }catch (Exception e){}
    }

    private void recordOpExpressTrace(OpExpressSubscribeLastResult result,String expressNo) throws Exception {
        // The express number becomes the entity id, and the whole pushed result, serialized as
        // JSON, becomes the description.
        logRecord(expressNo,"recordOpExpressTrace", JSON.toJSONString(result));

        OpSoPackageDeliveryInfoCond cond = new OpSoPackageDeliveryInfoCond();

        // Stays 0 when neither the delivery info nor the express config has a row for this express
        // number.
        Integer expressType = 0;

        // 通过code去op_express_config表中拿去expressType字段
        OpExpressConfigExample opExpressConfigExample = new OpExpressConfigExample();
        opExpressConfigExample.createCriteria().andCodeEqualTo(expressNo);
        List<OpExpressConfig> opExpressConfigList = opExpressConfigMapper.selectByExample(opExpressConfigExample);

        //通过code去OpSoPackageDeliveryInfo表中拿取expressType字段
        cond.setDeliveryCode(expressNo);
        List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoService.findOpSoPackageDeliveryInfoListByDevliveryCode(cond);


        // Both tables are queried, but delivery info wins. If delivery info has type 2 and the
        // config has type 5, traces are stored with type 2.
        if(CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)){
            OpSoPackageDeliveryInfo info = opSoPackageDeliveryInfoList.get(0);
            expressType = info.getExpressType();
        } else if(CollectionUtils.isNotEmpty(opExpressConfigList)){
            OpExpressConfig config = opExpressConfigList.get(0);
            expressType = config.getExpressType();
        }
        // With state 3 the config is marked finished with the current time. updateByPrimaryKey
        // writes the whole fetched row back.
        if (result.getState().intValue() == 3) {
            if (CollectionUtils.isNotEmpty(opExpressConfigList)) {
                OpExpressConfig config = opExpressConfigList.get(0);
                config.setFinishTime(new Date()); //包裹完成时间
                config.setStatus(OpExpressConfigVO.STATUS_FINISH);
                opExpressConfigMapper.updateByPrimaryKey(config);
            }
        }

        List<OpExpressSubscribeData> opExpressSubscribeDataList = result.getData();
        if (CollectionUtils.isNotEmpty(opExpressSubscribeDataList)) {

            // Counts loop passes so that the first-receive time is considered only on the first
            // trace entry.
            int count = 0;

            for (OpExpressSubscribeData data : opExpressSubscribeDataList) {
                count++;
                OpExpressTraceExample example = new OpExpressTraceExample();
                // An entry counts as a duplicate when a stored trace has the same scan text and
                // express number. A repeated push of the same context text is therefore not
                // inserted again.
                example.createCriteria().andScanEqualTo(data.getContext()).andExpressNoEqualTo(result.getNu());
                List<OpExpressTrace> opExpressTraceList = opExpressTraceMapper.selectByExample(example);
                if (CollectionUtils.isEmpty(opExpressTraceList)) {
                    OpExpressTrace record = new OpExpressTrace();
                    record.setExpressNo(expressNo);
                    record.setDateTime(data.getTime());
                    record.setScan(data.getContext());
                    record.setAddress(data.getAreaName());
                    record.setExpressType(expressType);
                    record.setSubmitTime(new Date());
                    opExpressTraceMapper.insertSelective(record);
                }
                
                //修改op_express_config表的package_time字段,由于recordOpExpressTrace方法会被调用是个列表,故需要加上(count == 1)这个条件
                if(count == 1) {
	                // Every branch takes the same config instance from get(0), so earlier changes
	                // in this call, such as the finish status set for state 3, are written again
	                // by this update. The package time is set only while it is still null, so
	                // later pushes keep the first value.
	                if (CollectionUtils.isNotEmpty(opExpressConfigList)) {
	                    OpExpressConfig config = opExpressConfigList.get(0);
	                    //第一次收件时间
	                    if (config.getPackageTime() == null) {
	                        config.setPackageTime(new Date());
	                        opExpressConfigMapper.updateByPrimaryKey(config);
	                    }
	                }
                }
                // Any entry whose context contains 拒收 marks the config finished and stores that
                // text as the unusual reason. If several entries match, the last one processed is
                // the reason that stays.
                if (data.getContext().contains("拒收")) {
                    if (CollectionUtils.isNotEmpty(opExpressConfigList)) {
                        OpExpressConfig config = opExpressConfigList.get(0);
                        //包裹完成时间
                        config.setFinishTime(new Date());
                        //设置包裹状态完成
                        config.setStatus(OpExpressConfigVO.STATUS_FINISH);
                        //记录拒收原因
                        config.setUnusualReason(data.getContext());
                        opExpressConfigMapper.updateByPrimaryKey(config);
                    }
                }

            }
        }
    }
}
