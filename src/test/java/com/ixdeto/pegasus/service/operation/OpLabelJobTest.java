/*
 * Drives the label calls of the operation facade: a label is saved with one scope of two product
 * details starting three seconds ahead, approved, then polled until background processing moves it
 * to status 3. After the test puts an end key in Redis with a one-second expiry, it polls again
 * for status 5. The same run then checks product-label links, picture backups and upload records.
 * awaitStatus is the shared wait, reading findLabelOne up to 100 times, 200 ms apart.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.pegasus.service.operation.cond.OpLabelApprovalParamsVO;
import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.cond.SearchUploadPicRecordDTO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;
import com.ixdeto.pegasus.service.operation.model.OpProdLabel;
import com.ixdeto.pegasus.service.operation.model.TPicsBackUp;
import com.ixdeto.pegasus.service.operation.model.TUploadPicRecord;
import com.ixdeto.pegasus.service.operation.vo.OpLabelScopeVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/**
 * LBL: a label with a product scope is saved, approved, run when its Redis countdown key expires
 * and completed when its end key expires; product links are kept once; picture records are kept.
 */
public class OpLabelJobTest {

    /**
     * Taken from getInstance; the test and awaitStatus both call through this field.
     */
    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void labelIsSavedApprovedRunAndEndedByExpiringKeys() throws Exception {
        String name = "LBL" + System.nanoTime();
        OpLabelScopeVO scope = new OpLabelScopeVO();
        scope.setScopeType(3);
        // Scope type 3 with a start three seconds ahead is what awaitStatus(labelId, 3) later
        // waits out.
        scope.setEffectiveStartTime(new Date(System.currentTimeMillis() + 3000));
        scope.setDetailList(Arrays.asList(detail("P" + name), detail("Q" + name)));
        OpLabelVO label = new OpLabelVO();
        label.setNameCn(name);
        label.setStatus(0);
        label.setCreateAt(new Date());
        label.setCreateUser("tester");
        label.setScopeVOList(Collections.singletonList(scope));
        // saveLabel returns the new label's id, used for every later lookup.
        int labelId = facade.saveLabel(label);

        OpLabelVO saved = facade.findById(labelId);
        assertEquals(1, saved.getScopeVOList().size());
        OpLabelScopeVO savedScope = saved.getScopeVOList().get(0);
        // A freshly saved scope reads status 1 with both details stored; approval later moves it
        // to 2.
        assertEquals(1, savedScope.getScopeStatus().intValue());
        assertEquals(2, savedScope.getDetailList().size());
        saved.setScopeVOList(null); // a save that leaves the scopes alone
        facade.saveLabel(saved);
        // The label must still have its one stored scope after the save with a null scope list.
        assertEquals(1, facade.findById(labelId).getScopeVOList().size());
        // Only names already saved come back; name + "X" was never stored.
        assertEquals(Collections.singletonList(name), facade.isExistsLabelName(Arrays.asList(name, name + "X")));
        try {
            // A null label must be refused with OperationException.
            facade.saveLabel(null);
            fail("a missing label is refused");
        } catch (OperationException expected) {
        }

        OpLabelApprovalParamsVO approval = new OpLabelApprovalParamsVO();
        // The list is named for label ids but is given the scope id; the result is checked on the
        // scope and on the label.
        approval.setLabelIdList(Collections.singletonList(savedScope.getId()));
        approval.setPassed(true);
        facade.batchApprovalLabel(approval);
        assertEquals(2, facade.getLabelScopeByScopeId(savedScope.getId()).getScopeStatus().intValue());
        assertEquals(2, facade.findLabelOne((long) labelId).getStatus().intValue());
        awaitStatus(labelId, 3);

        // The end key is written by the test itself with a one-second expiry, after which the
        // label must reach status 5.
        RedisClient redis = (RedisClient) SpringUtil.getBean("redisClient");
        redis.putCache("LABEL_END_" + labelId, labelId);
        redis.expire("LABEL_END_" + labelId, 1);
        awaitStatus(labelId, 5);

        OpProdLabel link = new OpProdLabel();
        link.setProductId(System.nanoTime());
        link.setLabelId((long) labelId);
        link.setCreateAt(new Date());
        // The same link object is passed twice, yet only one row may be found for its product.
        assertTrue(facade.insertProdLabels(Arrays.asList(link, link)));
        assertEquals(1, facade.searchProdLabelByProdId(link.getProductId()).size());
        // Deleted by the id insertProdLabels set on the link, after which the product has no
        // labels.
        assertTrue(facade.deleteProdLabelByProdId(link.getId(), 1L, "tester"));
        assertTrue(facade.searchProdLabelByProdId(link.getProductId()).isEmpty());

        TPicsBackUp backUp = new TPicsBackUp();
        backUp.setProductCode("P" + name);
        backUp.setCreateAt(new Date());
        assertTrue(facade.saveTpicsBackUp(backUp));
        // A null backup returns false rather than throwing.
        assertFalse(facade.saveTpicsBackUp(null));
        TUploadPicRecord upload = new TUploadPicRecord();
        upload.setProductCode("P" + name);
        upload.setStatus(0);
        assertTrue(facade.addSaveUploadPicsRecord(upload));
        SearchUploadPicRecordDTO page = new SearchUploadPicRecordDTO();
        page.setCurrentPage(1);
        page.setPageSize(5);
        // Page 1 of size 5 must hold at least one record, and its first row must be this upload,
        // so the newest record is expected first.
        assertTrue(facade.searchPicRecord(page).getTotalCount() >= 1);
        assertEquals("P" + name, facade.searchPicRecord(page).getDataList().get(0).getProductCode());
        // A fail count of at least one is expected after the status-0 upload added above.
        assertTrue(facade.searchUploadPicRecordCount(page).getFailCount() >= 1);
        assertTrue(facade.searchLabelsCountByParam(new SearchLabelsDTO()).getTotal() >= 1);
    }

    private void awaitStatus(int labelId, int status) throws InterruptedException {
        // Up to 100 reads 200 ms apart, about 20 seconds; the loop stops early once the status
        // matches and the assertion reports the last status read.
        for (int i = 0; i < 100 && facade.findLabelOne((long) labelId).getStatus() != status; i++) {
            Thread.sleep(200);
        }
        assertEquals(status, facade.findLabelOne((long) labelId).getStatus().intValue());
    }

    /**
     * Wraps a product code as an unsaved scope detail.
     */
    private static OpLabelScopeDetail detail(String code) {
        OpLabelScopeDetail detail = new OpLabelScopeDetail();
        detail.setScopeCode(code);
        return detail;
    }
}
