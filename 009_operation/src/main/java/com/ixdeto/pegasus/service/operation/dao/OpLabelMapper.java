/*
 * MyBatis mapper for OpLabel rows. It offers key-based CRUD, a bulk insert, lookups by name and by
 * id list, and a SearchLabelsDTO search with two count queries. It also has the no-argument batch
 * statements selectRunLabels, selectToRunLabels, completeExpiredLabel and
 * selectCampaignToRunLabels.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.model.OpLabel;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.ProductLabelCountVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpLabelMapper {

    int deleteByPrimaryKey(Long id);

    int insert(OpLabel record);

    int insertSelective(OpLabel record);

    OpLabel selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpLabel record);

    int updateByPrimaryKey(OpLabel record);

	int insertOpLabels(List<OpLabel> insertLabels);

	List<String> findExistLabelNamesByNames(List<String> labelNames);

    List<OpLabelVO> findLabelsByParam(SearchLabelsDTO cond);

    /**
     * This maps to a single result, so MyBatis throws if the statement returns more than one row.
     */
    ProductLabelCountVo findLabelsCountByParam(SearchLabelsDTO cond);

	int findLabelsByParamCount(SearchLabelsDTO searchProductDTO);

	List<OpLabel> searchLabelsByName(@Param("name") String name);

	List<OpLabel> findLabelsByIds(List<Long> ids);

    List<OpLabel> selectRunLabels();

    List<OpLabel> selectToRunLabels();

    /**
     * Takes no arguments. The int is the number of rows the statement changed.
     */
    int completeExpiredLabel();

    List<OpLabel> selectCampaignToRunLabels();
}
