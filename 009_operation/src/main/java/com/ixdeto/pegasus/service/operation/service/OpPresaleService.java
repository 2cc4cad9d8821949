/*
 * Declares presale management: creating, updating and deleting presales; queries by condition, id,
 * SKU and channel; current presale stock per SKU or per presale; sold, converted and delivered
 * quantities; stock allotment, conversion and convergence lookups; closing expired presales; email
 * report data; and install info. @Transactional is placed on the interface methods for both
 * creates, the list update and delete, but not on the single-object update.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpPresaleCond;
import com.ixdeto.pegasus.service.operation.model.OpPresaleInstall;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.PreSaleEmailVO;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.vo.SPresaleInstallVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * calPreSaledQuantity and calPreConvertedQuantity return Integer while calDeliveriedQuantity
 * returns int, so only the first two can give null.
 */
public interface OpPresaleService {
    /**
     * 创建一个预售
     */
    @Transactional
    boolean create(OpPresaleVO opPresaleVO);

    /**
     * 创建多个预售
     */
    @Transactional
    boolean create(List<OpPresaleVO> opPresaleVOList);

    /**
     * 更新预售
     */
    List<OpSoPackageVO> update(OpPresaleVO opPresaleVO);
    
    /**
     * 批量更新预售
     */
    @Transactional
    List<OpSoPackageVO> update(List<OpPresaleVO> opPresaleVOList);

    /**
     * 删除，改状态
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 查询
     */
    List<OpPresaleVO> findByCond(OpPresaleCond opPresaleCond);

    /**
     * 根据搜索条件查询，按创建时间进行倒序排序
     */
    List<OpPresaleVO> findPresaleByCondOrderByCreateTimeDesc(OpPresaleCond opPresaleCond);
    
    /**
     * 给Cron定时任务用的
     */
    List<OpPresaleVO> findByCondForCorn(OpPresaleCond cond);
    
    /**
     * 获取所有未审核的预售单
     */
    List<OpPresaleVO> findWaitAuditPreSales();
    
    /**
     * Looks up a single presale by id; the batch lookup below filters by channel types as well as
     * by ids.
     */
    OpPresaleVO findById(Long presaleId);
    
    List<OpPresaleVO> findPreSalesByChannelTypesAndIds(List<Integer> channelTypes, List<Long> presaleIds);
    
    /**
     * Takes the package SKU model rather than a VO, plus a convert type string, and returns
     * nothing. Because it declares no checked exception, a failure can only come back as a runtime
     * exception.
     */
    void updatePresaleSkuConvertStatus(OpSoPackageSku opSoPackageSku, String convertType);

    /**
     * 获取指定sku的预售库存最新信息
     */
    OpPresaleSaleInvVO findCanUseQttBySkuCode(String skuCode, Integer storeId);


    /**
     * 获取某些sku的预售库存最新信息
     */
    Map<String, OpPresaleSaleInvVO> findCanUseQttBySkuCodes(List<String> skuCodes, Integer storeId);


    /**
     * 获取指定预售单的预售库存最新信息
     * @param presaleId  预售单ID
     */
    OpPresaleSaleInvVO findCanUseQttByPresaleId(Long presaleId);

    /**
     * 计算某一预售单已预售数量
     * @param presaleId  预售单ID
     */
    Integer calPreSaledQuantity(Long presaleId);

    /**
     * 计算某一个预售单已转化数量
     * @param presaleId  预售单ID
     */
    Integer calPreConvertedQuantity(Long presaleId);

    /**
     * 通过sku集合找到它们各自的预售信息
     * @param onlyAvailable 是否只返回可用的预售
     */
    Map<String,OpPresaleVO> findAvaliableBySkuCodes(List<String> skuCodes, Boolean onlyAvailable);
    
    /**
     * Single-SKU counterpart of findAvaliableBySkuCodes, which returns a map keyed by SKU code.
     * Both take a Boolean wrapper for onlyAvailable, so the flag itself may be null.
     */
    OpPresaleVO findAvaliableBySkuCode(String skuCode, Boolean onlyAvailable);
    
    /**
     * Returns a planned delivery date for each Long id passed in channelStockIds.
     */
    Map<Long, Date> findPlanedDeliveryDateBySpvIds(List<Long> channelStockIds);

    /**
     * 统计可用库存和已售数量
     */
    List<OpPresaleSaleInvVO> calAvaliableQuantityAndSaledQuantity();

    /**
     * 关闭过期的预售
     */
    List<Long> closeOutDatePresale();
    
    /**
     * 计算已配送数量
     */
    int calDeliveriedQuantity(Long presaleId);
    
    /**
     * 预售库存分配
     */
    Boolean allotInv(Long changeId) throws Exception;
    
    /**
     * 查找待转化的预售
     */
    List<Long> findWaitConvertPresaleId();
    
    /**
     * 查找待分配的预售
     */
    List<Long> findWaitAllotPresaleId();
    
    /**
     * Both parameters are primitives marked final, so neither can be null; the result is a plain
     * int.
     */
    int updateAllotedQuantity(final long id, final int quantityAccked);

    /**
     * This method and findPreSaleInfoLine take no arguments and return the same email row type, so
     * the rows each one selects are fixed inside the implementation.
     */
    List<PreSaleEmailVO> findPreSaleInfoOnLine();

    List<PreSaleEmailVO> findPreSaleInfoLine();

    /**
     * Filters by a type string and returns the same AbnormalCommodityEmailVO rows as the two
     * methods that follow.
     */
    List<AbnormalCommodityEmailVO> findInvExceptionSku(String type);

    List<AbnormalCommodityEmailVO> findAbnormalCommodity(String sku_code, Long limit_account);
    
    List<AbnormalCommodityEmailVO> findPjPreSaleEmail(String sku_code, String city_code);
    
    /**
     * 自动收敛任务
     */
    void automaticConvergence(Long periodLength);

    /**
     * No-argument lookup of presales for convergence, declared next to automaticConvergence, which
     * instead takes a Long period length.
     */
    List<OpPresaleVO> findToConvergence();
    
    /**
     * 根据商品和渠道查询
     */
    OpPresaleVO findBySkuAndChannel(String skuCode, Integer saleChannel);
    
    /**
     * 查询预售安装信息
     */
    List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO query);
    
    /**
     * 保存或更新预售安装信息
     */
    Integer createOrUpdatePreInstall(OpPresaleInstall opPresaleInstall, Long presaleId, String remark);
    
}
