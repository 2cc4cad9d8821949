/*
 * Manages check records attached to a WMS command connect. Pre-checks turn check VOs and a connect
 * id into a WhWmsConnectPickSkuSubmitDataVO; the batch form also receives WhCommand objects. One
 * create persists checks together with that data. The other create handles batch and package info
 * for a connect id. Cancel, reject, update and delete change existing records, and two further
 * calls check or unbind a gift card by card number.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckBatch;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuSubmitDataVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsCommandCheckService {

    //预校验指令下wms预占记录
    WhWmsConnectPickSkuSubmitDataVO preCheckCommandCheck(List<WhWmsCommandCheckVO> checkList,Long connectId);

    /**
     * Batch form of the pre-check that additionally receives a WhCommand list.
     */
    WhWmsConnectPickSkuSubmitDataVO preBatchCheckCommandCheck(List<WhWmsCommandCheckVO> checkList,Long connectId,List<WhCommand> cmds);
    //生成指令中wms的自定义信息
    @Transactional
    List<WhWmsCommandCheckVO> create(List<WhWmsCommandCheckVO> checkList, WhWmsConnectPickSkuSubmitDataVO dataVo,Long connectId) ;
    //提交wms进行预校验投航
    boolean submitConnectCheck(WhWmsConnectCheckVO checkVo) ;
    //实时创建wms中的自定义信息记录
    boolean createCustomization(WhWmsCommandCheckInfo checkInfo);

    //wms回调时处理信息
    @Transactional
    Boolean create(Long connectId, List<WhWmsCommandCheckBatch> batchList
            , List<PackageInfo> list, List<PackageInfo> packageInfoList) ;

    //取消包含自定义信息的指令
    @Transactional
    Boolean cancel(String commandCode, Long userId , List<WhWmsCommandCheckVO> checkVOList);

    //取消不包含自定义信息的指令
    @Transactional
    Boolean cancel(String commandCode, Long userId);

    //已拍下 由于库存原因系统取消后处理第三方投航记录
    @Transactional
    Boolean reject(String commandCode, Long userId) ;

    @Transactional
    Boolean update(WhWmsCommandCheckVO checkVO) ;

    @Transactional
    boolean deleteById(Long id) ;

    /**
     * Lookup by Long id, beside findByCond, which takes a WhWmsCommandCheckVO as its filter.
     */
    WhWmsCommandCheckVO findById(Long id) ;

    List<WhWmsCommandCheckVO> findByCond(WhWmsCommandCheckVO checkVO) ;

    /**
     * Gift-card check and unbind both take the card number as a String and return a primitive
     * boolean.
     */
    boolean checkGiftCardCanBindByCardNo(String cardNo);

    boolean unBoundCheckGiftCard(String cardNo);


}
