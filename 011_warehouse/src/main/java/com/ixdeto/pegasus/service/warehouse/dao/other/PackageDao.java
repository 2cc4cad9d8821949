package com.ixdeto.pegasus.service.warehouse.dao.other;

/**
 * Data access for packages; only the move to waiting-receive status is exposed.
 */
public interface PackageDao {

    /**
     * 更新包裹状态为待收货
     * @param packageCode 包裹编码
     * @return 是否有记录被更新
     */
    boolean updatePackageStatusToWaitingReceive(String packageCode);
}
