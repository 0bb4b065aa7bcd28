// Stand-in for the Umeng share SDK: Tencent Weibo sign-in, which the stand-in does not offer.
package com.umeng.socialize.sso;

/**
 * Sign-in to Tencent Weibo; the stand-in shares through the system chooser, so it holds nothing.
 */
public class TencentWBSsoHandler {
}
