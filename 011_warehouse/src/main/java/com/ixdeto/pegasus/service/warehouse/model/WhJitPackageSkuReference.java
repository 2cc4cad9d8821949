package com.ixdeto.pegasus.service.warehouse.model;

public class WhJitPackageSkuReference {
}
