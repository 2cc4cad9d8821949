package com.ixdeto.pegasus.service.operation.zzmark;
public class M1892 {}
