/* Stand-in for the Sina Weibo SDK's sign-in dialog error (com.weibo.net). */
package com.weibo.net;

public class DialogError extends Throwable {
}
