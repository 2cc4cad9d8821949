package com.ixdeto.course.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.course.dto.FrontSubmitOrderDTO;
import com.ixdeto.course.service.FrontBeastCourseService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the course system on MariaDB (course_reserve of stubs' schema). A reservation is
 * 0 reserved, 1 paid, 2 cancelled with its order, 3 cancelled by the course side (its order is
 * then to be cancelled and refunded, until a refund state is written).
 */
@Service
public class CourseReserveTable implements FrontBeastCourseService {

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public ServiceResp<Boolean> addBeastCourseReserve(FrontSubmitOrderDTO d) {
        jdbc.update("INSERT INTO course_reserve (order_code, member_code, member_name, contact_name, contact_phone, sku_code,"
                + " reserve_num, price, point, status, create_time) VALUES (?,?,?,?,?,?,?,?,?,0,?)", d.getOrderCode(), d.getMemberCode(),
                d.getMemberName(), d.getContactName(), d.getContactPhone(), d.getSkuCode(), d.getReserveNum(), d.getPrice(), d.getPoint(),
                new Date());
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    private ServiceResp<Boolean> setStatus(String orderCode, int from, int to) {
        int rows = jdbc.update("UPDATE course_reserve SET status = ? WHERE order_code = ? AND status = ?", to, orderCode, from);
        return rows > 0 ? ServiceResp.newInstanceSuccess(Boolean.TRUE)
                : ServiceResp.newInstanceFail("CR0001", "no reservation in that state for order " + orderCode);
    }

    @Override
    public ServiceResp<Boolean> updateCourseReserveByOrderCode(String orderCode) {
        return setStatus(orderCode, 0, 1);
    }

    @Override
    public ServiceResp<Boolean> cancelBeastCourseReserveByOrderCode(String orderCode) {
        int rows = jdbc.update("UPDATE course_reserve SET status = 2 WHERE order_code = ? AND status IN (0, 1)", orderCode);
        return ServiceResp.newInstanceSuccess(rows > 0);
    }

    @Override
    public ServiceResp<List<String>> queryCourseCancelOrders() {
        return ServiceResp.newInstanceSuccess(jdbc.queryForList(
                "SELECT order_code FROM course_reserve WHERE status = 3 AND refund_status IS NULL ORDER BY id", String.class));
    }

    @Override
    public ServiceResp<Boolean> updateCourseRefundStatusByOrderCode(String orderCode, Integer refundStatus) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE course_reserve SET refund_status = ? WHERE order_code = ?",
                refundStatus, orderCode) > 0);
    }
}
