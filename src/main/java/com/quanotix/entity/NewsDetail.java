package com.quanotix.entity;

/**
 * A news or activity article. millTime and read_count are set by the screen, from the reply's time
 * object and from the list's read count.
 */
public class NewsDetail {
	private String title;
	private String author;
	private String content;
	/**
	 * Epoch milliseconds, set by the screen and 0 until then.
	 */
	private long millTime;
	/**
	 * Text, not a number, because the read count is passed along as a string.
	 */
	private String read_count;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getMillTime() {
		return millTime;
	}
	public void setMillTime(long millTime) {
		this.millTime = millTime;
	}
	public String getRead_count() {
		return read_count;
	}
	public void setRead_count(String read_count) {
		this.read_count = read_count;
	}
}
