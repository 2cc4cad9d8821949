/*
 * Turns an XML string into a DOM Document and reads one value out of it with an XPath expression.
 * StringTOXml parses the string, getNodeValue evaluates the expression against the result, and
 * getTargetPropertityValue chains the two; main runs that chain on a sample response. Parse and
 * XPath errors are printed and swallowed, so callers get null or an empty string rather than an
 * exception.
 */
package com.ixdeto.pegasus.service.operation.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class XMLReader {

	public Document StringTOXml(String xmlStr) {
		StringBuilder sXML = new StringBuilder();
		sXML.append(xmlStr);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document doc = null;
		try {
			// 禁止DOCTYPE声明，防止外部实体注入
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The text is encoded as UTF-8 bytes, which matches the parser's default when the
			// prolog names no other encoding.
			InputStream is = new ByteArrayInputStream(sXML.toString().getBytes("utf-8"));
			doc = dbf.newDocumentBuilder().parse(is);
			is.close();
		} catch (Exception e) {
			// On any failure, including a rejected DOCTYPE, the method returns null.
			e.printStackTrace();
		}
		return doc;
	}
	
	public String getNodeValue(Document document,String nodePaht) {
	
		XPathFactory xpfactory = XPathFactory.newInstance();
		XPath path = xpfactory.newXPath();
		// Stays empty when the expression cannot be compiled or evaluated.
		String nodeValue = "";
		
		try {
			// Yields the string value of the first matching node, and an empty string when nothing
			// matches.
			nodeValue = path.evaluate(nodePaht, document);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return nodeValue;
	}
	
	//传入xml字符串和所需要的节点路径，返回节点的值
	public static String getTargetPropertityValue(String xmlStr,String nodePath) {
		// A new reader per call is fine because the class holds no state.
		XMLReader reader = new XMLReader();
		Document doc = reader.StringTOXml(xmlStr);
		String nodeValue = reader.getNodeValue(doc, nodePath);
		return nodeValue;
	}

	// 测试方法
	public static void main(String[] args) throws Throwable {
		String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<alipay><is_success>T</is_success><request><param name=\"merchant_customs_name\">示例商贸公司</param><param name=\"amount\">550.00</param><param name=\"_input_charset\">UTF-8</param><param name=\"is_split\">T</param><param name=\"sign\">SIGN_PLACEHOLDER</param><param name=\"sub_out_biz_no\">SO011076000514130501</param><param name=\"partner\">PARTNER_ID_PLACEHOLDER</param><param name=\"service\">alipay.acquire.customs</param><param name=\"trade_no\">2019032522001302200535432533</param><param name=\"customs_place\">SHANGHAI_CBT</param><param name=\"merchant_customs_code\">CUSTOMS_CODE_PLACEHOLDER</param><param name=\"out_request_no\">SO011076000514130501</param><param name=\"sign_type\">MD5</param></request><response><alipay><alipay_declare_no>2019032511082209278585901</alipay_declare_no><currency>142</currency><out_request_no>SO011076000514130501</out_request_no><pay_code>312226T001</pay_code><pay_transaction_id>2019032508148324360220330312701</pay_transaction_id><result_code>SUCCESS</result_code><total_amount>550.00</total_amount><trade_no>2019032511082209278585901</trade_no><ver_dept>2</ver_dept></alipay></response><sign>SIGN_PLACEHOLDER</sign><sign_type>MD5</sign_type></alipay>";
		XMLReader reader = new XMLReader();
		Document doc = reader.StringTOXml(str);
		// Selects the trade_no inside the response, not the request's param named trade_no, which
		// is an attribute-keyed param element.
		String nodePath = "/alipay/response/alipay/trade_no";
		String nodeValue = reader.getNodeValue(doc, nodePath);
		System.out.println(nodeValue);
	}
}
