package com.quanotix.entity;

/**
 * A partner of the platform. The pa_ fields are set by the screen from the name, description and
 * image keys; url opens the partner's site.
 */
public class Partner {
	/**
	 * Only url shares its name with a reply key.
	 */
	private String url;
	/**
	 * The pa_ prefix does not match the reply keys, so these three are set by hand.
	 */
	private String pa_name;
	private String pa_description;
	private String pa_image_filename;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPa_name() {
		return pa_name;
	}
	public void setPa_name(String pa_name) {
		this.pa_name = pa_name;
	}
	public String getPa_description() {
		return pa_description;
	}
	public void setPa_description(String pa_description) {
		this.pa_description = pa_description;
	}
	public String getPa_image_filename() {
		return pa_image_filename;
	}
	public void setPa_image_filename(String pa_image_filename) {
		this.pa_image_filename = pa_image_filename;
	}
}
