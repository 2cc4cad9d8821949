package com.ixdeto.pegasus.sms.model;

/**
 * One SMS platform as pegasus-sms/spring.xml declares it: its client class, its share of the sends
 * (priority, a fraction such as 0.5), its account and the URLs of its SMS server.
 */
public class SmsPlatform {

	private Long id;
	private String name;
	private Float priority;
	private Class<?> clientClass;
	private String username;
	private String url;
	private String internationalUrl;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getPriority() {
		return priority;
	}

	public void setPriority(Float priority) {
		this.priority = priority;
	}

	public Class<?> getClientClass() {
		return clientClass;
	}

	public void setClientClass(Class<?> clientClass) {
		this.clientClass = clientClass;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInternationalUrl() {
		return internationalUrl;
	}

	public void setInternationalUrl(String internationalUrl) {
		this.internationalUrl = internationalUrl;
	}
}
