package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.cond.OpStoreAnnouncementCond;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;
import com.ixdeto.pegasus.service.operation.model.OpFlorist;
import com.ixdeto.pegasus.service.operation.model.OpSpecialSku;
import com.ixdeto.pegasus.service.operation.vo.OpChannelAchievementVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelLevelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProductVO;
import com.ixdeto.pegasus.service.operation.vo.OpStoreAnnouncementVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Channel administration through the operation facade: channel levels with their bound florists,
 * achievements, store announcements and special SKUs.
 */
public class OpChannelAdminTest {

    private static final String R = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();

    private static PegasusOperationServiceFacade facade;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = PegasusHost.settings();
        jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        facade = PegasusOperationServiceFacade.getInstance();
    }

    @Test
    public void channelLevelIsAddedThenEditedAndShowsItsChannelAndFlorists() {
        assertTrue(facade.batchInsertFlorists(Arrays.asList(florist("Rose" + R), florist("Lily" + R))));
        Long rose = jdbc.queryForObject("select id from op_florist where name = ?", Long.class, "Rose" + R);
        Long lily = jdbc.queryForObject("select id from op_florist where name = ?", Long.class, "Lily" + R);
        assertEquals(1, facade.findAllFlorists("Lily" + R).size());
        jdbc.update("insert into op_channel (code, name) values (?, ?)", "CL" + R, "Store " + R);

        OpChannelLevel level = new OpChannelLevel();
        level.setChannelCode("CL" + R);
        level.setLevel(1);
        level.setBindedFlorist(rose.toString());
        assertEquals(Integer.valueOf(1), facade.addOrEditChannelLevel(level));

        OpChannelLevel edit = new OpChannelLevel();
        edit.setChannelCode("CL" + R);
        edit.setBindedFlorist(lily + "," + rose);
        assertEquals(Integer.valueOf(1), facade.addOrEditChannelLevel(edit));

        OpChannelLevelVO vo = facade.findChannelLevelDeatailById("CL" + R);
        assertEquals(Integer.valueOf(1), vo.getLevel());
        assertEquals("Store " + R, vo.getChannelName());
        assertEquals(2, vo.getOperatorSimpleVOS().size());
        assertEquals("Lily" + R, vo.getOperatorSimpleVOS().get(0).getOperatorName());
        assertEquals(lily.intValue(), vo.getOperatorSimpleVOS().get(0).getOperatorId().intValue());
        assertEquals("Rose" + R, vo.getOperatorSimpleVOS().get(1).getOperatorName());

        OpChannelLevelCond cond = new OpChannelLevelCond();
        cond.setCurrpage(1);
        cond.setPagenum(1);
        Pagination<OpChannelLevelVO> page = facade.findByCond(cond);
        assertTrue(page.getRecord() >= 1);
        assertEquals(1, page.getResultList().size());
    }

    @Test
    public void achievementsAreImportedCheckedAndUpdatedByChannelAndDate() {
        assertEquals(Integer.valueOf(0), facade.checkIfExist("CA" + R, "2026-11"));
        assertEquals(Integer.valueOf(2), facade.batchImportAchievement(Arrays.asList(
                achievement("CA" + R, "2026-11", "100.50"), achievement("CA" + R, "2026-12", "80"))));
        assertEquals(Integer.valueOf(1), facade.checkIfExist("CA" + R, "2026-11"));

        assertEquals(Integer.valueOf(1), facade.batchUpdate(Arrays.asList(achievement("CA" + R, "2026-12", "95"))));
        OpChannelLevelCond cond = new OpChannelLevelCond();
        Pagination<OpChannelAchievementVO> page = facade.findChannelAchievementsByCond(cond);
        BigDecimal december = page.getResultList().stream()
                .filter(a -> ("CA" + R).equals(a.getChannelCode()) && "2026-12".equals(a.getDate()))
                .findFirst().get().getAmount();
        assertEquals(0, new BigDecimal("95").compareTo(december));

        long channelId = insertChannel("CW" + R, "WH" + R);
        assertEquals(Arrays.asList("WH" + R), facade.findWarehoseByChannelId(channelId));
    }

    @Test
    public void storeAnnouncementIsSavedPublishedCancelledAndDeleted() {
        OpStoreAnnouncementVO vo = new OpStoreAnnouncementVO();
        vo.setTitle("Closed on Monday " + R);
        vo.setAccessWayList(Arrays.asList(1, 2));
        Long id = facade.saveStoreAnnouncement(vo);
        assertEquals(Arrays.asList(1, 2), facade.findStoreAnnouncementById(id).getAccessWayList());

        vo.setContent("Open again on Tuesday");
        vo.setAccessWayList(Arrays.asList(3));
        assertEquals(id, facade.saveStoreAnnouncement(vo));
        OpStoreAnnouncementVO saved = facade.findStoreAnnouncementById(id);
        assertEquals(Arrays.asList(3), saved.getAccessWayList());
        assertEquals("Closed on Monday " + R, saved.getTitle());
        assertEquals("Open again on Tuesday", saved.getContent());

        assertTrue(facade.publishStoreAnnouncement(id, 7L));
        OpStoreAnnouncementVO published = facade.findStoreAnnouncementById(id);
        assertEquals(Integer.valueOf(1), published.getStatus());
        assertEquals(Long.valueOf(7L), published.getPublishUserId());
        assertTrue(facade.cancelStoreAnnouncement(id));
        assertEquals(Integer.valueOf(0), facade.findStoreAnnouncementById(id).getStatus());

        OpStoreAnnouncementCond cond = new OpStoreAnnouncementCond();
        assertTrue(facade.findStoreAnnouncementByCond(cond).stream().anyMatch(a -> id.equals(a.getId())));
        assertTrue(facade.deleteStoreAnnouncement(id));
        assertFalse(facade.findStoreAnnouncementByCond(cond).stream().anyMatch(a -> id.equals(a.getId())));
        assertEquals(Integer.valueOf(1), facade.findStoreAnnouncementById(id).getDeleted());
    }

    @Test
    public void specialSkusAreImportedFoundExportedAndCleared() {
        assertTrue(facade.importSpecialSku(specialSku("SP1" + R)));
        assertTrue(facade.importSpecialSku(specialSku("SP2" + R)));
        assertEquals("SP2" + R, facade.findSpecialSkuByCode("SP2" + R).getSkuCode());
        assertTrue(facade.exportSpecialSku().size() >= 2);
        assertTrue(facade.deleteSpecialSku());
        assertNull(facade.findSpecialSkuByCode("SP1" + R));
        assertFalse(facade.deleteSpecialSku());
    }

    @Test
    public void catalogProductsAreUpdatedAndFoundWithWatermarksTagsAndCampaigns() {
        long product = insertProduct("PC" + R);
        long other = insertProduct("PO" + R);
        jdbc.update("insert into op_prod_watermark (prod_id, code, name) values (?, ?, 'New')", product, "WM" + R);
        jdbc.update("insert into op_prod_watermark (prod_id, code, name, active) values (?, ?, 'Old', 0)", product, "WO" + R);
        jdbc.update("insert into pcs_tag (code, name) values (?, 'Gift')", "TG" + R);
        jdbc.update("insert into pcs_prod_tag (prod_id, sku_code, tag_code) values (?, ?, ?)", other, "SK" + R, "TG" + R);
        jdbc.update("insert into ps_campaign_product (campaign_id, product_code) values (?, ?), (?, ?)",
                9000001L, "PC" + R, 9000001L, "PO" + R);

        OpProductVO update = new OpProductVO();
        update.setId(product);
        update.setName("Tea set " + R);
        assertTrue(facade.updateProduct(update));
        assertEquals("Tea set " + R, facade.findProductById(product).getName());
        assertEquals("PC" + R, facade.findProductById(product).getCode());

        assertTrue(facade.findProductIdsByCampaignIds(Arrays.asList(9000001L)).containsAll(Arrays.asList(product, other)));
        Map<String, Object> params = new HashMap<>();
        params.put("code", "WM" + R);
        assertEquals(Arrays.asList(product), facade.findProdWatermarkProdIdsByParams(params));
        params.clear();
        params.put("tagCode", "TG" + R);
        assertEquals(Arrays.asList(other), facade.findProdTagProdIdsByParams(params));
        List<OpProductVO> withMarks = facade.findProdWithWatermarkByIds(Arrays.asList(product, other));
        assertEquals(1, withMarks.stream().filter(p -> p.getId() == product).findFirst().get().getWatermarkLis().size());
        assertEquals(1, facade.findProdWithTagByIds(Arrays.asList(other)).get(0).getTags().size());
    }

    private static long insertProduct(String code) {
        jdbc.update("insert into op_product (code, name, allow_vip_discount, seq, create_time) values (?, ?, 1, 1, now())", code, code);
        return jdbc.queryForObject("select id from op_product where code = ?", Long.class, code);
    }

    private static long insertChannel(String code, String warehouse) {
        jdbc.update("insert into op_channel (code, name, warehouse_for_sales) values (?, ?, ?)", code, code, warehouse);
        return jdbc.queryForObject("select id from op_channel where code = ?", Long.class, code);
    }

    private static OpFlorist florist(String name) {
        OpFlorist florist = new OpFlorist();
        florist.setName(name);
        return florist;
    }

    private static OpChannelAchievement achievement(String channelCode, String date, String amount) {
        OpChannelAchievement achievement = new OpChannelAchievement();
        achievement.setChannelCode(channelCode);
        achievement.setDate(date);
        achievement.setAmount(new BigDecimal(amount));
        return achievement;
    }

    private static OpSpecialSku specialSku(String code) {
        OpSpecialSku sku = new OpSpecialSku();
        sku.setSkuCode(code);
        return sku;
    }
}
