/*
 * Writes test rows straight through JDBC and hands back their generated ids, so tests can set up
 * state for the services to read. unique keeps names and codes distinct, insert runs one statement
 * and answers its key, and product builds a product, one spv and its SKUs through insert.
 */
package com.ixdeto.pegasus.component;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * Rows that the component tests start from, written straight into MariaDB through the context's data source.
 */
final class ComponentFixtures {

    /**
     * Seeded from the clock, modulo 100,000,000, so runs start at different points. The atomic
     * counter gives every call a distinct suffix, even across threads.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100_000_000L);

    private ComponentFixtures() {
    }

    static String unique(String prefix) {
        return prefix + SEQUENCE.incrementAndGet();
    }

    static JdbcTemplate jdbc() {
        // Each call wraps the context's single DataSource bean in a new JdbcTemplate.
        return new JdbcTemplate(ComponentServiceLoader.getBean(DataSource.class));
    }

    static long insert(String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc().update(connection -> {
            // Asks the driver for generated keys so the new row's id can be answered. JDBC
            // parameters are 1-based, hence i + 1.
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, keys);
        // Fits only statements that generate a single key.
        return keys.getKey().longValue();
    }

    /** A product with one spv of the given SKUs (brand ids, oversea flag); answers {productId, spvId, firstSkuId}. */
    static long[] product(String name, BigDecimal price, boolean oversea, Long... brandIds) {
        long productId = insert("insert into product (code, name, price, is_valid, vip_discount, create_time) values (?, ?, ?, 1, 1, now())",
                unique("P"), name, price);
        long spvId = insert("insert into spv (product_id, price, min_amount, is_valid, create_time) values (?, ?, 1, 1, now())", productId, price);
        long firstSku = 0;
        for (Long brandId : brandIds) {
            long sku = insert("insert into sku (spv_id, product_id, code, name, brand_id, price, is_over_sea, is_valid, create_time)"
                    + " values (?, ?, ?, ?, ?, ?, ?, 1, now())", spvId, productId, unique("SKU"), name, brandId, price, oversea);
            // Keeps the first SKU's id. It stays 0, and so does the third element answered, when
            // no brand ids are given.
            firstSku = firstSku == 0 ? sku : firstSku;
        }
        return new long[] {productId, spvId, firstSku};
    }
}
