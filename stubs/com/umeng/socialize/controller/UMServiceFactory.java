// Stand-in for the Umeng share SDK: hands out the share service.
package com.umeng.socialize.controller;

/**
 * One new share service per call; the descriptor only names it.
 */
public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
