/*
 * Stand-in for the billing SDK (mm.purchasesdk): no billing service is here. It answers on the main
 * thread after the call returns, and every order answers unpaid unless a test calls setOrderResult.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int UNPAID = 401;

	private static Purchase instance;
	private static int orderResult = UNPAID;
	private static int orders = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: the code that the next orders answer with. */
	public static void setOrderResult(int code) {
		orderResult = code;
	}

	public void enableCache(boolean enable) {
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, final String payCode, final OnPurchaseListener listener) {
		final int code = orderResult;
		final HashMap<String, String> details = new HashMap<String, String>();
		if (code == ORDER_OK) {
			details.put("Paycode", payCode);
			details.put("OrderId", "order" + (++orders));
			details.put("TradeID", "trade" + orders);
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, details);
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case UNPAID:
			return "未付费：没有计费服务";
		default:
			return "未知结果 " + code;
		}
	}
}
