/*
 * Declares the connect service: creation in four variants (plain, Alt, RecWaste, PcsRtn),
 * starting, distributing, status changes, cancelling and deleting, plus queries for connect
 * records, commands waiting for outbound stock and box numbers. Every create variant except
 * createWhWmsConnectInfoRecWaste is marked @Transactional, as are update, connectStatusTransform
 * and deleteById. startConnect, cancelConnect and both connectDistribute overloads carry no mark
 * here.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsBoxNumberCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondAlt;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondPcsRtn;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondRecWaste;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsBoxNumber;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsBoxNumberVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCountInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

public interface WhWmsConnectInfoService {

    /**
     * Takes a template VO and a count num and returns a list of VOs rather than one; like the
     * other create variants it declares Exception, so callers must handle any failure.
     */
    @Transactional
    List<WhWmsConnectInfoVO> createWhWmsConnectInfo(WhWmsConnectInfoVO vo, int num) throws Exception;

    @Transactional
    List<WhWmsConnectInfoVO> createWhWmsConnectInfoAlt(WhWmsConnectInfoVO vo, int num) throws Exception;

    // 创建处理废箱接力
    List<WhWmsConnectInfoVO> createWhWmsConnectInfoRecWaste(WhWmsConnectInfoVO whWmsConnectInfoVO, int num) throws Exception;

    boolean startConnect(WhWmsConnectInfoVO vo) throws Exception;

    List<WhWmsConnectCountVO> connectCount(String code);

    /**
     * Two overloads: one takes a distribution VO, the other only a connect id; both report success
     * as a boolean.
     */
    boolean connectDistribute(WhWmsConnectDistributVO distributVO);

    boolean connectDistribute(Long connectId);

    @Transactional
    List<WhWmsConnectInfoVO> createWhWmsConnectInfoPcsRtn(WhWmsConnectInfoVO connectInfoVO, int num) throws Exception;

    @Transactional
    WhWmsConnectInfoVO create(WhWmsConnectInfoVO vo) throws Exception;

    @Transactional
    Boolean update(WhWmsConnectInfoVO vo);

    /**
     * Takes a connect id, a required source status and a destination status; the Boolean result
     * can be null, unlike the primitive boolean returns elsewhere in this interface.
     */
    @Transactional
    Boolean connectStatusTransform(Long connectId, Integer mustSourceStatus, Integer dest);

    @Transactional
    boolean deleteById(Long id);

    boolean cancelConnect(List<Long> connectIds);

    WhWmsConnectInfoVO findById(Long id);

    List<WhWmsConnectInfoVO> findNeedHandleConnect();


    /**
     * Returns a Pagination of VOs, while findConnectInfoByCond below takes the same cond type and
     * returns a plain list of model objects.
     */
    Pagination<WhWmsConnectInfoVO> findByCond(WhWmsConnectInfoCond cond);

    List<WhWmsConnectInfo> findConnectInfoByCond(WhWmsConnectInfoCond cond);


    List<WhWmsWaitOutStockVO> findWaitOutStockCommandByCond(WhWmsWaitOutStockCond cond);

    List<WhWmsWaitOutStockVO> findWaitOutStockCommandSaleOutByCond(WhWmsWaitOutStockCond cond);

    List<WhWmsWaitOutStockVO> findWaitOutStockCommandAltByCond(WhWmsWaitOutStockCondAlt cond);

    List<WhWmsWaitOutStockVO> findWaitOutStockCommandPcsRtnByCond(WhWmsWaitOutStockCondPcsRtn cond);

    /**
     * Unlike the other wait-out-stock queries, which return plain lists, this one returns a
     * Pagination.
     */
    Pagination<WhWmsWaitOutStockVO> findWaitOutStockCommandRecWasteByCond(WhWmsWaitOutStockCondRecWaste cond);

    boolean submitConnectAltCheck(WhWmsConnectAllotPackageVO vo) throws Exception;

    List<WhSkuInfoVO> findWaitOutStockCommandSkuByCond(WhWmsWaitOutStockCond cond);


    List<WhWmsBoxNumber> findWmsBoxNumberByCond(WhWmsBoxNumberCond cond);

    List<WhWmsBoxNumberVO> findSingleBoxNumberByCond(WhWmsBoxNumberCond cond);

    /**
     * Results for one code are grouped under Integer keys.
     */
    Map<Integer, WhWmsConnectCountInfoVO> countUnfinishedConnect(String code);

    boolean updateBoxNumber(WhWmsBoxNumberVO whWmsBoxNumber);

    /**
     * Two createBoxNumber overloads: the VO form returns a VO, the model form only a boolean.
     */
    WhWmsBoxNumberVO createBoxNumber(WhWmsBoxNumberVO whWmsBoxNumberVO);

    boolean createBoxNumber(WhWmsBoxNumber whWmsBoxNumber);


}
