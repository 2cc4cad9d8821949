/*
 * Reads and writes WhJitPackageSkuReference rows through MyBatis. Besides the example-driven CRUD
 * calls, it offers lookups by referenceCode, packageCode and skuCode, a bulk close and a bulk
 * delete by referenceCode, and a set of no-argument scans. Those scans return rows that reached
 * one stage but not the next, each as WhJitPackageSkuReferenceVO results for a later step to act
 * on. The two packageCodes queries pass a list that the SQL iterates under that @Param name.
 * deleteByReferenceCode and finishByReferenceCode take a bare String, which MyBatis lets the SQL
 * refer to by any name.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReference;
import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReferenceExample;
import com.ixdeto.pegasus.service.warehouse.vo.AssociatedInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface WhJitPackageSkuReferenceMapper {
    int countByExample(WhJitPackageSkuReferenceExample example);

    int deleteByExample(WhJitPackageSkuReferenceExample example);

    /**
     * Returns 0 rather than failing when no row has the id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(WhJitPackageSkuReference record);

    int insertSelective(WhJitPackageSkuReference record);

    List<WhJitPackageSkuReference> selectByExample(WhJitPackageSkuReferenceExample example);
    /**
     * 查询未分配数量
     * @param map
     * @return
     */
    int findUndistributedNumberByreferenceCode(Map<String, String> map);
    List<WhJitPackageSkuReference> findNeedAllotPackageByReferenceCode(@Param("referenceCode") String referenceCode, @Param("type") Integer type);
    /**
     * 根据拼包批号和skucode去查找lack_reference
     * @param packageCode
     * @param skuCode
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findNeedAllotByReferenceCode(@Param("packageCode") String packageCode, @Param("skuCode") String skuCode);

    /**
     * 根据packageCode和skuCode查询jit_package_reference_sku表
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findNeedAllotByPackageCodeAndSkuCode(@Param("packageCode") String packageCode, @Param("skuCode") String skuCode, @Param("referenceType") Integer referenceType);
    /**
     * 根据条件查询已分配库存
     * @param example
     * @return
     */
    int countAssigndNumber(WhJitPackageSkuReferenceExample example);

    /**
     * 根据referenceCode找出JIT业务的物料需求冻结的目标POP仓库
     * @param referenceCode
     * @return
     */
    WhJitPackageSkuReferenceVO findPopWarehouseByReferenceCode(@Param("referenceCode")String referenceCode);

    /**
     * 根据referenceCode找出JIT业务的物料需求冻结的目标京东仓库
     * @param referenceCode
     * @return
     */
    WhJitPackageSkuReferenceVO findPjWarehouseByReferenceCode(@Param("referenceCode")String referenceCode);

    /**
     * 查询一个
     *
     * @param id
     * @return
     */
    WhJitPackageSkuReference selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhJitPackageSkuReference record, @Param("example") WhJitPackageSkuReferenceExample example);

    int updateByExample(@Param("record") WhJitPackageSkuReference record, @Param("example") WhJitPackageSkuReferenceExample example);

    int updateByPrimaryKeySelective(WhJitPackageSkuReference record);

    /**
     * The row is chosen by the record's id, so the record passed in must carry one. The int says
     * how many rows were written and is 0 when none matched.
     */
    int updateByPrimaryKey(WhJitPackageSkuReference record);

    /**
     * 根据referenceCode删除jit_package_sku_reference数据
     * @param referenceCode
     * @return
     */
    int deleteByReferenceCode(String referenceCode);
    /**
     * 根据referenceCode关闭jit_package_sku_reference数据
     * @param referenceCode
     * @return
     */
    int finishByReferenceCode(String referenceCode);

    /**
     * 查找任务单已取消，还未发邮件的jit_package_sku_reference_id
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterJobCancel();

    /**
     * 查找生产任务完成异常，还未发邮件的jit_package_sku_reference_id
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterJobFinishException();

    /**
     * 查询ALT单完成，但未创建生产任务单的jit_package_sku_reference_id
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotCreatePrdcJobAfterAltFinished();

    /**
     * 查询ALT单完成，但未发邮件的jit_package_sku_reference_id
     * @param record
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterAltFinished(@Param("record") WhJitPackageSkuReferenceVO record);

    /**
     * 查询生产任务单完成，但未生成ALT单的jit_package_sku_reference_id
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotAltAfterPrdcJobFinished();

    /**
     * 查询已撤销，但order未撤销的记录
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuOrderCancel();

    /**
     * 查询已撤销，但未发提醒邮件的拼包
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterOrderCancel();

    /**
     * 查询已支付，但未处理的拼包
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotProcessAfterOrderPaid();

    /**
     * 根据物料需求编号，查询售后编号
     * @param packageCodes
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuByPackageCode(@Param("packageCodes") List<String> packageCodes);

    /**
     * 根据物料需求编号，查询referenceCode
     * @param packageCodes
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findReferenceCodeByPackageCode(@Param("packageCodes")List<String> packageCodes);
    // 一个物料一个jit任务单关联一个或多个物流需求编号（JB号）
    List<AssociatedInfoVO> findAssociatedInfoByreferenceCode(@Param("referenceCode")String referenceCode);
    // 根据JIT任务单号查找关联的多个物料需求编号（JB号）
    List<AssociatedInfoVO> findJobAssociatedInfoByreferenceCode(@Param("referenceCode")String referenceCode);

    /**
     * 根据订单ID查询非定制的referenceCode
     * @param orderId
     * @return
     */
    List<WhJitPackageSkuReferenceVO> findNonCustomByPackageCode(@Param("orderId")Long orderId);
}
