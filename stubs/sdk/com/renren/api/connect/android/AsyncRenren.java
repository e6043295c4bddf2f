/*
 * Stand-in for the Renren SDK's requests (com.renren.api.connect.android): it logs what it would post
 * and answers the listener on the caller's thread.
 */
package com.renren.api.connect.android;

import android.util.Log;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

public class AsyncRenren {
	private Renren renren;

	public AsyncRenren(Renren renren) {
		this.renren = renren;
	}

	/** Answers the listener with an error when nobody is signed in. */
	private boolean signedIn(AbstractRequestListener<?> listener) {
		if (!renren.isSessionKeyValid()) {
			listener.onRenrenError(new RenrenError(-1, "not signed in"));
			return false;
		}
		return true;
	}

	public void publishPhoto(PhotoUploadRequestParam param, AbstractRequestListener<PhotoUploadResponseBean> listener) {
		if (!signedIn(listener)) {
			return;
		}
		Log.i("Renren", "publishPhoto " + param.getFile() + " caption=" + param.getCaption());
		listener.onComplete(new PhotoUploadResponseBean());
	}

	public void publishStatus(StatusSetRequestParam param, AbstractRequestListener<StatusSetResponseBean> listener,
			boolean truncOption) {
		if (!signedIn(listener)) {
			return;
		}
		Log.i("Renren", "publishStatus " + param.getStatus());
		listener.onComplete(new StatusSetResponseBean());
	}
}
