/*
 * Writes warehouse operation records and adds per-operator SKU quantities to operation counts. The
 * single-record insert is the base: the list insert, the connect-id builder and the command-code
 * builder all end in it, and each builder stamps records with the current time. getCountInfoByCond
 * reads command counts per operator, then for three operate types fills each operator's SKU
 * quantity from a type-specific query.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsOperationCountCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsOperationRcdMapper;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandConnectService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOperationRcdService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationRcdVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whWmsOperationRcdService")
public class WhWmsOperationRcdServiceImpl implements WhWmsOperationRcdService {

    @Autowired
    private WhWmsOperationRcdMapper whWmsOperationRcdMapper;

    @Autowired
    private WhWmsCommandConnectService whWmsCommandConnectService;
    
    @Override
    @Transactional
    public boolean insert(WhWmsOperationRcdVO rcd) {
        // The mapper result is ignored, so this returns true whenever no exception is thrown.
        whWmsOperationRcdMapper.insert(rcd);
        return true;
    }
    
    @Override
    @Transactional
    public boolean batchInsert(List<WhWmsOperationRcdVO> rcdVOs) {
        whWmsOperationRcdMapper.batchInsert(rcdVOs);
        return true;
    }

    @Override
    @Transactional
    public boolean insert(List<WhWmsOperationRcdVO> rcdList) {
        // A null or empty list writes nothing and returns false. Otherwise each record is inserted
        // one at a time, in list order.
        if(EmptyUtil.isEmpty(rcdList)){
            return false;
        }
        for(WhWmsOperationRcdVO rcd: rcdList){
            insert(rcd);
        }
        return true;
    }

    @Override
    @Transactional
    public boolean insertRcdByConnectId(Long connectId, Long operatorId) {
        // A connect id with no non-cancelled child commands yields null, which the list insert
        // turns into false.
        List<WhWmsOperationRcdVO> list = buildRcdListByConnectId(connectId,operatorId);
        return insert(list);
    }

    @Override
    @Transactional
    public boolean insertRcdByCommandCode(String commandCode, Long operatorId, Integer operateType) {
        WhWmsOperationRcdVO rcd = new WhWmsOperationRcdVO();
        // The command code serves as both the reference code and the command code.
        rcd.setReferenceCode(commandCode);
        rcd.setOperateType(operateType);
        rcd.setCommandCode(commandCode);
        rcd.setOperatorId(operatorId);
        rcd.setOperateTime(DateUtil.getNow());
        return insert(rcd);
    }

    @Override
    public List<WhWmsOperationCountVO> getCountInfoByCond(WhWmsOperationCountCond cond) {
        //查询仓储作业数量
        List<WhWmsOperationCountVO> cmdCountList = whWmsOperationRcdMapper.getCountCommandByCond(cond);
        if(EmptyUtil.isEmpty(cmdCountList)){
            // An empty or null count list is returned as it is, without any SKU query.
            return cmdCountList;
        }

        // Operate types other than the three below leave this null, so the command counts come
        // back without SKU quantities set here.
        List<WhWmsOperationCountVO> cmdSkuCountList = null;
        //已经下架或分拣的子单数量分组,用于计算sku数量
        if(WhWmsOperationRcdVO.OPERATOR_TYPE_PICKSKU.equals(cond.getOperateType())){
            cmdSkuCountList = whWmsOperationRcdMapper.getCountCommandSkuPickSkuByCond(cond);
        }else if(WhWmsOperationRcdVO.OPERATOR_TYPE_DISTRIBUTION.equals(cond.getOperateType())){
            cmdSkuCountList = whWmsOperationRcdMapper.getCountCommandSkuDistributionByCond(cond);
        }else if(WhWmsOperationRcdVO.OPERATOR_TYPE_CHECKOUT.equals(cond.getOperateType())){
            cmdSkuCountList = whWmsOperationRcdMapper.getCountCommandSkuCheckOutByCond(cond);
        }

        if(EmptyUtil.isNotEmpty(cmdSkuCountList)) {
            // Rows with a null operator are skipped; if an operator appears twice, the later row's
            // quantity wins.
            Map<Long, Integer> operatorSkuQuantityMap = new HashMap<>();
            for (WhWmsOperationCountVO count : cmdSkuCountList) {
                if (NullUtil.isNotNull(count.getOperatorId())) {
                    operatorSkuQuantityMap.put(count.getOperatorId(), count.getCmdSkuQuantityCount());
                }
            }

            for (WhWmsOperationCountVO count : cmdCountList) {
                // Operators with no SKU row get 0. For example, the map {7: 12} sets operator 7 to
                // 12 and operator 8 to 0.
                Integer operatorSkuQuantity = operatorSkuQuantityMap.get(count.getOperatorId());
                if (NullUtil.isNull(operatorSkuQuantity)) {
                    operatorSkuQuantity = 0;
                }

                count.setCmdSkuQuantityCount(operatorSkuQuantity);
            }
        }
        return cmdCountList;
    }

    /**
     * 根据 connect id 批量创建操作记录列表
     * @param connectId 连接ID
     * @param operatorId 操作人
     * @return 操作记录列表，无子单时为 null
     */
    private List<WhWmsOperationRcdVO> buildRcdListByConnectId(Long connectId, Long operatorId){
        // 查询该 connect id 下面 非取消状态的子单
        List<WhWmsCommandConnectVO> cmdConList = whWmsCommandConnectService.findNotCanceledByConnectId(connectId);
        if(EmptyUtil.isEmpty(cmdConList)){
            return null;
        }
        List<WhWmsOperationRcdVO> list = new ArrayList<>();

        // 按子单建立拣货操作记录
        Date operateTime = DateUtil.getNow();
        for(WhWmsCommandConnectVO cmdcon : cmdConList){
            WhWmsOperationRcdVO rcd = new WhWmsOperationRcdVO();
            // All records share the connect id as their reference, the same operate time and the
            // pick type; each carries its own child command code.
            rcd.setReferenceCode(connectId.toString());
            rcd.setOperateType(WhWmsOperationRcdVO.OPERATOR_TYPE_PICKSKU);
            rcd.setCommandCode(cmdcon.getCommandCode());
            rcd.setOperatorId(operatorId);
            rcd.setOperateTime(operateTime);
            list.add(rcd);
        }

        return list;
    }


}
