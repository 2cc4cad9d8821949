/*
 * Assembles the packages of an order from three DAOs. It loads the packages first, and when fetch
 * is true it attaches to each one its SKU list and its delivery record, issuing two extra queries
 * per package.
 */
package com.ixdeto.pegasus.component.order.service.impl;

import com.ixdeto.pegasus.component.order.parcel.OrderPackage;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderPackageDao;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderPackageDeliveryInfoDao;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderPackageSkuDao;
import com.ixdeto.pegasus.component.order.service.OrderPackageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderPackageServiceImpl implements OrderPackageService {

    @Autowired
    private OrderPackageDao pkgDao;
    @Autowired
    private OrderPackageSkuDao skuDao;
    @Autowired
    private OrderPackageDeliveryInfoDao deliveryDao;

    @Override
    public List<OrderPackage> findByOrderId(Long orderId, boolean fetch) {

        List<OrderPackage> pkgs = pkgDao.findByOrderId(orderId);
        if (fetch) {

            // Mutates the loaded packages in place; an empty result skips both lookups, and
            // delivery is set to null for a package without a record.
            pkgs.stream().forEach(pkg -> {
                pkg.setSkus(skuDao.findByPackageId(pkg.getId()));
                pkg.setDelivery(deliveryDao.findByPackageId(pkg.getId()));
            });
        }

        return pkgs;
    }
}
