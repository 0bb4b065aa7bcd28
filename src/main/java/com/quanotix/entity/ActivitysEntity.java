package com.quanotix.entity;

/**
 * One official activity of the activity list; its id opens the news detail.
 */
public class ActivitysEntity {
	private String id;
	private String title;
	private String image_filename;
	/**
	 * Time is this package's own class, not android.text.format.Time. The adapters turn its
	 * getTime() into a Date.
	 */
	private Time time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImage_filename() {
		return image_filename;
	}
	public void setImage_filename(String image_filename) {
		this.image_filename = image_filename;
	}
	public Time getTime() {
		return time;
	}
	public void setTime(Time time) {
		this.time = time;
	}
}
