/*
 * Declares the MyBatis operations on channel-product rows. It offers example- and key-based CRUD,
 * where inserts, key lookups and most updates use ChannelProductEntityWithBLOBs while plain
 * selects return ChannelProductEntity. Four custom on-shelf queries add a count and a paged
 * select, either by category ids with optional keyword, brand id and sort, or by brand ids, each
 * keyed by channel code. Each int result is the number of rows counted or changed.
 */
package com.ixdeto.pegasus.component.channel.product.dao.mapper;

import com.ixdeto.pegasus.component.channel.product.model.ChannelProductEntity;
import com.ixdeto.pegasus.component.channel.product.model.ChannelProductEntityExample;
import com.ixdeto.pegasus.component.channel.product.model.ChannelProductEntityWithBLOBs;
import com.ixdeto.support.page.Sort;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface ChannelProductEntityMapper {
   int countByExample(ChannelProductEntityExample example);

   int deleteByExample(ChannelProductEntityExample example);

   int deleteByPrimaryKey(Long id);

   int insert(ChannelProductEntityWithBLOBs record);

   int insertSelective(ChannelProductEntityWithBLOBs record);

   /**
    * RowBounds is an untagged MyBatis paging argument: it sets the offset and limit rather than
    * binding a SQL value.
    */
   List<ChannelProductEntityWithBLOBs> selectByExampleWithBLOBsWithRowbounds(ChannelProductEntityExample example,RowBounds rowBounds);

   List<ChannelProductEntityWithBLOBs> selectByExampleWithBLOBs(ChannelProductEntityExample example);

   List<ChannelProductEntity> selectByExampleWithRowbounds(ChannelProductEntityExample example,RowBounds rowBounds);

   List<ChannelProductEntity> selectByExample(ChannelProductEntityExample example);

   ChannelProductEntityWithBLOBs selectByPrimaryKey(Long id);

   int updateByExampleSelective(@Param("record") ChannelProductEntityWithBLOBs record,@Param("example") ChannelProductEntityExample example);

   int updateByExampleWithBLOBs(@Param("record") ChannelProductEntityWithBLOBs record,@Param("example") ChannelProductEntityExample example);

   /**
    * Unlike the other updates this takes plain ChannelProductEntity, matching updateByPrimaryKey.
    */
   int updateByExample(@Param("record") ChannelProductEntity record,@Param("example") ChannelProductEntityExample example);

   int updateByPrimaryKeySelective(ChannelProductEntityWithBLOBs record);

   int updateByPrimaryKeyWithBLOBs(ChannelProductEntityWithBLOBs record);

   int updateByPrimaryKey(ChannelProductEntity record);
   
   int countOnShelfByCategoryIds(@Param("channelCode")String channelCode,@Param("keyName")String keyName, @Param("brandId")String brandId,
		@Param("list")List<Long> categoryIds);
   
   /**
    * Takes the same filters as countOnShelfByCategoryIds plus a Sort bound as "sort" and untagged
    * RowBounds for paging; ChannelProductDaoImpl passes null ids or null sort when those are
    * absent.
    */
   List<ChannelProductEntity> selectOnShelfByCategoryIdsWithRowbounds(@Param("channelCode")String channelCode,
		   @Param("keyName")String keyName,@Param("brandId")String brandId,
		   @Param("list")List<Long> categoryIds,@Param("sort")Sort sort,RowBounds rowbounds);
   
   /**
    * Brand ids are bound as "list", as in selectOnShelfByBrandIdsWithRowbounds.
    */
   int countOnShelfByBrandIds(@Param("channelCode")String channelCode, @Param("list")List<Long> brandIds);
   
   /**
    * Takes no sort parameter, so the order of paged brand results is set by the statement alone.
    */
   List<ChannelProductEntity> selectOnShelfByBrandIdsWithRowbounds(@Param("channelCode")String channelCode,
		   @Param("list")List<Long> brandIds,RowBounds rowbounds);
}
