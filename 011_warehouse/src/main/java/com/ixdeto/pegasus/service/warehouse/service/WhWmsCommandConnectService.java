/*
 * Declares the WMS command-connect service. Several create variants take a WhWmsConnectInfoVO and
 * return the created WhWmsCommandConnectVO list, and most carry @Transactional. The service also
 * sorts SKU stock lists, and because that method returns void, any order it sets must be applied
 * to the list passed in. It picks stock for a list of pick VOs using an Integer exception id and a
 * province code. Connects can be updated or cancelled singly or in bulk, either by command codes
 * with a user id or by connect ids. They can be read by id, by command code, by connect id or by
 * condition.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandConnectCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnect;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuPickStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <strong>投航单抽象接口</strong>
 */
public interface WhWmsCommandConnectService {


    /***
     *
     * @Description: OK 投航单生成
     */
    @Transactional
    List<WhWmsCommandConnectVO> create(WhWmsConnectInfoVO connectInfoVO);

    boolean create(List<WhWmsCommandConnectVO> connectInfos);

    /***
     *
     * @Description: OK 已拍下单投航
     */
    @Transactional
    List<WhWmsCommandConnectVO> createConnectInfoAlt(WhWmsConnectInfoVO connectInfoVO);

    /*
     * @Description: OK 售后未收货投航
     */
    @Transactional
    List<WhWmsCommandConnectVO> createConnectInfoPcsRtn(WhWmsConnectInfoVO connectInfoVO);

    /*
     * @Description: OK 售后取消投航
     */
    @Transactional
    List<WhWmsCommandConnectVO> createConnectInfoRecWaste(WhWmsConnectInfoVO connectInfoVO);

    /***
     *
     * @Description: OK sku库存分仓库、箱、数量信息排序
     */
    void sortSkuStock(List<WhWmsSkuStockVO> skuStockVos);

    /***
     *
     * @Description: OK 异常单或正常单获取商品投航
     */
    List<WhWmsSkuPickStockVO> generalPickSkuStockStragety(List<WhWmsSkuPickStockVO> whWmsSkuPickStockVOList,
                                                          Integer exceptionId, String provinceCode);

    /***
     *
     * @Description: OK 单个投航分单更新
     */
    @Transactional
    Boolean update(WhWmsCommandConnectVO connectInfoVO);

    /***
     *
     * @Description: 批量投航信息更新
     */
    @Transactional
    Boolean batchUpdate(WhWmsCommandConnect whWmsCommandConnect, WhWmsCommandConnectCond whWmsCommandConnectCond);

    /***
     *
     * @Description: OK 批量取消投航单
     */
    Boolean batchCancel(List<String> whCommandCodeList, Long userId);

    /***
     *
     * @Description: WMS 通知 取消投航 的投航单
     */
    Boolean batchCancelByConnectId(List<Long> connectIds);

    /***
     *
     * @Description: OK 通过投航单ID获取投航信息
     */
    WhWmsCommandConnectVO findById(Long id);

    /***
     *
     * @Description: OK 通过指令单CODE获取投航信息,未取消的投航信息
     */
    WhWmsCommandConnectVO findNotCanceledByWhCommandCode(String whCommandCode);

    /***
     *
     * @Description: OK 通过指令单CODE投航信息
     */
    WhWmsCommandConnectVO findByWhCommandCode(String whCommandCode, boolean isDetail);

    /***
     *
     * @Description: 通过投航单ID查看未取消投航单详细信息
     */
    List<WhWmsCommandConnectVO> findNotCanceledByConnectId(Long CommandConnectIds);

    /***
     *
     * @Description: 统计未取消的非全缺指令商品总数
     */
    Integer findCountByConnectId(Long commandConnectId);

    /***
     *
     * @Description: 统计WMS已收PJ的拆包单
     */
    List<WhCountVO> countConnectCommandByConnectId(List<Long> connectInfoIds);

    /***
     *
     * @Description: 通过条件查询投航单
     */
    List<WhWmsCommandConnectVO> findByCond(WhWmsCommandConnectCond cond);
}
