package com.quanotix.entity;

/**
 * One advert of the home carousel.
 */
public class NewsAds {
	/**
	 * Only the image file name is kept here; building the full image path is left to the code that
	 * shows it.
	 */
	private String image_filename;

	public String getImage_filename() {
		return image_filename;
	}
	public void setImage_filename(String image_filename) {
		this.image_filename = image_filename;
	}
}
