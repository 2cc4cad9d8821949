package com.ixdeto.commdata.common;

import com.ixdeto.standin.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's common-data system: the shop's channel and warehouse set-up. The
 * warehouse and channel codes are the shop's data, so they come from the settings (commdata.*,
 * lists "a,b" and maps "key:value,key:value"); an unset one is empty.
 */
public class Constants {

    /** Warehouse code to the Tmall channel its stock is synced to (commdata.tmallWarehouseChannels). */
    public static final Map<String, String> warehouseMap = map("commdata.tmallWarehouseChannels");

    /** Warehouses that sell online (commdata.onlineWarehouses). */
    public static final String[] onlineWhArray = list("commdata.onlineWarehouses").toArray(new String[0]);

    /** Channels that are third-party platforms (commdata.thirdpartyChannels). */
    public static final List<String> thirdpartyChannelCodeList = list("commdata.thirdpartyChannels");

    /** Store name to its channel code (commdata.storeChannels). */
    public static final Map<String, String> channelStoreNameMap = map("commdata.storeChannels");

    /** Presale channel type to its name. */
    public static final Map<Integer, String> preSalesChannelNameMap = new LinkedHashMap<>();

    /** The warehouse group that physical warehouses belong to by default (commdata.defaultWarehouseGroupId). */
    public static final Long PHYSICAL_WAREHOUSE_DEFAULT_GROUP_ID = Long.valueOf(Settings.get("commdata.defaultWarehouseGroupId", "1"));

    /** Why stock is synced to a platform. */
    public static final Integer STOCK_SYNC_TYPE_ALLOT = 1;
    public static final Integer STOCK_SYNC_TYPE_GRADE = 2;
    public static final Integer STOCK_SYNC_TYPE_EXCHANGE_ORDER = 3;

    /** A package without a greeting card. */
    public static final Integer CARD_TYPE_NULL = 0;

    private static final Map<String, String> PRESALE_CHANNEL_CODES = map("commdata.presaleChannelCodes");

    static {
        String[] names = {"线下", "官网", "天猫", "京东", "第三方", "天猫家居", "京东到家", "天猫家纺", "天猫小B", "天猫裸售"};
        for (int type = 0; type < names.length; type++) {
            preSalesChannelNameMap.put(type, names[type]);
        }
    }

    /** The channel code that a presale of the channel type is synced to (commdata.presaleChannelCodes, type:code), or null. */
    public static String getThirdPartChannelCodeByChannelType(Integer channelType) {
        return PRESALE_CHANNEL_CODES.get(String.valueOf(channelType));
    }

    private static List<String> list(String key) {
        String value = Settings.get(key, "").trim();
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("\\s*,\\s*")));
    }

    private static Map<String, String> map(String key) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : list(key)) {
            int colon = pair.indexOf(':');
            map.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
        return map;
    }
}
