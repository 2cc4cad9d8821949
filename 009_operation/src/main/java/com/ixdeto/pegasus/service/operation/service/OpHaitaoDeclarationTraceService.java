/*
 * Declares reads of OpHaitaoDeclarationTrace records by a Long package id, a boolean-returning
 * insert, and a boolean check over a package id with two Integer status values.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;

import java.util.List;

public interface OpHaitaoDeclarationTraceService {

	List<OpHaitaoDeclarationTrace> findDeclarationTraceByPackageId(Long packageId);
	
	boolean insertOpHaitaoDeclarationTrace(OpHaitaoDeclarationTrace record);
	
	boolean isOpHaitaoDeclarationTrace(Long packageId,Integer status,Integer customsStatus);

}
