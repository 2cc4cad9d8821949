/*
 * Declares the recommended-product operations. Recommend entries are listed, one is loaded by id
 * into an edit view object, and saves go through their own save view objects, with a separate save
 * for automatic product links. autoList filters those links by RecommendProductAuto position, type
 * and keyword. The cart, automatic and order-finish recommendations take parameter view objects
 * and return PsProductVO lists.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.scm.po.Recommend;
import com.ixdeto.scm.po.RecommendProductAuto;
import com.ixdeto.scm.vo.recommend.OrderFinishRecommendParamVO;
import com.ixdeto.scm.vo.recommend.RecommendAutoListVO;
import com.ixdeto.scm.vo.recommend.RecommendAutoProdSaveVO;
import com.ixdeto.scm.vo.recommend.RecommendEditVO;
import com.ixdeto.scm.vo.recommend.RecommendParamVO;
import com.ixdeto.scm.vo.recommend.RecommendSaveVO;

import java.util.List;

/**
 * autoList is the only method that takes a free-text keyword. prodDetailsList is the only one
 * keyed by product code, and addOnItemList the only one keyed by product id.
 */
public interface IRecommendService {

    /**
     * 推荐商品列表
     * 
     * @return
     */
    List<Recommend> list();

    /**
     * 编辑推荐商品
     * 
     * @param recommendId
     * @return
     */
    RecommendEditVO edit(final Integer recommendId);

    /**
     * 保存推荐商品
     * 
     * @param saveVO
     */
    void save(final RecommendSaveVO saveVO);

    /**
     * 保存自动推荐商品
     * 
     * @param saveVO
     */
    void saveAutoProd(final RecommendAutoProdSaveVO saveVO);

    /**
     * 推荐商品关系
     * 
     * @param position
     * @param type
     * @param keyword
     * @return
     */
    List<RecommendAutoListVO> autoList(final RecommendProductAuto.Position position, final RecommendProductAuto.Type type, final String keyword);

    /**
     * 获取加价购商品
     * 
     * @param prodId
     * @return
     */
    List<RecommendAutoListVO> addOnItemList(Integer prodId);

    /**
     * 获取商品详情轮播推荐商品列表
     * 
     * @return
     */
    List<RecommendAutoListVO> prodDetailsList(final String prodCode);

    /**
     * 获取购物车推荐商品列表
     * 
     * @param paramVO
     * @return
     */
    List<PsProductVO> getShoppingCartProcutList(final RecommendParamVO paramVO);

    /**
     * 自动推荐商品
     * 
     * @return
     */
    List<PsProductVO> autoRecommend(final RecommendParamVO paramVO);

    /**
     * 交易完成降价购商品
     * 
     * @param paramVO
     * @return
     */
    List<PsProductVO> orderFinishRecommend(final OrderFinishRecommendParamVO paramVO);
}
