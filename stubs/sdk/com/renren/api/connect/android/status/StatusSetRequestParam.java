/* Stand-in for the Renren SDK's status request (com.renren.api.connect.android). */
package com.renren.api.connect.android.status;

public class StatusSetRequestParam {
	private String status;

	public StatusSetRequestParam(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
