/*
 * Reads and writes rows of the t_op_prodct_up_down_record table as OpProdctUpDownRecord objects
 * through the inherited BaseDao methods. It adds one lookup that filters records by product id.
 */
package com.ixdeto.pegasus.service.operation.ormybatis;

import com.ixdeto.pegasus.service.operation.model.OpProdctUpDownRecord;

import java.util.List;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pers.richard.ormybatis.annotation.DaoConfig;
import pers.richard.ormybatis.builder.WhereBuilder;
import pers.richard.ormybatis.dao.BaseDao;

@DaoConfig(table = "t_op_prodct_up_down_record")
public class OpProdctUpDownRecordDao extends BaseDao<OpProdctUpDownRecord> {
	
	/**
	 * The SqlSessionFactory is injected by Spring and passed straight to BaseDao, which the
	 * inherited select and insert calls rely on.
	 */
	@Autowired
	public OpProdctUpDownRecordDao(SqlSessionFactory sqlSessionFactory) {
		super(sqlSessionFactory);
	}

	public List<OpProdctUpDownRecord> byProdId(int prodId) {
		// The filter is built on the prod_id column with the given value, so several records for
		// one product come back together in one list.
		return this.selectList(new WhereBuilder("prod_id", prodId));
	}
	
}
