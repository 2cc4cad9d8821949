/*
 * Declares the MyBatis calls on house shelves rows: the usual id- and Example-based operations,
 * plus condition searches for a list page and its total, an unpaged list, a search by name text,
 * and two parameterless lookups. The paged list and its count take the same condition object,
 * bound as cond. A page and its total agree only while both mapped statements apply the same
 * filters.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelvesExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsHouseShelvesMapper {
    int countByExample(WhWmsHouseShelvesExample example);

    int deleteByExample(WhWmsHouseShelvesExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsHouseShelves record);

    int insertSelective(WhWmsHouseShelves record);

    List<WhWmsHouseShelves> selectByExample(WhWmsHouseShelvesExample example);

    /**
     * MyBatis yields null if no shelf has the id and throws if more than one row comes back.
     */
    WhWmsHouseShelves selectByPrimaryKey(Long id);

    /**
     * record carries the new values and example the filter; both names must match what the mapped
     * statement references.
     */
    int updateByExampleSelective(@Param("record") WhWmsHouseShelves record, @Param("example") WhWmsHouseShelvesExample example);

    int updateByExample(@Param("record") WhWmsHouseShelves record, @Param("example") WhWmsHouseShelvesExample example);

    int updateByPrimaryKeySelective(WhWmsHouseShelves record);

    int updateByPrimaryKey(WhWmsHouseShelves record);


    /**
     * 货架列表页查询
     * @param cond
     * @return
     */
    List<WhWmsHouseShelvesVO> getByCondPage(@Param("cond") WhWmsHouseShelvesCond cond);

    /**
     * 货架统计
     * @param cond
     * @return
     */
    int getCountByCond(@Param("cond") WhWmsHouseShelvesCond cond);

    /**
     * 模糊搜索货架
     * @param name
     * @return
     */
    List<WhWmsHouseShelves> getHouseShelvesLikeCode(@Param("name") String name);

    /**
     * 根据条件无分页查询
     * @param cond
     * @return
     */
    List<WhWmsHouseShelves> getByCondNoPage(@Param("cond") WhWmsHouseShelvesCond cond);

    /**
     * 待启用货架
     * @return
     */
    List<WhWmsHouseShelves> findShelvesStatusWaitUse();

    /**
     * 待停用货架
     * @return
     */
    List<WhWmsHouseShelves> findShelvesStatusWaitNoUse();
}
