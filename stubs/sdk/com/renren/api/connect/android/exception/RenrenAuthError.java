/* Stand-in for the Renren SDK's sign-in error (com.renren.api.connect.android). */
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {
}
