/*
 * Declares the service contract for receive-shelves detail records and, beside them, QC process
 * detail records. Each kind can be looked up by condition in model or VO form. Only the
 * receive-shelves side has creation, batch creation, update, create-or-update and condition-based
 * deletion; QC details get a single create. Several methods declare throws Exception, so callers
 * must handle or propagate checked exceptions.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsQcProcessDetailCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReceiveShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsQcProcessDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsQcProcessDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReceiveShelvesDetailVO;

import java.util.List;

public interface WhWmsReceiveShelvesDetailService {

	public WhWmsReceiveShelvesDetail findWhWmsReceiveShelvesDetailById(Long id) throws Exception;

	/**
	 * Unlike findWhWmsReceiveShelvesDetailById above, this VO lookup declares no checked
	 * exception, and it takes a qcFlag switch alongside the id.
	 */
	public WhWmsReceiveShelvesDetailVO findWhWmsReceiveShelvesDetailVOById(Long receiveShelvesId,
																					boolean qcFlag);

	public WhWmsReceiveShelvesDetailVO findWhWmsReceiveShelvesDetailVOByCond(
			WhWmsReceiveShelvesDetailCond receiveDetailCond);

	public List<WhWmsReceiveShelvesDetail> findWhWmsReceiveShelvesDetailByCond(
			WhWmsReceiveShelvesDetailCond receiveDetailCond);

	public List<WhWmsReceiveShelvesDetailVO> listWhWmsReceiveShelvesDetailVOByCond(
			WhWmsReceiveShelvesDetailCond receiveDetailCond);

	public WhWmsQcProcessDetailVO findWhWmsQcProcessDetailVOByCond(
			WhWmsQcProcessDetailCond qcProcessDetailCond);

    public List<WhWmsQcProcessDetailVO> listWhWmsQcProcessDetailVOByCond(
            WhWmsQcProcessDetailCond qcProcessDetailCond);

	public WhWmsQcProcessDetail findWhWmsQcProcessDetailByCond(
			WhWmsQcProcessDetailCond qcProcessDetailCond);

    List<WhWmsQcProcessDetail> listWhWmsQcProcessDetailsByCond(
            WhWmsQcProcessDetailCond qcProcessDetailCond);

    /**
     * One warehouseId is given for the whole list of VOs. Because the return is void, failure can
     * be reported only by throwing.
     */
    public void purchaseDefectiveProcess(List<WhWmsReceiveShelvesDetailVO> shelvesDetailVOList,
                                         Long warehouseId) throws Exception;

	public boolean create(WhWmsReceiveShelvesDetailVO detail) throws Exception;

	/**
	 * batchCreate takes model objects rather than VOs and, unlike create, declares no checked
	 * exception.
	 */
	public boolean batchCreate(List<WhWmsReceiveShelvesDetail> details);

	public boolean update(WhWmsReceiveShelvesDetailVO receiveDetailVO) throws Exception;

	public boolean createOrUpdate(WhWmsReceiveShelvesDetailVO receiveDetailVO) throws Exception;

	public boolean deleteByCond(WhWmsReceiveShelvesDetailCond receiveDetailCond);

    /**
     * Despite the parameter name, the argument is a WhWmsQcProcessDetail model object, not a
     * condition type.
     */
    public boolean createWhWmsQcProcessDetail(WhWmsQcProcessDetail qcProcessDetailCond);
}
