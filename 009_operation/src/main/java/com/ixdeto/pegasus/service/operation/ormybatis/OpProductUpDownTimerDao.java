/*
 * Gives access to the t_op_product_up_down_timer table with only the generic BaseDao operations;
 * @DaoConfig supplies the table name and the constructor injects the SqlSessionFactory.
 */
package com.ixdeto.pegasus.service.operation.ormybatis;

import com.ixdeto.pegasus.service.operation.model.OpProductUpDownTimer;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pers.richard.ormybatis.annotation.DaoConfig;
import pers.richard.ormybatis.dao.BaseDao;

@DaoConfig(table = "t_op_product_up_down_timer")
public class OpProductUpDownTimerDao extends BaseDao<OpProductUpDownTimer> {
    @Autowired
    public OpProductUpDownTimerDao(SqlSessionFactory sqlSessionFactory) {
        super(sqlSessionFactory);
    }
}
