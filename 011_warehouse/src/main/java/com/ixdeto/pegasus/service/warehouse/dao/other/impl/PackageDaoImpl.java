/*
 * Spring repository that turns the mapper's numeric update result for a package code into a
 * boolean.
 */
package com.ixdeto.pegasus.service.warehouse.dao.other.impl;

import com.ixdeto.pegasus.service.warehouse.dao.PackageMapper;
import com.ixdeto.pegasus.service.warehouse.dao.other.PackageDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PackageDaoImpl implements PackageDao {

    @Autowired
    private PackageMapper mapper;

    @Override
    public boolean updatePackageStatusToWaitingReceive(String packageCode) {
        // Any nonzero result, such as 1 or 2, gives true; only 0 gives false.
        return mapper.updatePackageStatusToWaitingReceive(packageCode) != 0;
    }

}
