package com.ixdeto.support.util;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.ResolvableType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shop's support library: reads XML into plain beans. The root element is the
 * bean; each child element sets the property of its name (first letter in either case): text for
 * simple properties, a nested bean for others, and each repetition one element of a List property.
 */
public class XmlUtil {

    public static <T> T toObject(String xml, Class<T> type) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            return fill(root, type);
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable XML for " + type.getSimpleName(), e);
        }
    }

    private static <T> T fill(Element element, Class<T> type) {
        T bean = BeanUtils.instantiateClass(type);
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element child = (Element) n;
            String tag = child.getTagName();
            String name = Character.toLowerCase(tag.charAt(0)) + tag.substring(1);
            if (!wrapper.isWritableProperty(name)) name = tag;
            if (!wrapper.isWritableProperty(name)) continue;
            PropertyDescriptor p = wrapper.getPropertyDescriptor(name);
            Class<?> propertyType = p.getPropertyType();
            if (List.class.isAssignableFrom(propertyType)) {
                Class<?> elementType = ResolvableType.forMethodParameter(p.getWriteMethod(), 0).resolveGeneric(0);
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) wrapper.getPropertyValue(name);
                if (list == null) {
                    list = new ArrayList<>();
                    wrapper.setPropertyValue(name, list);
                }
                list.add(value(child, elementType == null ? String.class : elementType));
            } else if (BeanUtils.isSimpleProperty(propertyType)) {
                wrapper.setPropertyValue(name, child.getTextContent().trim());
            } else {
                wrapper.setPropertyValue(name, fill(child, propertyType));
            }
        }
        return bean;
    }

    private static Object value(Element element, Class<?> type) {
        return BeanUtils.isSimpleProperty(type) ? element.getTextContent().trim() : fill(element, type);
    }
}
