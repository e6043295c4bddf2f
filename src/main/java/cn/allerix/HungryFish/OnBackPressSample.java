/*
 * Declares a native setter through which Java passes a back-press flag.
 */
package cn.allerix.HungryFish;

public class OnBackPressSample {
    public native void setIsBackPress(boolean is_back_press);
}
