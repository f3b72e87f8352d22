package com.cyrilor.PenNative;

import android.view.MotionEvent;

/**
 * Holds the position of a pen event and whether the pen's side button was pressed.
 */
public class TouchEventWrapper
{
	float x=0, y=0;
	boolean side_button_pressed=false;
	
	public float getX() {return x;}
	public float getY() {return y;}
	public boolean sideButtonPressed() {return side_button_pressed;}
	
	/**
	 * The view argument is unused; the event's x and y and its side button state are copied.
	 */
	public TouchEventWrapper(MotionEvent event, DrawInputViewBase view)
	{
        x = event.getX();
        y = event.getY();
        side_button_pressed = (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
	}
}
