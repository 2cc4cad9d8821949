package com.ixdeto.pcs.sservice.impl;

import com.ixdeto.pcs.sservice.SPrdcJobService;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInvVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.Date;
import java.util.List;

/** Stand-in for the production system (PCS): each customized package SKU becomes a job row in prdc_job (stubs' schema). */
@Service
public class PrdcJobTable implements SPrdcJobService {

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public void createAllotOrPrdcJob(List<WhPackageInvVO> packageSkus) {
        for (WhPackageInvVO p : packageSkus) {
            jdbc.update("INSERT INTO prdc_job (package_code, package_sku_code, sku_code, quantity, warehouse_code, content,"
                    + " planed_delivery_date, create_time) VALUES (?,?,?,?,?,?,?,?)", p.getPackageCode(), p.getPackageSkuCode(),
                    p.getSkuCode(), p.getQuantity(), p.getDispatchWarehouseCode(), p.getCustomizationContent(), p.getPlanedDeliveryDate(),
                    new Date());
        }
    }
}
