package com.ixdeto.commdata.service.impl;

import com.ixdeto.commdata.cond.CommDictionaryCond;
import com.ixdeto.commdata.cond.CommFileRefCond;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.service.CommQianHaiDistrictService;
import com.ixdeto.commdata.service.CommTypeValueService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.ChannelWarehouseVO;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.commdata.vo.CommTypeValueVO;
import com.ixdeto.standin.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's common-data system on MariaDB: global settings (comm_global_config, else
 * the setting commdata.config.&lt;key&gt;),
 * dictionaries (comm_dictionary), customs area codes (comm_qianhai_district) of stubs' schema,
 * and the shop's own tables of type values (comm_type_value), files (comm_file_ref) and channels
 * (op_channel).
 */
@Service
public class CommDataTables implements CommGlobalConfigService, CommDictionaryService, CommTypeValueService,
        CommFileRefService, ChannelQueryService, CommQianHaiDistrictService {

    private NamedParameterJdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    private <T> List<T> list(String sql, MapSqlParameterSource params, Class<T> type) {
        return jdbc.query(sql, params, new BeanPropertyRowMapper<>(type));
    }

    private static MapSqlParameterSource p(String name, Object value) {
        return new MapSqlParameterSource(name, value);
    }

    @Override
    public CommGlobalConfigVO findConfigByKey(String configKey) {
        List<CommGlobalConfigVO> list = list("SELECT config_key, config_value FROM comm_global_config WHERE config_key = :key",
                p("key", configKey), CommGlobalConfigVO.class);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        String value = Settings.get("commdata.config." + configKey, null);
        if (value == null) {
            return null;
        }
        CommGlobalConfigVO config = new CommGlobalConfigVO();
        config.setConfigKey(configKey);
        config.setConfigValue(value);
        return config;
    }

    @Override
    public String findByConfigKey(String configKey) {
        CommGlobalConfigVO config = findConfigByKey(configKey);
        return config == null ? null : config.getConfigValue();
    }

    @Override
    public List<CommDictionaryVO> findDictionaryByType(String dictType) {
        CommDictionaryCond cond = new CommDictionaryCond();
        cond.setDictType(dictType);
        return findDictionaryByCond(cond);
    }

    @Override
    public List<CommDictionaryVO> findDictionaryByCond(CommDictionaryCond cond) {
        return list("SELECT dict_type, dict_value, dict_name FROM comm_dictionary"
                + " WHERE (:type IS NULL OR dict_type = :type) AND (:value IS NULL OR dict_value = :value) ORDER BY id",
                p("type", cond.getDictType()).addValue("value", cond.getDictValue()), CommDictionaryVO.class);
    }

    /** The value of the express company of that name in the dictionary EXPRESS, or null. */
    @Override
    public String findExpressCodeByExpressName(String expressName) {
        List<CommDictionaryVO> list = list("SELECT dict_type, dict_value, dict_name FROM comm_dictionary WHERE dict_type = 'EXPRESS' AND dict_name = :name",
                p("name", expressName), CommDictionaryVO.class);
        return list.isEmpty() ? null : list.get(0).getDictValue();
    }

    @Override
    public List<CommTypeValueVO> getCommTypeValuesByType(String type) {
        return list("SELECT id, type, name, value, description FROM comm_type_value WHERE type = :type ORDER BY id",
                p("type", type), CommTypeValueVO.class);
    }

    /** Inserts the values without an id and updates the others. */
    @Override
    public boolean addOrUpdateCommTypeValue(List<CommTypeValueVO> values) {
        for (CommTypeValueVO v : values) {
            MapSqlParameterSource params = p("id", v.getId()).addValue("type", v.getType()).addValue("name", v.getName())
                    .addValue("value", v.getValue()).addValue("description", v.getDescription());
            if (v.getId() == null) {
                jdbc.update("INSERT INTO comm_type_value (type, name, value, description) VALUES (:type, :name, :value, :description)", params);
            } else {
                jdbc.update("UPDATE comm_type_value SET type = :type, name = :name, value = :value, description = :description WHERE id = :id", params);
            }
        }
        return true;
    }

    private static final String FILE_COLUMNS = "SELECT id, file_name, file_url AS file_path, reference_code, reference_second_code, ref_type, storage_type, status FROM comm_file_ref";

    @Override
    public void createFile(CommFileRefVO file) {
        jdbc.update("INSERT INTO comm_file_ref (file_name, file_url, reference_code, reference_second_code, ref_type, storage_type, status)"
                + " VALUES (:fileName, :filePath, :referenceCode, :referenceSecondCode, :refType, :storageType, :status)",
                p("fileName", file.getFileName()).addValue("filePath", file.getFilePath()).addValue("referenceCode", file.getReferenceCode())
                        .addValue("referenceSecondCode", file.getReferenceSecondCode()).addValue("refType", file.getRefType())
                        .addValue("storageType", file.getStorageType()).addValue("status", file.getStatus() == null ? 1 : file.getStatus()));
    }

    @Override
    public void createFileList(List<CommFileRefVO> files) {
        files.forEach(this::createFile);
    }

    @Override
    public List<CommFileRefVO> find(String referenceCode, Integer refType) {
        return list(FILE_COLUMNS + " WHERE reference_code = :code AND (:type IS NULL OR ref_type = :type) ORDER BY id",
                p("code", referenceCode).addValue("type", refType), CommFileRefVO.class);
    }

    @Override
    public List<CommFileRefVO> findByCommFileRef(String referenceCode, String referenceSecondCode) {
        return list(FILE_COLUMNS + " WHERE reference_code = :code AND reference_second_code = :second ORDER BY id",
                p("code", referenceCode).addValue("second", referenceSecondCode), CommFileRefVO.class);
    }

    @Override
    public List<CommFileRefVO> findByCond(CommFileRefCond cond) {
        return list(FILE_COLUMNS + " WHERE (:code IS NULL OR reference_code = :code) AND (:second IS NULL OR reference_second_code = :second)"
                + " AND (:type IS NULL OR ref_type = :type) AND (:status IS NULL OR status = :status) ORDER BY id",
                p("code", cond.getReferenceCode()).addValue("second", cond.getReferenceSecondCode()).addValue("type", cond.getRefType())
                        .addValue("status", cond.getStatus()), CommFileRefVO.class);
    }

    @Override
    public int deleteByRefCodes(List<String> referenceCodes, Integer refType) {
        if (referenceCodes.isEmpty()) {
            return 0;
        }
        return jdbc.update("DELETE FROM comm_file_ref WHERE reference_code IN (:codes) AND (:type IS NULL OR ref_type = :type)",
                p("codes", referenceCodes).addValue("type", refType));
    }

    @Override
    public ChannelVO getByCode(String code) {
        List<ChannelVO> list = list("SELECT id, code, name, type, channel_type, warehouse_for_sales FROM op_channel WHERE code = :code",
                p("code", code), ChannelVO.class);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The warehouse the channel sells from. */
    @Override
    public List<ChannelWarehouseVO> getWarehouseByCode(String channelCode) {
        ChannelVO channel = getByCode(channelCode);
        if (channel == null || channel.getWarehouseForSales() == null) {
            return new ArrayList<>();
        }
        ChannelWarehouseVO warehouse = new ChannelWarehouseVO();
        warehouse.setChannelCode(channelCode);
        warehouse.setCode(channel.getWarehouseForSales());
        return new ArrayList<>(Collections.singletonList(warehouse));
    }

    @Override
    public Map<Long, CommQianHaiDistrictVO> findCommQianHaiDistrictInfoByBeastIds(List<Long> districtIds) {
        Map<Long, CommQianHaiDistrictVO> map = new LinkedHashMap<>();
        if (districtIds.isEmpty()) {
            return map;
        }
        for (CommQianHaiDistrictVO vo : list("SELECT * FROM comm_qianhai_district WHERE district_id IN (:ids)", p("ids", districtIds), CommQianHaiDistrictVO.class)) {
            map.put(vo.getDistrictId(), vo);
        }
        return map;
    }
}
