package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.OpChannelCond;
import com.ixdeto.pegasus.merchandise.vo.ChannelSelectorVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelServiceLineVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

/**
 * 渠道表接口类
 */
public interface McOpChannelService {

    /**
     * 创建渠道信息
     *
     * @param opChannelVO
     * @return
     */
    @Transactional
    Long create(OpChannelVO opChannelVO);

    /**
     * 更新渠道信息
     *
     * @param opChannelVO
     * @return
     */
    @Transactional
    boolean update(OpChannelVO opChannelVO);

    /**
     * 根据id删除渠道
     *
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据自增长id查找渠道信息
     *
     * @param id
     * @return
     */
    OpChannelVO findById(Long id);

    /**
     * 根据自增长id查找渠道信息
     *
     * @param id
     * @param flag
     * @return
     */
    OpChannelVO findById(Long id, boolean flag);

    /**
     * 创建流转机构
     *
     * @param opChannelServiceLineVO
     * @return
     */
    @Transactional
    boolean createChannelServiceLine(OpChannelServiceLineVO opChannelServiceLineVO);

    /**
     * 批量创建流转机构
     *
     * @param channelServiceLineVOList
     * @return
     */
    @Transactional
    boolean batchCreateChannelServiceLine(List<OpChannelServiceLineVO> channelServiceLineVOList);

    /**
     * 删除所有符合条件的流转机构
     *
     * @param channelCode
     * @return
     */
    @Transactional
    boolean deleteChannelServiceLineByChannelCode(String channelCode);

    /**
     * 根据条件查询流转机构列表
     *
     * @return List<OpChannelServiceLineVO>
     */
    List<OpChannelServiceLineVO> listChannelServiceLineVOByCond(OpChannelCond cond);

    /**
     * 查询机构 不分页
     *
     * @param cityIds
     * @return
     */
    List<OpChannelVO> findChannelByCond(String cityIds);

    /**
     * 根据条件查询渠道
     *
     * @return
     */
    List<OpChannelVO> findByCriteria(OpChannelCond cond);

    /**
     * 分页获取机构信息列表
     *
     * @param cond
     * @return
     */
    Pagination<OpChannelVO> pageListChannelByCond(OpChannelCond cond);

    /**
     * 获取机构信息列表
     *
     * @param cond
     * @return
     */
    List<OpChannelVO> listChannelByCond(OpChannelCond cond);

    /**
     * 获取机构的数据总数，分页使用
     *
     * @param cond
     * @return
     */
    int countChannelVOByCond(OpChannelCond cond);

    /**
     * 根据销售渠道代码获取销售渠道信息
     *
     * @param code
     * @return 返回null为空
     */
    OpChannelVO findByCode(String code);

    /**
     * 根据销售渠道代码列表获取销售渠道信息
     *
     * @param codes
     * @return
     */
    List<OpChannelVO> findByCode(List<String> codes);

    /**
     * 获取所有渠道
     *
     * @return
     */
    List<OpChannelVO> findAll();

    /**
     * 获取花店列表
     *
     * @return
     */
    List<OpChannelVO> selectAllFlowerShops();

    /**
     * 根据机构类型获取机构信息
     *
     * @return
     */
    List<OpChannelVO> findChannelByType(int type);

    /**
     * 根据渠道类型,获取渠道数据列表
     *
     * @param channelType
     * @return
     */
    List<ChannelSelectorVO> findByChannelType(Integer channelType);

    /**
     * 获取渠道列表
     *
     * @param cond
     * @return
     */
    List<OpChannelVO> getChannelCodeByTypeToRedis(OpChannelCond cond);

    /**
     * 获取所有IPOS渠道列表
     *
     * @return
     */
    List<OpChannelVO> getIPOSChannels();

    /**
     * 根据channelCode获取城市ID
     *
     * @return
     */
    Integer findChannelCityIdByCode(String channelCode);

    /**
     * 同步所有渠道到缓存
     */
    void syncAllChannelToRedis();

    /**
     * 同步该条件下的渠道到缓存
     *
     * @param cond
     */
    void syncChannelToRedisByCond(OpChannelCond cond);

    /**
     * 从redis获取所有的渠道
     *
     * @return
     */
    List<OpChannelVO> fetchOpChannelFromRedis();
}
