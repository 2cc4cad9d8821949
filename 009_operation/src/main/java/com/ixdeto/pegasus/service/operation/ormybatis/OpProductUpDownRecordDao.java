/*
 * Reads rows of the t_op_prodct_up_down_record table through the ormybatis BaseDao, which takes
 * its table name from @DaoConfig and its sessions from the SqlSessionFactory injected into the
 * constructor.
 */
package com.ixdeto.pegasus.service.operation.ormybatis;

import com.ixdeto.pegasus.service.operation.model.OpProductUpDownRecord;

import java.util.List;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pers.richard.ormybatis.annotation.DaoConfig;
import pers.richard.ormybatis.builder.WhereBuilder;
import pers.richard.ormybatis.dao.BaseDao;

@DaoConfig(table = "t_op_prodct_up_down_record")
public class OpProductUpDownRecordDao extends BaseDao<OpProductUpDownRecord> {
    @Autowired
    public OpProductUpDownRecordDao(SqlSessionFactory sqlSessionFactory) {
        super(sqlSessionFactory);
    }

    /**
     * Builds a filter on the prod_id column with the given id and selects the matching rows.
     */
    public List<OpProductUpDownRecord> byProdId(int prodId) {
        WhereBuilder where = new WhereBuilder("prod_id", prodId);
        return selectList(where);
    }
}
