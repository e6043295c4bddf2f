/* Stand-in for the Renren SDK's status answer (com.renren.api.connect.android). */
package com.renren.api.connect.android.status;

public class StatusSetResponseBean {
}
