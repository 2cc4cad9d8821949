/*
 * Reads a properties file, found relative to the classpath root, into a plain string map. load
 * opens the file and hands conversion to prop2Map. Any failure is only logged and makes load
 * return null, so callers must handle a null map.
 */
package com.ixdeto.pegasus.component.support.config;

import java.io.FileInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigLoader {
  private static final Logger logger = LoggerFactory.getLogger(ConfigLoader.class);
  private static final URL url = ConfigLoader.class.getResource("/");
  
  public static Map<String, String> load(String path) {
    Map<String, String> map = null;
    
    // The path is appended directly to the root directory path, so it should be relative.
    try (FileInputStream fis = new FileInputStream(url.getPath()+ path)) {
      Properties prop = new Properties();
      prop.load (fis);
      map = prop2Map(prop);
    } catch (Exception e) {
      logger.error(e.getMessage());
    }
    
    return map;
  } 
  
  public static Map<String, String> prop2Map(Properties prop) {
    Map<String, String> map = null;
    
    if(prop != null) {
      map = new HashMap<String, String>((Map)prop);
    }
    
    return map;
  }
}
