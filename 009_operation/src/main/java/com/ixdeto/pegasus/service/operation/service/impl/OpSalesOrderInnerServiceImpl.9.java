package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    @Autowired
    private OpMakeOrderService opMakeOrderService;

    @Autowired
    private WWhCommandService sWhCommandService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Override
    public boolean cancelMakePackage(Long packageId, Long operatorId) {

        /*
         * 目前实现的逻辑：
         * 1.没有调用下发wms指令->可以释放全部数据
         * 2.待启动状态->可以释放全部数据
         * 3.拣货/分拨/打包/交接中->释放数据并将指令标记为取消
         * 4.其他状态->不可以操作
         */
        OpSoPackage packageVO = findSoPackageById(packageId);
        if(NullUtil.isNull(packageVO)){
            throw new OperationException("OP0001","匹配不到包裹");
        }
        // Only WAITING_SEND and UNSENT_CANCEL packages may be cancelled. Any other status throws
        // before anything is written.
        if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus())){
            throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
        }

        OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(packageVO.getSalesOrderId(),false);
        //根据订单类型确定出库类型
        Integer inOutType = WhCommandVO.TYPE_SALES_OUT;
        // Sales order type 2 is looked up as a change-out command. All other types are looked up
        // as a sales-out command.
        if(opSalesOrderVO.getSalesOrderType().intValue() == 2){
            inOutType = WhCommandVO.TYPE_CHANGE_OUT;
        }
        WhCommandVO command = sWhCommandService.findCommandByTypeAndReferenceCode(inOutType,packageVO.getCode(),false);
        if(EmptyUtil.isNotEmpty(command)){
            // A command already flagged as cancelled is rejected, so the same command cannot be
            // cancelled twice.
            if(1 == command.getCancelFlag()){
                throw new OperationException("OP0004"," 该订单已取消,无法重复取消");
            }
            // Only a WAITING_SEND package may cancel an existing command. An UNSENT_CANCEL package
            // that already has a command falls through to the final else and is rejected.
            if(WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus()) && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())){
                resetPackageForCancelMakePackage(packageVO);
                sWhCommandService.cancelCommandByTypeAndReferenceCodeWithoutOccupy(inOutType,packageVO.getCode());
            }else if((WhCommandVO.STATUS_PICKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_DISTRIBUTION.equals(command.getCommandStatus()) ||
                WhCommandVO.STATUS_PACKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_HANDOVER.equals(command.getCommandStatus()))
                && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())){
                // Once picking has started, the command is kept but flagged as cancelled, with the
                // operator id stored in ext1.
                resetPackageForCancelMakePackage(packageVO);
                command.setCancelFlag(1);
                command.setExt1(operatorId.toString());
                // The suffix "_" plus a yyyyMMddHHmmss timestamp means the cancelled command no
                // longer matches a lookup by the plain package code, so a later make-order can
                // create a fresh command under the same code.
                command.setReferenceCode(command.getReferenceCode()+"_"+ DateUtil.getNowFormat("yyyyMMddHHmmss"));
                sWhCommandService.updateCommand(command);
            }else{
                throw new OperationException("OP0004"," 当前包裹状态不允许取消制单");

            }

        }else{
            // With no command, the package is reset whether it is WAITING_SEND or UNSENT_CANCEL.
            resetPackageForCancelMakePackage(packageVO);
        }

        // The record is written only after the package reset and the command change have
        // succeeded.
        recordCancelMakePackage(packageId, operatorId);
        return true;
    }


    /**
     * 仓库自拣取消通知取消使用,记录操作人为仓库
     * @param packageId
     * @param operatorId
     * @param desc
     * @return
     */
    @Override
    public boolean cancelMakePackageByWs(Long packageId, Long operatorId, String desc) {

        /*
         * 目前实现的逻辑：
         * 1.没有调用下发wms指令->可以释放全部数据
         * 2.待启动状态->可以释放全部数据
         * 3.拣货/分拨/打包/交接中->释放数据并将指令标记为取消
         * 4.其他状态->不可以操作
         */
        OpSoPackage packageVO = findSoPackageById(packageId);
        if(NullUtil.isNull(packageVO)){
            throw new OperationException("OP0001","匹配不到包裹");
        }
        if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                && (!OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus()))){
            throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
        }

        OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(packageVO.getSalesOrderId(),false);
        //根据订单类型确定出库类型
        Integer inOutType = WhCommandVO.TYPE_SALES_OUT;
        if(opSalesOrderVO.getSalesOrderType().intValue() == 2){
            inOutType = WhCommandVO.TYPE_CHANGE_OUT;
        }
        WhCommandVO command = sWhCommandService.findCommandByTypeAndReferenceCode(inOutType,packageVO.getCode(),false);
        if(EmptyUtil.isNotEmpty(command)){
            if(1 == command.getCancelFlag()){
                throw new OperationException("OP0004"," 该订单已取消,无法重复取消");
            }
            if (WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus()) && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())) {
                resetPackageForCancelMakePackage(packageVO);
                sWhCommandService.cancelCommandByTypeAndReferenceCodeWithoutOccupy(inOutType, packageVO.getCode());
            } else if ((WhCommandVO.STATUS_PICKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_DISTRIBUTION.equals(command.getCommandStatus()) ||
                    WhCommandVO.STATUS_PACKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_HANDOVER.equals(command.getCommandStatus()))
                    && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())) {
                resetPackageForCancelMakePackage(packageVO);
                command.setCancelFlag(1);
                command.setExt1(operatorId.toString());
                command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.getNowFormat("yyyyMMddHHmmss"));
                sWhCommandService.updateCommand(command);
            } else {
                throw new OperationException("OP0004", " 当前包裹状态不允许取消制单");

            }
        }else{
            resetPackageForCancelMakePackage(packageVO);
        }

        // Same flow as cancelMakePackage, except that the log uses the caller's desc.
        recordCancelMakePackageByWs(packageId, operatorId, desc);
        return true;
    }

    /**
     * @Description 处理wms商品瞬间缺货,反写包裹缺货标识
     * @param commandCode  出库指令编码
     * @param operatorId
     **/
    @Override
    @Transactional
    public boolean packageShortageFromWms(String commandCode, Long operatorId){
        WhCommandVO command = sWhCommandService.findCommandByCode(commandCode,false);
        if(NullUtil.isNull(command)){
            throw new OperationException("OP0004","指令不存在");
        }
        if(!WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus())){
            throw new OperationException("OP0004","出库单状态必须是待启动状态");
        }
        // Reference codes may carry a "_" suffix like the one added on cancel; only the part
        // before the first "_" is used as the dispatch bill code, e.g. "ABC_123" gives "ABC", and
        // a code with no "_" is used whole.
        String dispatchBillCode = command.getReferenceCode().split("_")[0];
        /**查询发货单*/
        OpDispatchBillVO opDispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillCode,true,false);
        if( opDispatchBillVO != null){
            List<String> packageCodeList = opDispatchBillVO.getPackageCodes();
            if(packageCodeList != null && packageCodeList.size() > 0){
                // The bill is cancelled before the packages are checked. A later exception rolls
                // back this method's mapper writes through @Transactional.
                opDispatchBillService.cancelOpDispatchBill(opDispatchBillVO);
                for(String packageCode:packageCodeList){
                    OpSoPackage packageVO = findSoPackageByPackageCode(packageCode);
                    if(NullUtil.isNull(packageVO)){
                        throw new OperationException("OP0001","匹配不到包裹");
                    }
                    if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                            && (!OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus()))){
                        throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
                    }
                    /**更新包裹缺货标识*/
                    packageVO.setWmsCmdShortage(1);
                    resetPackageForCancelMakePackage(packageVO);
                    recordCancelMakePackage(packageVO.getId(), operatorId);
                }
            }
        }
        /**更新指令状态*/
        sWhCommandService.cancelCommandforShortage(commandCode);
        return true;
    }


    /**
     * @Description  强制取消发货单下包裹的制单并记录操作日志
     * @param dispatchBillCode
     * @param operatorId
     * @return
     **/
    @Override
    @Transactional
    public boolean dispatchBillCancelMake(String dispatchBillCode, Long operatorId) {
        /**查询发货单*/
        OpDispatchBillVO opDispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillCode,true,false);
        if( opDispatchBillVO != null){
            List<String> packageCodeList = opDispatchBillVO.getPackageCodes();
            if(packageCodeList != null && packageCodeList.size() > 0){
                opMakeOrderService.cancelDispatchBill(opDispatchBillVO);
                for(String packageCode:packageCodeList){
                    OpSoPackage packageVO = findSoPackageByPackageCode(packageCode);
                    if(NullUtil.isNull(packageVO)){
                        throw new OperationException("OP0001","匹配不到包裹");
                    }
                    if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                            && (!OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus()))){
                        throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
                    }
                    /**更新包裹缺货标识*/
                    packageVO.setWmsCmdShortage(1);
                    resetPackageForCancelMakePackage(packageVO);
                    recordCancelMakePackage(packageVO.getId(), operatorId);
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public boolean dispatchBillCancelMakeForFlower(String dispatchBillCode,Long operatorId){

        // The bill is read before the cancel below runs, so the package codes reflect the bill as
        // it was before cancellation.
        OpDispatchBillVO opDispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillCode,true,false);
        boolean pkBool = dispatchBillCancelMake(dispatchBillCode,operatorId);
        if( opDispatchBillVO != null){
            List<String> packageCodeList = opDispatchBillVO.getPackageCodes();
            if(packageCodeList != null && !packageCodeList.isEmpty()){
                List<OpSoPackageVO> packageList = findSoPackageVOByCodes(packageCodeList,false,false);
                // Only packages still in MAKE_HAND move to WAITING_MAKE. Those kept as
                // UNSENT_CANCEL by the reset are left unchanged.
                tryUpdatePackageStatus(packageCodeList, OpSoPackage.PACKAGE_STATUS_MAKE_HAND, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);

                List<CommEntityOpRcdVO> rcdList = new ArrayList<>();

                // A record is added for every package found, whether or not its status changed
                // above.
                packageList.forEach(soPackage -> {
                    // 增加包裹操作记录
                    CommEntityOpRcdVO rcd = new CommEntityOpRcdVO();
                    // Operator 1 with the name 系统管理员 marks the record as a system action.
                    rcd.setOperatorId(1L);
                    rcd.setOperatorName("系统管理员");
                    rcd.setOperationType(2);
                    rcd.setOperationDesc("系统将包裹取消挂起");
                    rcd.setEntityName("OpSoPackage");
                    rcd.setEntityId(soPackage.getId().toString());
                    rcdList.add(rcd);
                });

                if (!rcdList.isEmpty()) {
                    try {
                        commEntityOperationRcdService.batchInsertRcd(rcdList);
                    } catch (Exception e) {
                        // A failure to write the records is ignored and does not affect the
                        // returned result.
                        ;
                    }
                }
            }
        }
        return pkBool;
    }

    @Override
    @Transactional
    public int tryUpdatePackageStatus(List<String> packageCodes, Integer currentStatus, Integer nextStatus) {

        // An empty list returns 0 before the status null check, so null statuses are accepted when
        // there are no codes.
        if (EmptyUtil.isEmpty(packageCodes)) {
            return 0;
        }
        if (NullUtil.isNull(currentStatus) || NullUtil.isNull(nextStatus)) {
            throw new OperationException("OP0004", "包裹状态不可为空");
        }
        OpSoPackage updateInfo = new OpSoPackage();

        updateInfo.setPackageStatus(nextStatus);
        updateInfo.setPackageType(null);
        // Delivery and receive times are stamped only for the WAITING_SEND to ALREADY_RECEIVE
        // transition.
        if (currentStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND) && nextStatus.equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
            updateInfo.setDeliveryTime(Calendar.getInstance().getTime());
            updateInfo.setReceiveTime(Calendar.getInstance().getTime());
        }
        OpSoPackageExample example = new OpSoPackageExample();
        // The update is conditional on the current status, so codes in any other status are left
        // untouched. The returned count tells the caller how many actually moved.
        example.createCriteria().andCodeIn(packageCodes).andPackageStatusEqualTo(currentStatus);
        return opSoPackageMapper.updateByExampleSelective(updateInfo, example);
    }

    @Override
    @Transactional
    public void resetPackageOnCancelMakeOrder(List<Long> packageIdList) {
        if (EmptyUtil.isEmpty(packageIdList)) {
            return;
        }
        // Make-order info and delivery info are both cleared for the same ids. An empty list does
        // nothing.
        opSoPackageMapper.cleanPackageMakeOrderInfo(packageIdList);
        opSoPackageDeliveryInfoMapper.cleanPackageDeliveryInfo(packageIdList);
    }

    @Override
    @Transactional
    public boolean updatePackageStatus(List<Long> packageIdList, Integer newStatus, Integer currentStatus) {

        if (EmptyUtil.isNotEmpty(packageIdList)) {
            for (Long packageId : packageIdList) {
                // Each id must update exactly one row. A single miss throws and rolls back the
                // whole batch.
                boolean success =  opSoPackageMapper.updatePackageStatus(packageId,newStatus, currentStatus) == 1;
                if(!success){
                    throw new OperationException("OP0004", "更新包裹状态失败");
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public int updatePackageStatusByCode(List<String> packageCodes, Integer newStatus, Integer currentStatus) {
        if (EmptyUtil.isNotEmpty(packageCodes)) {
            // Unlike updatePackageStatus, a partial match is not an error here; the caller gets
            // the count.
            return opSoPackageMapper.updatePackageStatusByCode(packageCodes, newStatus, currentStatus);
        }
       return 0;
    }

    @Override
    @Transactional
    public boolean updatePackageAlreadyOut(List<String> packageCodes) {
        if(EmptyUtil.isEmpty(packageCodes)){
            return false;
        }
        OpSoPackage update = new OpSoPackage();
        update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT);
        update.setDeliveryTime(DateUtil.getNow());
        OpSoPackageExample example = new OpSoPackageExample();
        // There is no status condition, so every listed code becomes ALREADY_OUT whatever its
        // current status.
        example.createCriteria().andCodeIn(packageCodes);
        opSoPackageMapper.updateByExampleSelective(update, example);
        return true;
    }

    private boolean updatePackageWaitingReceive(List<String> packageCodes) {
        if(EmptyUtil.isEmpty(packageCodes)){
            return false;
        }
        OpSoPackage update = new OpSoPackage();
        update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
        update.setDeliveryTime(DateUtil.getNow());
        OpSoPackageExample example = new OpSoPackageExample();
        // There is no status condition, so every listed code is set to WAITING_RECEIVE and its
        // delivery time is restamped.
        example.createCriteria().andCodeIn(packageCodes);
        opSoPackageMapper.updateByExampleSelective(update, example);
        return true;
    }

    @Override
    public boolean updatePackageStatusByCodes(List<String> packageCodes,Integer packageStatus) {
        if (EmptyUtil.isEmpty(packageCodes)) {
            return false;
        }
        OpSoPackage update = new OpSoPackage();
        update.setPackageStatus(packageStatus);
        update.setDeliveryTime(DateUtil.getNow());
        OpSoPackageExample example = new OpSoPackageExample();
        // Sets the status and restamps the delivery time for every listed code, whatever its
        // current status.
        example.createCriteria().andCodeIn(packageCodes);
        opSoPackageMapper.updateByExampleSelective(update, example);
        return true;
    }


    /**
     * 重置当前包裹,取消掉原先的制单信息
     * @param opSoPackage
     */
    private void resetPackageForCancelMakePackage(OpSoPackage opSoPackage){
        // Fails before any write when the package has no delivery info, so nothing is reset.
        OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
        if(NullUtil.isNull(opSoPackageDeliveryInfo)){
            throw new OperationException("OP0004","该包裹没有配送信息无法关联快递单");
        }

        // UNSENT_CANCEL is kept as is. Every other accepted status goes back to MAKE_HAND.
        if(!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)){
            opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
        }
        opSoPackage.setOrderMakeTime(null);
        opSoPackage.setPhysicalWarehouseCode(null);
        // A result of 0 means no row matched the id, which aborts the cancel with an exception.
        if(opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 0){
            throw new OperationException("OP0004","包裹更新失败");
        }
        // The cancel record is written before the delivery fields below are cleared, so it still
        // sees the old delivery code; moving it after the clearing would record nulls.
        packageCancelRcd(opSoPackage,opSoPackageDeliveryInfo);
        opSoPackageDeliveryInfo.setDeliveryCode(null);
        opSoPackageDeliveryInfo.setIsEbill(null);
        opSoPackageDeliveryInfo.setExt1(null);
        opSoPackageDeliveryInfo.setExt2(null);
        opSoPackageDeliveryInfo.setExt3(null);
        opSoPackageDeliveryInfo.setExt4(null);
        opSoPackageDeliveryInfo.setExt5(null);

        if(opSoPackageDeliveryInfoMapper.updateByPrimaryKey(opSoPackageDeliveryInfo) == 0 ){
            throw new OperationException("OP0004","包裹配送信息更新失败");
        }
    }

    //记录取消制单操作，operatorId为0时表示系统执行
    private boolean recordCancelMakePackage(Long packageId, Long operatorId) {

        //去操作记录表里，添加该操作记录
        CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();

        CommEntityOpRcdVO commEntityOpRcd1 = new CommEntityOpRcdVO();
        // An operatorId of 0 writes two records, a suspend record followed by a cancel record,
        // both under operator 1. Any other id writes one record with that id.
        if (operatorId == 0) {
            //系统操作   添加一条挂起记录
            commEntityOpRcd1.setOperatorId(1L);
            commEntityOpRcd1.setOperatorName("系统管理员");
            commEntityOpRcd1.setOperationType(2);
            commEntityOpRcd1.setOperationDesc("天猫/京东用户发货前取消，系统自动挂起");
            commEntityOpRcd1.setEntityName("OpSoPackage");
            commEntityOpRcd1.setEntityId(packageId.toString());

            try {
                // An exception from the record service is ignored, so the cancel still returns
                // true.
                commEntityOperationRcdService.insertRcd(commEntityOpRcd1);
            } catch (Exception e) {

            }

            //系统操作
            commEntityOpRcd.setOperatorId(1L);
            commEntityOpRcd.setOperatorName("系统管理员");
            commEntityOpRcd.setOperationType(2);
            commEntityOpRcd.setOperationDesc("天猫/京东用户发货前取消，系统自动取消制单");
            commEntityOpRcd.setEntityName("OpSoPackage");
            commEntityOpRcd.setEntityId(packageId.toString());

        } else {

            commEntityOpRcd.setOperatorId(operatorId);
            commEntityOpRcd.setOperatorName("系统管理员");
            commEntityOpRcd.setOperationType(2);
            commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
            commEntityOpRcd.setEntityName("OpSoPackage");
            commEntityOpRcd.setEntityId(packageId.toString());
        }
        try {
            commEntityOperationRcdService.insertRcd(commEntityOpRcd);
        } catch (Exception e) {

        }
        return true;
    }


}
