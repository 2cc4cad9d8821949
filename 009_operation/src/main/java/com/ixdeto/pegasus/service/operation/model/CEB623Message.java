/*
 * Maps an XML message through JAXB: the root element is literally named "ceb:CEB623Message" and
 * carries four attributes, two namespace declarations plus guid and version, with InvtCancel and
 * BaseTransfer nested as child elements. Because access is by field, the field annotations decide
 * the XML, and the getters and setters serve only Java callers.
 */
package com.ixdeto.pegasus.service.operation.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ceb:CEB623Message")
@XmlAccessorType(XmlAccessType.FIELD)
public class CEB623Message {

    /**
     * The prefix is part of the literal attribute and element names, so the ceb: names in the
     * output resolve only if a caller sets this field (and xsi) to the namespace URI; JAXB omits
     * attributes left null.
     */
    @XmlAttribute(name="xmlns:ceb")
    private String ceb;
    @XmlAttribute(name="guid")
    private String guid;
    @XmlAttribute(name="version")
    private String version;
    @XmlAttribute(name="xmlns:xsi")
    private String xsi;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Carries no annotation, but field access still binds every non-static, non-transient field,
     * so a non-null value is written as a child element named value.
     */
    private String value;

    public InvtCancel getInvtCancel() {
        return invtCancel;
    }

    public void setInvtCancel(InvtCancel invtCancel) {
        this.invtCancel = invtCancel;
    }

    @XmlElement(name="ceb:InvtCancel")
    private InvtCancel invtCancel;


    public BaseTransfer getBaseTransfer() {
        return baseTransfer;
    }

    public void setBaseTransfer(BaseTransfer baseTransfer) {
        this.baseTransfer = baseTransfer;
    }

    @XmlElement(name="ceb:BaseTransfer")
    private BaseTransfer baseTransfer;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCeb() {
        return ceb;
    }

    public void setCeb(String ceb) {
        this.ceb = ceb;
    }

    public String getXsi() {
        return xsi;
    }

    public void setXsi(String xsi) {
        this.xsi = xsi;
    }
}
