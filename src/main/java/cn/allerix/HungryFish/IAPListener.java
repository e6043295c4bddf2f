/*
 * Receives purchase SDK callbacks. It reports billing results to the BaseProjectActivity passed in
 * and sends init results to an IAPHandler. Billing codes 102 and 104 count as success: AddGold is
 * called, then GetRechargeLog gets "Succse" and a summary. Any other code sends "Fail" with the
 * SDK's reason text. Either way, the activity's progress dialog is dismissed afterwards. The
 * constructor casts the Context, so passing anything but a BaseProjectActivity throws
 * ClassCastException.
 */
package cn.allerix.HungryFish;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
*@describe: 购买相关处理类
*/
public class IAPListener implements OnPurchaseListener {
    private BaseProjectActivity context;
    private final String TAG = "IAPListener";
    private IAPHandler iapHandler;

    public IAPListener(Context context, IAPHandler iapHandler) {
        this.context = (BaseProjectActivity) context;
        this.iapHandler = iapHandler;
    }

    /**
     * The download and apply hooks are required by the listener interface but do nothing here.
     */
    public void onAfterApply() {
    }

    public void onAfterDownload() {
    }

    public void onBeforeApply() {
    }

    public void onBeforeDownload() {
    }

    public void onBillingFinish(int code, HashMap arg1) {
        String str = "";
        Log.d(TAG, "billing finish, status code = " + code);
        Message message = iapHandler.obtainMessage(10001);
        str = "订购结果：订购成功";
        if (code == 102 || code == 104){  
        	

            // Only nonblank values are appended; if just OrderId "A1" is present, the summary is
            // the success text followed by ",OrderID ： A1".
            if (arg1 != null) { 
                String str2 = (String) arg1.get("LeftDay");
                if (str2 != null && str2.trim().length() != 0)
                    str = str + ",剩余时间 ： " + str2; 
                String str3 = (String) arg1.get("OrderId");
                if (str3 != null && str3.trim().length() != 0)
                	str = str + ",OrderID ： " + str3; 
                String str4 = (String) arg1.get("Paycode");
                if (str4 != null && str4.trim().length() != 0) 
                    str = str + ",Paycode:" + str4; 
                String str5 = (String) arg1.get("TradeID");
                if (str5 != null && str5.trim().length() != 0) 
                    str = str + ",tradeID:" + str5;  
                            	
            } 
            context.AddGold();
            context.GetRechargeLog("Succse",str);
        }else{
        	str =  "订购结果：" +  Purchase.getReason(code);
        	context.GetRechargeLog("Fail",str);
        }
        context.dismissProgressDialog();
        System.out.println(str);
    }

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		// Sends the reason text as the message's obj under INIT_FINISH, so IAPHandler handles it
		// on that handler's own thread.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		message.obj = result; 
		message.sendToTarget();
	}

    public void onQueryFinish(int code, HashMap arg1) {
    }

	

}
