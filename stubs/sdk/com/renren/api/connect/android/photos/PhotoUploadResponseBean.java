/* Stand-in for the Renren SDK's photo upload answer (com.renren.api.connect.android). */
package com.renren.api.connect.android.photos;

public class PhotoUploadResponseBean {
}
