/*
 * Wraps the system vibrator so a pattern plays once, only while the native getIsVibrate returns
 * true; onCreate must run first to get the service.
 */
package cn.allerix.HungryFish;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibraTeSample {
	  
	  private Vibrator vib;
	  private boolean m_isVibraTor = false;
	  public void onCreate(Activity acty) 
	  {
		  
	     vib =(Vibrator)acty.getSystemService(Service.VIBRATOR_SERVICE); 	    

	  } 
	   
	  public void Vibrate(long[] pattern)
	  { 
		  if(getIsVibrate())
		  vib.vibrate(pattern,-1); //第二个数值-1，执行一次；0，不断重复震动
		  	  
	  } 
	  
	  public native boolean getIsVibrate();
	}
