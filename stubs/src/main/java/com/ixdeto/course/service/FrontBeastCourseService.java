package com.ixdeto.course.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.course.dto.FrontSubmitOrderDTO;

import java.util.List;

/** Stand-in for the course system's reservations. */
public interface FrontBeastCourseService {

    ServiceResp<Boolean> addBeastCourseReserve(FrontSubmitOrderDTO dto);

    ServiceResp<Boolean> updateCourseReserveByOrderCode(String orderCode);

    ServiceResp<Boolean> cancelBeastCourseReserveByOrderCode(String orderCode);

    ServiceResp<List<String>> queryCourseCancelOrders();

    ServiceResp<Boolean> updateCourseRefundStatusByOrderCode(String orderCode, Integer refundStatus);
}
