package com.ixdeto.support.util;

import com.ixdeto.support.mark.HasPrice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the shop's support library: price sums and shares. */
public class PriceUtil {

    public static BigDecimal sumPrice(Collection<? extends HasPrice> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (HasPrice item : items) {
            sum = sum.add(price(item));
        }
        return sum;
    }

    private static BigDecimal price(HasPrice item) {
        return item.getPrice() == null ? BigDecimal.ZERO : item.getPrice();
    }

    /**
     * The total shared among the items in proportion to their prices (equally when all prices are
     * zero), each share kept to the cent; the last item takes what rounding leaves.
     */
    public static Map<HasPrice, BigDecimal> sharePrice(Collection<? extends HasPrice> items, BigDecimal total) {
        Map<HasPrice, BigDecimal> shares = new LinkedHashMap<>();
        List<HasPrice> list = new ArrayList<>(items);
        if (list.isEmpty() || total == null) {
            return shares;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (HasPrice item : list) {
            sum = sum.add(price(item));
        }
        BigDecimal left = total;
        for (int i = 0; i < list.size(); i++) {
            HasPrice item = list.get(i);
            BigDecimal share;
            if (i == list.size() - 1) {
                share = left;
            } else if (sum.signum() == 0) {
                share = keepToCent(total.divide(BigDecimal.valueOf(list.size()), 10, RoundingMode.HALF_UP));
            } else {
                share = keepToCent(total.multiply(price(item)).divide(sum, 10, RoundingMode.HALF_UP));
            }
            shares.put(item, share);
            left = left.subtract(share);
        }
        return shares;
    }

    public static BigDecimal keepToCent(BigDecimal price) {
        return price == null ? null : price.setScale(2, RoundingMode.HALF_UP);
    }
}
