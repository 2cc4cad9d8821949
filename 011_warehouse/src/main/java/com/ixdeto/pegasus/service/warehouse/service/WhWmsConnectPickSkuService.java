/*
 * Declares the service for connect pick-sku records and the turnover boxes bound to a connect.
 * Submission comes in four flavours (default, Alt, PcsRtn, RecWaste); in each, a checkSubmit
 * method returns a WhWmsConnectPickSkuSubmitDataVO and a submit method takes that same type, which
 * links the two calls. The default path also has preSubmitConnectPickSku, which takes the same
 * inputs as its check method. Further methods bind, find and remove boxes, look up pick skus by
 * id, condition, connect id or id list, and count them.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectPickSkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPickSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBox;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuSubmitDataVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsConnectPickSkuService {


    @Transactional
    WhWmsConnectPickSkuVO create(WhWmsConnectPickSkuVO vo);

    @Transactional
    boolean batchCreate(List<WhWmsConnectPickSkuVO> vos);

    boolean cancelConnectPickSku(List<Long> connectPickSkuIds);

    @Transactional
    Boolean update(WhWmsConnectPickSkuVO vo);

    /**
     * Returns nothing, unlike update above, which reports a Boolean.
     */
    @Transactional
    void updateWhWmsConnectPickSkuByKey(WhWmsConnectPickSku whWmsConnectPickSku);

    @Transactional
    Boolean submitConnectPickSku(WhWmsConnectPickSkuSubmitDataVO submitDataVO);

    /**
     * Same five inputs as checkSubmitConnectPickSku, but returns only a boolean instead of a
     * submit data VO.
     */
    boolean preSubmitConnectPickSku(WhWmsConnectInfoVO connectInfoVO,
                                    List<WhWmsConnectPickSkuVO> connectPickSkuVOS,
                                    Long warehouseId, WhCommand command,
                                    List<WhWmsCommandConnectVO> commandConnectVOS) throws Exception;

    WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSku(WhWmsConnectInfoVO connectInfoVO,
                                                              List<WhWmsConnectPickSkuVO> connectPickSkuVOS,
                                                              Long warehouseId,
                                                              WhCommand command,
                                                              List<WhWmsCommandConnectVO> commandConnectVOS) throws Exception;

    boolean submitConnectPickSkuAlt(WhWmsConnectPickSkuSubmitDataVO submitDataVO, Long warehouseId) throws Exception;

    /**
     * Argument order differs from the default check: commandConnectVOS comes before
     * connectPickSkuVOS, as in the RecWaste check, and the Alt check takes no command lists at
     * all.
     */
    WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSkuPcsRtn(WhWmsConnectInfoVO connectInfoVO, List<WhWmsCommandConnectVO> commandConnectVOS, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId) throws Exception;

    boolean submitConnectPickSkuPcsRtn(WhWmsConnectPickSkuSubmitDataVO submitDataVO, Long warehouseId) throws Exception;

    WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSkuAlt(WhWmsConnectInfoVO connectInfoVO,
                                                                 List<WhWmsConnectPickSkuVO> connectPickSkuVOS,
                                                                 Long warehouseId) throws Exception;
    WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSkuRecWaste(WhWmsConnectInfoVO connectInfoVO, List<WhWmsCommandConnectVO> commandConnectVOS, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId) throws Exception;

    boolean submitConnectPickSkuRecWaste(WhWmsConnectPickSkuSubmitDataVO submitDataVO, Long warehouseId) throws Exception;

    @Transactional
    Boolean bindConnectBox(Long connectId, String boxNo, Long userId);

    List<WhWmsConnectTurnoverBox> findConnectBoxByConnectId(Long connectId);

    /**
     * Removal by the bound box's own id; delConnectBox below removes by connect id plus box number
     * instead.
     */
    @Transactional
    Boolean deleteConnectBox(Long id);

    @Transactional
    Boolean delConnectBox(Long connectId, String boxNo);

    List<WhWmsConnectTurnoverBox> findBoxByCond(WhWmsConnectTurnoverBox whWmsConnectTurnoverBox);

    WhWmsConnectPickSkuVO findById(Long id);

    List<WhWmsConnectPickSkuVO> findByCond(WhWmsConnectPickSkuCond cond);

    int findPickCommandCount(Long connectId);

    List<WhWmsConnectPickSkuVO> findByConnectId(Long connectId);

    List<WhWmsConnectPickSkuVO> findConnectPickSkuByCond(WhWmsConnectPickSkuCond cond);

    /**
     * Judges a list the caller has already loaded rather than ids.
     */
    boolean isConnectPickSkuFinish(List<WhWmsConnectPickSkuVO> pickSkus);

    List<WhCountVO> countConnectPickSku(Long pickerUserId, String activity);

    /**
     * Takes no arguments and returns nothing, so it can only work from stored state.
     */
    void autoProcessShelvesStatus();


    List<WhWmsConnectPickSkuVO> findByConnectIds(List<Long> recycleIds);

    List<WhWmsConnectPickSkuVO> findListConnectPickSku(List<Long> list);

    //耗材出库增加、出库完成计算
    boolean consumableReceiveOutInPut(String type, Map<String, Integer> map, List<WhWmsSkuStock> skuStockList, Long id) throws Exception;
}
