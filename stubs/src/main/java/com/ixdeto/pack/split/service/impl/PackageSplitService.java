package com.ixdeto.pack.split.service.impl;

import com.ixdeto.pack.split.service.CustomizeTypeInfoService;
import com.ixdeto.pack.split.service.SalesOrderPackageSplitService;
import com.ixdeto.pack.split.vo.SplitOrderInfoVO;
import com.ixdeto.pack.split.vo.SplitPackageInfoVO;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the package-split system. Its split keeps the order as it is packed: one new
 * package per package of the order, with all its SKUs and its express type, no moves between
 * warehouses and no change of the order's status; the order is read through the shop's own OpSalesOrderInnerService. Customization
 * capacity is counted down in customize_type_info (stubs' schema) per type of the comma list.
 */
@Service
public class PackageSplitService implements SalesOrderPackageSplitService, CustomizeTypeInfoService {

    @Autowired
    @Lazy
    private OpSalesOrderInnerService opSalesOrderInnerService;

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public SplitOrderInfoVO processSalesOrderPackageSplit(String salesOrderCode) {
        OpSalesOrderVO order = opSalesOrderInnerService.findSalesOrderInfoByCode(salesOrderCode);
        SplitOrderInfoVO info = new SplitOrderInfoVO();
        info.setCode(order.getCode());
        info.setSalesOrderStatus(order.getSalesOrderStatus());
        info.setExpectSalesOrderStatus(order.getSalesOrderStatus());
        info.setInnerMoveInfoList(new ArrayList<>());
        List<SplitPackageInfoVO> packages = new ArrayList<>();
        for (OpSoPackageVO source : order.getOpSoPackageVOList()) {
            SplitPackageInfoVO p = new SplitPackageInfoVO();
            List<Long> sourceIds = new ArrayList<>();
            sourceIds.add(source.getId());
            p.setSourcePackageIdList(sourceIds);
            p.setPackageSkuIdList(source.getOpSoPackageSkuVOList().stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList()));
            p.setExpressType(source.getOpSoPackageDeliveryInfo() == null ? null : source.getOpSoPackageDeliveryInfo().getExpressType());
            packages.add(p);
        }
        info.setSplitPackageInfoList(packages);
        return info;
    }

    @Override
    public void reduceCustomizeTypeInfo(String customizeTypes, Integer quantity) {
        for (String type : customizeTypes.split(",")) {
            jdbc.update("UPDATE customize_type_info SET capacity = capacity - ? WHERE customize_type = ?", quantity, type.trim());
        }
    }
}
