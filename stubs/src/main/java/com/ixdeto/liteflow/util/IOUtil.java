package com.ixdeto.liteflow.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Stand-in for the maker's flow engine: reads a classpath resource as text. */
public class IOUtil {

    public static String read(String classpathPath, String charset) throws IOException {
        try (InputStream in = IOUtil.class.getClassLoader().getResourceAsStream(classpathPath)) {
            if (in == null) {
                throw new FileNotFoundException("classpath:" + classpathPath);
            }
            return new String(in.readAllBytes(), Charset.forName(charset));
        }
    }
}
