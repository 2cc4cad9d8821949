package com.ixdeto.kit.codetemplate.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the shop's kit library: makes business codes from a rule code. The code is the
 * rule's prefix (its short words, and the initials of its long ones, less OP and CODE), the date
 * yyMMdd, and the "id" parameter zero-padded to 8 digits, or without an id a number that rises
 * within this process.
 */
public class CodeGenerator {

    private static final CodeGenerator INSTANCE = new CodeGenerator();

    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 100000000L);

    protected CodeGenerator() {
    }

    public static CodeGenerator getInstance() {
        return INSTANCE;
    }

    public String generate(String ruleCode, Map<String, Object> params) {
        StringBuilder code = new StringBuilder();
        for (String word : ruleCode.split("_")) {
            if (word.equals("OP") || word.equals("CODE") || word.isEmpty()) {
                continue;
            }
            code.append(word.length() <= 3 ? word : word.substring(0, 1));
        }
        code.append(new SimpleDateFormat("yyMMdd").format(new Date()));
        Object id = params == null ? null : params.get("id");
        long number = id == null ? sequence.incrementAndGet() : Long.parseLong(id.toString());
        code.append(String.format("%08d", number));
        return code.toString();
    }
}
