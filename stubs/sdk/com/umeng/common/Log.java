/* Stand-in for the analytics SDK's log switch, which the served com.umeng.analytics:analytics lacks. */
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}
