package com.ixdeto.pack.split.service;

/** Stand-in for the package-split system's capacity of customization types. */
public interface CustomizeTypeInfoService {

    void reduceCustomizeTypeInfo(String customizeTypes, Integer quantity);
}
