package com.ixdeto.support.util.json.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Stand-in for the shop's support library: JSON reading with Jackson, generic types included. */
public class Jacksons {

    private static final Jacksons DEFAULT = new Jacksons();

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static Jacksons defaultJacksons() {
        return DEFAULT;
    }

    /** The JSON read as the raw class with the type arguments (none: the raw class). */
    public <T> T toObject(String json, Class<?> raw, Class<?>... typeArguments) {
        JavaType type = typeArguments.length == 0 ? mapper.constructType(raw)
                : mapper.getTypeFactory().constructParametricType(raw, typeArguments);
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
