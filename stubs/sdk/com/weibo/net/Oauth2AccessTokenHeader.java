/* Stand-in for the Sina Weibo SDK's OAuth 2 request header (com.weibo.net). */
package com.weibo.net;

public class Oauth2AccessTokenHeader {
}
