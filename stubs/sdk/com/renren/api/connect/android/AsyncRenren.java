/*
 * Stand-in for the Renren SDK's requests (com.renren.api.connect.android): it logs what it would post
 * and answers the listener on a thread of its own, as a request over the network would.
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

	/** Posts on its own thread: the listener gets the bean, or an error when nobody is signed in. */
	private <T> void post(final String post, final AbstractRequestListener<T> listener, final T bean) {
		new Thread(new Runnable() {
			public void run() {
				if (!renren.isSessionKeyValid()) {
					listener.onRenrenError(new RenrenError(-1, "not signed in"));
					return;
				}
				Log.i("Renren", post);
				listener.onComplete(bean);
			}
		}).start();
	}

	public void publishPhoto(PhotoUploadRequestParam param, AbstractRequestListener<PhotoUploadResponseBean> listener) {
		post("publishPhoto " + param.getFile() + " caption=" + param.getCaption(), listener,
				new PhotoUploadResponseBean());
	}

	public void publishStatus(StatusSetRequestParam param, AbstractRequestListener<StatusSetResponseBean> listener,
			boolean truncOption) {
		post("publishStatus " + param.getStatus(), listener, new StatusSetResponseBean());
	}
}
