/*
 * Drives the operation facade end to end against a live database for cross-border bonded packages.
 * It seeds two paid orders with direct SQL, starts the servers from the host settings, then checks
 * the package message and its submission and push, customs messages, declaration traces, the ID
 * card audit, and the pushed WeiSheng and Via results. One test method runs all steps in order,
 * since later steps reuse the package code, the built message and the package id from earlier
 * ones. A base-36 suffix keeps each run's codes, names and SKUs apart from rows left by earlier
 * runs.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpCustomsMessageCond;
import com.ixdeto.pegasus.service.operation.cond.OpIdCardSearchCond;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.vo.OpCustomsMessageVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaTraceStatusMessageVO;
import com.ixdeto.standin.StandInServers;

import java.util.Collections;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * F11: the e-wharf agency message of a bonded package, its submission and push, customs messages, declaration traces and
 * a WeiSheng result for the package, and one for a package the shop does not know; the audit of the buyer's ID card.
 */
public class HaitaoCustomsTest {

    @Test
    public void agencyMessageAndCustomsTraces() throws Exception {
        // The nanosecond clock modulo 10^11 is printed in base 36 and upper-cased, giving up to
        // eight digits. This suffix is appended to every code, name and SKU, so repeated runs on
        // one database do not collide on those values.
        String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        Properties settings = PegasusHost.settings();
        // Rows are seeded and read back through a plain JDBC data source built from the host's
        // jdbc.url, username and password, beside the facade's own access.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // INSERT IGNORE leaves any existing values of these three config keys in place, so this
        // only makes sure the keys exist before the servers start.
        jdbc.update("INSERT IGNORE INTO comm_global_config (config_key, config_value) VALUES ('ebay.push.express.type.code', 'SF'), ('ebay.push.express.type.num', '1'), ('ebay.express.type.num', '1')");
        // Math.abs of a remainder below 90000000 is added to 900000000, so the district id falls
        // in 900000000..989999999. The package message later reads the district name Nanshan back
        // from this row.
        long district = 900000000L + Math.abs(System.nanoTime() % 90000000L);
        jdbc.update("INSERT INTO comm_qianhai_district VALUES (?, '440000', 'Guangdong', '440300', 'Shenzhen', '440305', 'Nanshan')", district);
        long packageId = bondedPackage(jdbc, r, "A", district);
        long unchecked = bondedPackage(jdbc, r, "B", district);
        // The second package gets data_check_status 2, while the first keeps the passed value 1.
        // This is what makes createHaiTaoPackageMessage return an empty string for PB further
        // down.
        jdbc.update("UPDATE op_e_bonden_package SET data_check_status = 2 WHERE package_id = ?", unchecked);
        // The servers are started only after the seed rows exist, and the facade singleton is
        // taken afterwards.
        StandInServers.startAll(settings);
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

        // The message carries merchId, a 32-character sign and a data field that is itself a JSON
        // string, so data is parsed a second time to reach the order fields.
        JSONObject message = JSONObject.parseObject(facade.createHaiTaoPackageMessage("PA" + r, 2));
        assertEquals(settings.getProperty("ebay.commercialTenantCode"), message.getString("merchId"));
        JSONObject data = JSONObject.parseObject(message.getString("data"));
        assertEquals("PA" + r, data.getString("merchOrderId"));
        assertEquals("Nanshan", data.getString("consigneeDistrict"));
        assertEquals("Buyer" + r, data.getString("buyerName"));
        assertEquals("SKU" + r, data.getJSONArray("item").getJSONObject(0).getString("itemSku"));
        assertEquals(32, message.getString("sign").length());
        assertEquals("", facade.createHaiTaoPackageMessage("PB" + r, 2));
        // Submitting the built message and supplementing WeiSheng must both answer code 0. After
        // these steps the package's push_gaojet_status, seeded as 1, is expected to be 3.
        assertEquals("0", JSONObject.parseObject(facade.submitEbayOrderMessage(message.toJSONString())).getString("code"));
        assertEquals("0", facade.supplementOrderWeiShengByPackageCode("PA" + r).getCode());
        CrossBorderOrderGood good = new CrossBorderOrderGood();
        good.setGoodsNum(2.0);
        good.setGoodsPrice(100.0);
        // The personal goods line is checked only for consistency: its total must equal its own
        // number times price within 0.001. For example, it would be 200.0 if 2.0 and 100.0 came
        // back unchanged.
        CrossBorderOrderGood personal = facade.newHaiTaoPersonOrderGoods(good);
        assertEquals(personal.getGoodsNum() * personal.getGoodsPrice(), personal.getGoodsTotal(), 0.001);
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT push_gaojet_status FROM op_so_package WHERE id = ?", Integer.class, packageId));

        // Both customs messages share one nanoTime session id, so listing by that session must
        // find exactly these two.
        long sessionId = System.nanoTime();
        OpCustomsMessageVO accepted = new OpCustomsMessageVO();
        accepted.setOrderNo("PA" + r + "X");
        accepted.setSessionId(sessionId);
        assertTrue(facade.createCustomsMessage(accepted));
        OpCustomsMessageVO pending = new OpCustomsMessageVO();
        pending.setOrderNo("NO" + r);
        pending.setSessionId(sessionId);
        assertTrue(facade.createCustomsMessage(pending));
        OpCustomsMessageCond cond = new OpCustomsMessageCond();
        cond.setSessionId(sessionId);
        assertEquals(2, facade.listOpCustomsMessageByCond(cond).size());
        // NO<r> is found as pending until its status is set to 1 through an example matching its
        // order number. After that, the pending lookup returns null.
        assertEquals("NO" + r, facade.findCustomsPendingByPackageCode("NO" + r).getOrderNo());
        OpCustomsMessage taken = new OpCustomsMessage();
        taken.setStatus(1);
        OpCustomsMessageExample byOrder = new OpCustomsMessageExample();
        byOrder.createCriteria().andOrderNoEqualTo("NO" + r);
        assertTrue(facade.updateCustomsMessageStatusByOrderNo(taken, byOrder));
        assertEquals(null, facade.findCustomsPendingByPackageCode("NO" + r));

        OpHaitaoCustomsDeclarationTrace trace = new OpHaitaoCustomsDeclarationTrace();
        trace.setPackageCode("PA" + r);
        trace.setOptType(4);
        trace.setResponseStatus(1);
        trace.setRequestParam(message.toJSONString());
        assertTrue(facade.insertOpHaitaoCustomsDeclarationTrace(trace));
        // The trace list for the package may hold other rows. The loop only needs one row with opt
        // type 4 whose request param equals the submitted message JSON.
        boolean recorded = false;
        for (OpHaitaoCustomsDeclarationTrace t : facade.findOpHaitaoCustomsDeclarationTrace("PA" + r)) {
            recorded |= t.getOptType() == 4 && message.toJSONString().equals(t.getRequestParam());
        }
        assertTrue(recorded);

        OpHaitaoDeclarationTrace declared = new OpHaitaoDeclarationTrace();
        declared.setPackageId(packageId);
        declared.setStatus(5);
        declared.setType(1);
        assertTrue(facade.insertOpHaitaoDeclarationTrace(declared));
        // With one trace of status 5 and type 1 stored, asking for status 5 gives false and status
        // 4 gives true.
        assertFalse(facade.isOpHaitaoDeclarationTrace(packageId, 5, 1));
        assertTrue(facade.isOpHaitaoDeclarationTrace(packageId, 4, 1));

        // Both seeded orders share the buyer name, so updating their identity rows by that name
        // links the card to both. This is why two sales orders are found for it.
        jdbc.update("INSERT INTO op_id_card (name, identity_no, img_status) VALUES (?, ?, 1)", "Buyer" + r, "ID" + r);
        Long cardId = jdbc.queryForObject("SELECT id FROM op_id_card WHERE identity_no = ?", Long.class, "ID" + r);
        jdbc.update("UPDATE op_sales_order_identity SET card_id = ? WHERE name = ?", cardId, "Buyer" + r);
        // Auditing to status 2 must write img_status 2 into the card row. An id one million past
        // the real one makes the audit return false.
        assertTrue(facade.auditIdCard(cardId, 2, null, 7L, "auditor"));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT img_status FROM op_id_card WHERE id = ?", Integer.class, cardId));
        assertEquals(2, facade.findSalesOrderByCardId(cardId).size());
        assertFalse(facade.auditIdCard(cardId + 1000000, 3, 1, 7L, "auditor"));
        OpIdCardSearchCond cardCond = new OpIdCardSearchCond();
        cardCond.setStatus(2);
        cardCond.setCurrpage(1);
        cardCond.setPagenum(5);
        // The status counts are only required to include at least one passed card, since earlier
        // runs leave passed cards behind.
        assertTrue(facade.countAllStatusByCond(cardCond).get("passed") >= 1);

        // A result with code 100001 is saved for PA. Processing its express number sets the
        // package's push status back to 2 and marks the result row operated (1).
        BcSHWSPackageResultMsg failed = new BcSHWSPackageResultMsg();
        failed.setORDERNO("PA" + r);
        failed.setEXPRESSNO("EX" + r);
        failed.setCODE("100001");
        assertTrue(facade.saveMessageByWsPushed(failed));
        facade.autoProcessViaOrderMessage("EX" + r);
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT push_gaojet_status FROM op_so_package WHERE id = ?", Integer.class, packageId));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT operat_status FROM op_ws_package_result_msg WHERE expressno = ?", Integer.class, "EX" + r));
        // The same result under PX<r>, an order the shop does not have, is still saved. Its
        // unusual and operat_status are both 1, read back as the concatenation 1/1.
        failed.setORDERNO("PX" + r);
        assertTrue(facade.saveMessageByWsPushed(failed));
        assertEquals("1/1", jdbc.queryForObject("SELECT CONCAT(unusual, '/', operat_status) FROM op_ws_package_result_msg WHERE orderno = ?",
                String.class, "PX" + r));
        // The same result object, now with an assbill number, must also be accepted by
        // createPackageResultMsg.
        failed.setASSBILLNO("AB" + r);
        assertTrue(facade.createPackageResultMsg(failed));

        ViaTraceStatusMessageVO via = new ViaTraceStatusMessageVO();
        // ViaTraceOrder is an inner class, so it is created through the outer instance with
        // via.new. The origin message with this one order must answer 000000.
        ViaTraceStatusMessageVO.ViaTraceOrder order = via.new ViaTraceOrder();
        order.setLogID("LG" + r);
        order.setTrackingID("VT" + r);
        order.setStatus("10");
        via.setOrders(Collections.singletonList(order));
        assertEquals("000000", facade.createViaMsgByOriginMessage(via).getRtnCode());
    }

    /** A paid e-wharf order's package, its receiver, buyer's identity, one SKU and passed data check. */
    private static long bondedPackage(JdbcTemplate jdbc, String r, String tag, long district) {
        // Rows go in dependency order: the order, then its package, delivery info, identity, SKU
        // and bonded row. Each generated id is read back by its unique code before the rows that
        // reference it. The order is paid and flagged cross-border 2, and the package starts with
        // status 12 and push status 1.
        jdbc.update("INSERT INTO op_sales_order (code, cross_border_flag, need_to_pay_amount, pay_time, create_time, trade_no) "
                + "VALUES (?, 2, 99, NOW(), NOW(), ?)", "SO" + tag + r, "T" + tag + r);
        long orderId = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, "SO" + tag + r);
        jdbc.update("INSERT INTO op_so_package (code, sales_order_id, cross_border_flag, package_status, push_gaojet_status) "
                + "VALUES (?, ?, 2, 12, 1)", "P" + tag + r, orderId);
        long packageId = jdbc.queryForObject("SELECT id FROM op_so_package WHERE code = ?", Long.class, "P" + tag + r);
        jdbc.update("INSERT INTO op_so_package_delivery_info (package_id, receiver, receiver_phone, address, district_id) "
                + "VALUES (?, ?, '13800000000', 'Road 1', ?)", packageId, "Receiver" + r, district);
        jdbc.update("INSERT INTO op_sales_order_identity (sales_order_id, name, identity_no) VALUES (?, ?, '110101199001011234')",
                orderId, "Buyer" + r);
        jdbc.update("INSERT INTO op_so_package_sku (package_id, sales_order_id, sku_code, quantity, unit_price) VALUES (?, ?, ?, 2, 49.5)",
                packageId, orderId, "SKU" + r);
        // data_check_status 1 is the passed state; the caller sets the second package to 2.
        jdbc.update("INSERT INTO op_e_bonden_package (package_id, data_check_status) VALUES (?, 1)", packageId);
        return packageId;
    }
}
