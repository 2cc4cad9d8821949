/*
 * Declares the MyBatis mapper for OpSoPackage rows. It covers generated example and primary-key
 * CRUD, condition-object queries that return OpSoPackageVO lists with matching count statements,
 * status updates keyed by id or code, and finders whose filters live wholly in the SQL. List and
 * count methods come in pairs that take the same condition object, so a filter changed in one
 * statement has to be mirrored in its partner or page totals drift. Arguments reach the SQL under
 * their @Param names, which often differ from the Java parameter names.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpDispatchWhPkgCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchWhPkgVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpPhyWhCapacityVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountCond;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSoPackageMapper {

    int countByExample(OpSoPackageExample example);

    int deleteByExample(OpSoPackageExample example);

    int deleteByPrimaryKey(Long id);
    
    int insert(OpSoPackage record);

    int insertSelective(OpSoPackage record);

    /**
     * The WithBLOBs variants also read or write the large-object columns, while by generator
     * convention the plain selectByExample and updateByExample leave them out. Records read with
     * the plain variant therefore carry null in those fields, and passing them to
     * updateByPrimaryKeyWithBLOBs would write those nulls back.
     */
    List<OpSoPackage> selectByExampleWithBLOBs(OpSoPackageExample example);

    List<OpSoPackage> selectByExample(OpSoPackageExample example);

    OpSoPackage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoPackage record, @Param("example") OpSoPackageExample example);

    int updateByExampleWithBLOBs(@Param("record") OpSoPackage record, @Param("example") OpSoPackageExample example);

    int updateByExample(@Param("record") OpSoPackage record, @Param("example") OpSoPackageExample example);

    int updateByPrimaryKeySelective(OpSoPackage record);

    int updateByPrimaryKeyWithBLOBs(OpSoPackage record);

    int updateByPrimaryKey(OpSoPackage record);
    
    /**
     * Every cond query binds the condition object as cond, so the statements read its fields
     * through that prefix.
     */
    List<OpSoPackageVO> listSoPackageVOByCond(@Param("cond") OpSoPackageCond cond);
    
    /**
     * Returns Integer, so a statement that yields no row gives null instead of the
     * BindingException an int return would raise.
     */
    Integer countSoPackageVOByCond(@Param("cond") OpSoPackageCond cond);
    
    List<OpSoPackageVO> findSoPackageVOByCond(@Param("cond") OpSoPackageCond cond);
    
    /**
     * Flower list query whose total comes from countSoPackageVOByCondFlower with the same cond.
     */
    List<OpSoPackageVO> findSoPackageVOByCondFlower(@Param("cond") OpSoPackageCond cond);
    
    List<OpSoPackageVO> listStoresDeiveryTimeoutByCond(@Param("cond") OpSoPackageCond cond);
    
    Integer countSoPackageVOByCondFlower(@Param("cond") OpSoPackageCond cond);
    
    List<OpSoPackageVO> findSoPackageFlowerDetail(@Param("code") String code);
    

    /**
     * Jit包裹查询
     *
     * @param cond
     * @return
     */
    List<OpSoPackageVO> findListJitPackage(@Param("cond") OpSoPackageCond cond);

    /**
     * Jit包裹数量查询
     *
     * @param cond
     * @return
     */
    Integer findListJitPackageCount(@Param("cond") OpSoPackageCond cond);

    /**
     * 查询包裹
     * @param cond
     * @return
     */
    List<OpSoPackageVO> listOpSoPackageVOByCond(@Param("cond") OpSoPackageCond cond);

    /**
     * 查询包裹数量
     * @param cond
     * @return
     */
    Integer countOpSoPackageVOByCond(@Param("cond") OpSoPackageCond cond);
    
    String findMaxSoPackageCode(@Param("soCode") String soCode);
    
    List<OpPackageDeliveryVO> findDeliveriedPackage(OpPackageDeliveryCond cond);
    
    /**
     * Takes two condition objects, exposed to the statement as pkgCond and cond.
     */
    List<OpDispatchWhPkgVO> findOpDispatchWarehouseSummaryByCond(@Param("pkgCond")OpDispatchWhPkgCond pkgCond, @Param("cond")OpSoPackageCond cond);
    
    /**
     * Takes an Integer id bound as packageId, while the other package-id methods use Long, so
     * callers holding a Long must narrow it.
     */
    void updateShippedReceiptStatus(@Param("packageId") Integer id);
    
    /**
     * The only input is earlyDay; findAutoMakeSalesPackageV2 has the same signature, so callers
     * choose a variant only by name.
     */
    List<OpSoPackage> findAutoMakeSalesPackage(@Param("earlyDay") Integer earlyDay);

    List<OpSoPackage> findAutoMakeSalesPackageV2(@Param("earlyDay") Integer earlyDay);
    
    List<String> findSpecialMakeSalesPackage(@Param("memberCodes")List<String> memberCodes);
    
    List<OpSoPackage> findEbondenMakeSalesPackage(@Param("packageCode") String packageCode);
    
    List<OpSoPackageVO> findSendMakeFailedPackage();
    
    List<OpSoPackageVO> findSendMakePackageStockEmail();
    
    List<OpProduceTaskVO> getWait4AssignedPackage(OpProduceTaskCondVO cond);
    
    Integer countWait4AssignedPackage(OpProduceTaskCondVO cond);    
    
    /**
     * Takes no arguments, unlike countWait4AssignedPackage, so the count it returns cannot depend
     * on any caller filter.
     */
    Integer getWait4AssignedPackageCount();

    /**
     * 京东直邮日跟踪包裹
     * @return
     */
    List<OpSoPackageVO> findPackageNeedToTrace();

    /**
     * 包裹维度统计
     * @param cond
     * @return
     */
    List<OpSoPackageCountInfoVO> countPackageByCond(@Param("cond")OpSoPackageCountCond cond);

    /**
     * 包裹维度按来源渠道汇总
     * @param cond
     * @return
     */
    List<OpSoPackageCountInfoVO> countPackageChannelByCond(@Param("cond")OpSoPackageCountCond cond);

    /**
     * 包裹维度按包裹状态汇总
     * @param cond
     * @return
     */
    List<OpSoPackageCountInfoVO> countPackageStatusByCond(@Param("cond")OpSoPackageCountCond cond);


    /**
     * Returns Integer from a single unannotated code argument; the result is null when the
     * statement returns no row.
     */
    Integer isValidRecord(String code);
    
    /**
     * 发送定时任务（存在预售的定制包裹）
     * 
     * 
     * @return
     */
    List<OpSoPackageVO> findAutoGitPackageSendEmail();
    
    /**
     * 發送定時任務（存在GIT礼盒取消的定制包裹）
     * 
     * @param packageSkuIds
     * @return
     */
    List<OpSoPackageVO> findGitPackageCancelSendEmail(@Param("packageSkuIds")List<Long> packageSkuIds);
    
    List<OpSoPackageVO> findAutoOccupySkuGitPackage();

    List<OpSoPackageVO> findAutoComeMakeOccupy(@Param("packageCode") String packageCode);

    /**
     *  更换预约仓判断是否有更换订单
     * @return
     */
    List<OpSoPackageVO> autoJitPackageChangeWarehouse();

    /**
     *查找包裹下SKU
     *
     * */
    List<OpSoPackageSku> findPackageSkuCodes(Long packageCode);

    /**
     * 跨境订单匹配是否有非跨境订单
     * @param packageId
     * @return
     */
    Integer crossBorderFailTogether(@Param("packageId") Long packageId);


    /**
     * List half of a pair; its count partner returns a primitive int, so a null result from that
     * statement throws instead of returning.
     */
    List<OpSoPackageVO> findSoPackageLogisticsByCond(@Param("cond")OpSoPackageCond cond);

    int findSoPackageLogisticsCount(@Param("cond")OpSoPackageCond cond);

    /**
     * 超时未自提的包裹
     * @param pickUpCompareDate
     * @return
     */
    List<OpSoPackageVO> findPickUpPackage(@Param("pickUpCompareDate")Integer pickUpCompareDate);

    /**
     * 拒收的包裹
     * @return
     */
    List<OpSoPackageVO> findSignPackage(@Param("dayDiff")Integer dayDiff,@Param("haiTaoDayDiff")Integer haiTaoDayDiff);

    /**
     * The Java list phyWareList is bound as phyWhList, next to skuCode and deliveryRecipeId.
     */
    List<OpPhyWhCapacityVO> findPhyWhCapacity(@Param("skuCode")String skuCode,@Param("phyWhList") List<String> phyWareList, @Param("deliveryRecipeId")Long deliveryRecipeId);

    /**
     * 未生成工单的海淘包裹
     * @return
     */
    List<OpSoPackage> findHaiTaoNotMakePackage();

    /**
     * 未出库的海淘包裹
     * @return
     */
    List<OpSoPackage> findHaiTaoNotStockOutPackage();

    /**
     * salesOrderId is bound as soId. Because the method returns a single OpSoPackage, no match
     * gives null and several matching rows throw TooManyResultsException, so the statement must
     * narrow the result to one row.
     */
    OpSoPackage findFirstDeliveryPackage(@Param("soId") Long salesOrderId);

    /**
     * 依据预售单id查询包裹信息
     * @param presalesId
     * @return
     */
    public List<OpSoPackageVO> selectPresalePackage(@Param("presaleIds")List<Long> presalesId,@Param("planedDeliveryDate")Date newPlanedDate);

    int updatePreSalePlanedDeliveryDate(List<OpSoPackageVO> packageVOList);


    /**
     * 所有销售单，合并单的情况
     * @param packageIdList
     * @return
     */
    int cleanPackageMakeOrderInfo(@Param("packageIdList")List<Long> packageIdList);

    /**
     * Takes the status the row is expected to have now as well as the new one; the affected-row
     * count returned is how callers learn whether any row changed.
     */
    int updatePackageStatus(@Param("packageId")Long packageId,@Param("newStatus")Integer newStatus,@Param("currentStatus")Integer currentStatus);

    /**
     * Applies the same new and current status pair to a list of codes, which is bound as
     * packageCodes.
     */
    int updatePackageStatusByCode(@Param("packageCodes")List<String> codeList,@Param("newStatus")Integer newStatus,@Param("currentStatus")Integer currentStatus);

    /**
     * The Java codeList is bound as packageCodes, the same name used by updatePackageStatusByCode.
     */
    int updatePackageAlreadyOut(@Param("packageCodes")List<String> codeList);

    int cleanSalesOrderPackage(@Param("ids")List<Long> ids);


    List<String >findWaitModifyDispatchWarehoucePackage();

    /**
     * 获取物流信息
     * @param code
     * @return
     */
    OpPackageDeliveryInfoVO findPackageDeliveryInfoByPackageCode(@Param("packageCode") String code);

    /**
     * Takes no arguments and returns package codes rather than records.
     */
    List<String> findSoPackageSendWxToCustomer();
}
