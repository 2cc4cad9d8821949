/*
 * Declares the operations on activity pages and their rules: lookups of a page by name, lists of
 * page names and creators, paged rule queries, and single or batch add, update and delete, with
 * most writes reporting success as a Boolean.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.merchandise.cond.ActivityPageCond;
import com.ixdeto.pegasus.merchandise.vo.ActivityPageRuleVO;
import com.ixdeto.pegasus.merchandise.vo.ActivityPageVO;
import com.ixdeto.pegasus.merchandise.vo.ProdCreatorVO;
import com.ixdeto.pegasus.merchandise.vo.RecommendVO;

import java.util.List;

public interface ActivityPageService {
    Long findByName(String name);

    /**
     * A second name-based lookup that returns a Long, declared separately from findByName.
     */
    Long getPageIdFromRedis(String name);

    /**
     * 获取 存在的活动页面集合
     *
     * @return 所有活动页面的实体List
     */
    List<ActivityPageVO> findActivityPageNmme();

    /**
     * 获取 活动页面的创建人集合
     *
     * @return 创建人List
     */
    List<ProdCreatorVO> findActivityCreator();

    List<ActivityPageVO> findActivityPageNameHasSortPage();

    /**
     * 分页获取活动页规则页面
     */
    PageQueryResp<ActivityPageVO> listPage(ActivityPageCond cond);

    Boolean addActivityPageRule(ActivityPageRuleVO activityPageRuleVO);

    /**
     * Takes a list of RecommendVO rather than a rule VO, and one call covers both inserts and
     * updates.
     */
    Boolean insertOrUpdateActivityPage(List<RecommendVO> recommendVOList);

    ActivityPageRuleVO findActivityPageById(Long id);

    Boolean deleteActivityPageById(Long id);

    Boolean batchAddActivityPageRule(List<ActivityPageRuleVO> pageRuleVOList);

    /**
     * Batch form of deleteActivityPageById, taking a list of ids.
     */
    Boolean deleteByIds(List<Long> ids);
}
