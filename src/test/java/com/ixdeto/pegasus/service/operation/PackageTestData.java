package com.ixdeto.pegasus.service.operation;

import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Orders, packages, their lines and delivery info, warehouses and stock that the package and
 * dispatch-bill tests make, each under a code of its own.
 */
class PackageTestData {

    final String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
    final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
    final JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
    final SStockService stock = SpringUtil.getBean(SStockService.class);

    /** A sales warehouse, its physical warehouse and their group, with the given stock of each SKU in both. */
    String warehouse(String name, Object... skuQuantities) {
        String code = name + r;
        jdbc.update("INSERT INTO wh_warehouse_group (code, name, type) VALUES (?, ?, 1)", "G" + code, "Group " + code);
        Long groupId = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = ?", Long.class, "G" + code);
        jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_status, warehouse_group_id) VALUES (?, 1, ?)", "P" + code, groupId);
        Long phyId = jdbc.queryForObject("SELECT id FROM wh_physical_warehouse WHERE code = ?", Long.class, "P" + code);
        jdbc.update("INSERT INTO wh_warehouse (code, name, physical_warehouse_id, warehouse_group_id, warehouse_status, commodity_status) VALUES (?, ?, ?, ?, 1, 1)",
                code, "Warehouse " + code, phyId, groupId);
        for (int i = 0; i < skuQuantities.length; i += 2) {
            SStockRecordVO record = new SStockRecordVO();
            record.setWarehouseCode(code);
            record.setSkuCode((String) skuQuantities[i]);
            record.setQuantity((Integer) skuQuantities[i + 1]);
            stock.record(record);
            jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, ?)",
                    "P" + code, "S" + code, record.getSkuCode(), record.getSkuCode(), record.getQuantity());
        }
        return code;
    }

    /** An order in the given status; its code is "SO" and the suffix. */
    long order(String suffix, int status) {
        jdbc.update("INSERT INTO op_sales_order (code, channel_code, member_code, sales_order_status, sales_order_type, order_type, create_time, pay_time, total_amount, carriage_amount, limit_fee_amount) "
                + "VALUES (?, ?, ?, ?, 1, 1, NOW(), NOW(), 50, 0, 0)",
                "SO" + r + suffix, "CH" + r, "M" + r, status);
        return jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, "SO" + r + suffix);
    }

    /** A package of the order with its delivery info and lines (SKU, quantity pairs), and the SKUs. */
    long pack(long orderId, String code, int status, String warehouseCode, Object... skuQuantities) {
        jdbc.update("INSERT INTO op_so_package (code, sales_order_id, package_status, dispatch_warehouse_code, physical_warehouse_code, delivery_type, "
                + "planed_delivery_date, expect_receive_date, cross_border_flag, package_type) VALUES (?, ?, ?, ?, ?, 1, CURDATE(), CURDATE(), 0, 1)",
                code, orderId, status, warehouseCode, "P" + warehouseCode);
        long id = jdbc.queryForObject("SELECT id FROM op_so_package WHERE code = ?", Long.class, code);
        jdbc.update("INSERT INTO op_so_package_delivery_info (package_id, receiver, receiver_phone, address, express_type) VALUES (?, ?, '13800000000', 'Road 1', 4)",
                id, "R" + r);
        for (int i = 0; i < skuQuantities.length; i += 2) {
            jdbc.update("INSERT IGNORE INTO pcs_sku (code, name_cn, is_jit, can_customize, cross_border_flag, weight, status) VALUES (?, ?, 0, 0, 0, 1, 1)",
                    skuQuantities[i], "Sku " + skuQuantities[i]);
            jdbc.update("INSERT INTO op_so_package_sku (code, package_id, sales_order_id, sku_code, quantity, cancle_quantity, is_jit, is_gift, name_cn, total_price, total_price_after_apt, "
                    + "unit_price, unit_price_after_apt, unit_price_after_deduction, unit_price_after_discount, unit_discount, unit_point, unit_point_deduction, "
                    + "apt_u_account_pay_amount, apt_u_discount_on_head, apt_u_fund_pay_amount, apt_u_fund_return_amount, apt_u_gift_card_amount, "
                    + "apt_u_point_on_head, apt_u_point_on_head_deduction, apt_u_service_fee_amount) "
                    + "VALUES (?, ?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 10, 10, 10, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)",
                    code + String.format("%03d", i / 2 + 1), id, orderId, skuQuantities[i], skuQuantities[i + 1], "Sku " + skuQuantities[i], 10 * (Integer) skuQuantities[i + 1], 10 * (Integer) skuQuantities[i + 1]);
        }
        return id;
    }

    /** The package's lines occupy their stock in its warehouse, as the order's audit leaves them. */
    void occupy(long packageId) {
        for (java.util.Map<String, Object> line : jdbc.queryForList("SELECT k.code, k.sku_code, k.quantity, p.dispatch_warehouse_code FROM op_so_package_sku k "
                + "JOIN op_so_package p ON p.id = k.package_id WHERE p.id = ?", packageId)) {
            SStockOccupyDTO dto = new SStockOccupyDTO();
            dto.setReferenceCode((String) line.get("code"));
            dto.setSkuCode((String) line.get("sku_code"));
            dto.setQuantity(((Number) line.get("quantity")).intValue());
            dto.setWarehouseCode((String) line.get("dispatch_warehouse_code"));
            dto.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
            stock.occupy(dto);
        }
    }

    /** What the stock system holds occupied under the reference codes: "warehouse:sku:quantity" each. */
    List<String> occupations(List<String> referenceCodes) {
        List<String> held = new ArrayList<>();
        for (SStockOccupyRecordVO o : stock.getOccupyRecordsByReferenceCodes(referenceCodes)) {
            held.add(o.getWarehouseCode() + ":" + o.getSkuCode() + ":" + o.getQuantity());
        }
        return held;
    }

    List<String> lineCodes(long packageId) {
        return jdbc.queryForList("SELECT code FROM op_so_package_sku WHERE package_id = ? ORDER BY id", String.class, packageId);
    }
}
