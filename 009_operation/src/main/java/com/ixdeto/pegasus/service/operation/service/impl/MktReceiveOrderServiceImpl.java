/*
 * Reads and updates receive orders keyed by their sales order id, pages them as sales-order VOs
 * and counts them by status. Auditing moves the receive order and its sales order to new statuses
 * inside one transaction. It also resolves a creator's department path by climbing the department
 * hierarchy from the creator's department to a node with no parent, joining the names with "/".
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.MktReceiveOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.WhWmsConsumableDetailMapper;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.MktReceiveOrderService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.HrmDepartmentVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectPickSkuService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.codehaus.plexus.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("mktReceiveOrderService")
public class MktReceiveOrderServiceImpl implements MktReceiveOrderService {

    @Autowired
    private MktReceiveOrderMapper mktReceiveOrderMapper;

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpDispatchBillService opDispatchBillService;
    @Autowired
    private WhWmsConnectPickSkuService sWhWmsConnectPickSkuService;
    @Autowired
    private WhWmsConsumableDetailMapper whWmsConsumableDetailMapper;
    @Autowired
    private WWhCommandService sWhCommandService;
    @Autowired
    private WhWmsHouseShelvesService sWhWmsHouseShelvesService;

    @Override
    public MktReceiveOrder findBySalesOrderId(Long salesOrderId){
        return mktReceiveOrderMapper.selectBySalesOrderId(salesOrderId);
    }

    /**
     * Count-then-fetch paging: returns null, not an empty page, when the count is 0 or the list
     * query is empty.
     */
    @Override
    public Pagination<OpSalesOrderVO> findReceiveOrderVOByCond(OpSalesOrderCond cond){

        Pagination<OpSalesOrderVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());

        int count = mktReceiveOrderMapper.findReceiveOrderVOCountByCond(cond);
        page.setRecord(count);
        if(NumberUtil.isNullOrZero(count)){
            return null;
        }

        List<OpSalesOrderVO> list = mktReceiveOrderMapper.findReceiveOrderVOByCond(cond);
        if (CollectionUtils.isEmpty(list)){
            return null;
        }
        page.setResultList(list);

        return page;
    }

    @Override
    public Integer countReceiveOrderVOByCond(OpSalesOrderCond cond){
        return mktReceiveOrderMapper.findReceiveOrderVOCountByCond(cond);
    }

    /**
     * Matches the receive order by its sales order id rather than its own key; auditReceiveOrder
     * saves its status change through this.
     */
    @Override
    public int updateBySalesOrderId(MktReceiveOrder mktReceiveOrder){
        return mktReceiveOrderMapper.updateBySalesOrderId(mktReceiveOrder);
    }

    /**
     * Rejection sets the receive order to -3 and the sales order to 0; approval sets the sales
     * order to 10, runs auditSalesOrder, then sets the receive order to 11. Under Spring's default
     * rules a runtime exception from any step rolls back every write. Returns the receive order
     * update count.
     */
    @Override
    @Transactional
    public int auditReceiveOrder(MktReceiveOrderVO mktReceiveOrderVO,boolean isPass)throws Exception{

        //更新销售单状态
        Long salesOrderId = mktReceiveOrderVO.getOrderId();
        mktReceiveOrderMapper.selectBySalesOrderId(salesOrderId);

        // The update record carries only the sales order id used as the match key and the new
        // receive status.
        MktReceiveOrder update = new MktReceiveOrder();
        update.setSalesOrderId(salesOrderId);
        if(!isPass) {
            update.setReceiveOrderStatus((short) -3);
            opSalesOrderInnerService.updateOrderStatus(salesOrderId, 0);
        }else{
            opSalesOrderInnerService.updateOrderStatus(salesOrderId, 10);
            update.setReceiveOrderStatus((short) 11);
            opSalesOrderInnerService.auditSalesOrder(salesOrderId);
        }
        return updateBySalesOrderId(update);
    }

    /**
     * @Description 根据条件查询WhCountVO列表
     * @param cond
     * @return java.util.List<com.ixdeto.wms.vo.WhCountVO>
     */
    @Override
    public List<WhCountVO> countSalesOrderByStatus(OpSalesOrderCond cond){

        return  mktReceiveOrderMapper.countSalesOrderByStatus(cond);
    }

    private Map<String, Integer> makeSkuQuantity(List<OpSoPackageSku> packageSkus){
        Map<String, Integer> skuQuantityMap = new HashMap<>();
        for (OpSoPackageSku opSoPackageSku : packageSkus) {
            if(EmptyUtil.isNotEmpty(skuQuantityMap.get(opSoPackageSku.getSkuCode()))) {
                skuQuantityMap.put(opSoPackageSku.getSkuCode(), skuQuantityMap.get(opSoPackageSku.getSkuCode()) + opSoPackageSku.getQuantity());
            }else {
                skuQuantityMap.put(opSoPackageSku.getSkuCode(), opSoPackageSku.getQuantity());
            }
        }
        return skuQuantityMap;
    }

    /**
     * One IN query over all the given sales order ids.
     */
    @Override
    public List<MktReceiveOrder> findBySalesOrderIdList(List<Long> salesOrderIdList) {
        MktReceiveOrderExample example = new MktReceiveOrderExample();
        example.createCriteria().andSalesOrderIdIn(salesOrderIdList);
        return mktReceiveOrderMapper.selectByExample(example);
    }

    /**
     * Finds the creator's department and builds its full path from the top down. Returns an empty
     * VO when the creator has no department row or that row has no department id.
     */
    @Override
    public HrmDepartmentVO findOADepartmentName(Long createOperatorId) {
        HrmDepartmentVO resultVO=new HrmDepartmentVO();
        HrmDepartmentVO vo = mktReceiveOrderMapper.selectHrmDepartmentByCreateId(createOperatorId);
        if (vo != null&&vo.getDepartmentId()!=null){
            // Cleared so that the first step of getSourceHrmDepartment starts the path with the
            // looked-up department's own name instead of prefixing the name already on this row.
            vo.setDepartmentName("");
             resultVO = getSourceHrmDepartment(vo);
        }
        return resultVO;
    }

    /**
     * Each step loads the department, prepends its name to the path, moves departmentId to the
     * parent and recurses until superId is null or 0. Example: department 7 "Sales" under 3 "East"
     * under 1 "HQ" with superId 0 gives "Sales", then "East/Sales", then "HQ/East/Sales"; the
     * returned departmentId is then 0, the top node's superId, not a department id.
     */
    private HrmDepartmentVO getSourceHrmDepartment(HrmDepartmentVO hrmDepartmentVO) {
        HrmDepartmentVO vo = mktReceiveOrderMapper.selectHrmDepartmentByDepartmentId(hrmDepartmentVO.getDepartmentId());
        if (vo != null) {
            String name = hrmDepartmentVO.getDepartmentName();
            if(StringUtils.isNotBlank(name)){
                name = vo.getDepartmentName() +"/"+ name;
            }else {
                name = vo.getDepartmentName();
            }
            vo.setDepartmentName(name);
            vo.setDepartmentId(vo.getSuperId());
            if (vo.getSuperId() == null || vo.getSuperId() == 0) {
                return vo;
            } else {
                return getSourceHrmDepartment(vo);
            }
        }
        // An id with no row ends the walk: the VO passed in comes back with the path built so far
        // and the unresolved id.
        return hrmDepartmentVO;
    }

    private String getSourceName(Integer departmentId, String name){
        HrmDepartmentVO vo = mktReceiveOrderMapper.selectHrmDepartmentByDepartmentId(departmentId);
        if (vo != null){
            if (StringUtils.isNotBlank(name)){
                name = vo.getDepartmentName() + "/" + name;
            }else {
                name = vo.getDepartmentName();
            }
            if (vo.getSuperId() == null || vo.getSuperId() == 0){
                return name;
            }else {
                return getSourceName(vo.getSuperId(), name);
            }
        }
        return name;
    }



}
