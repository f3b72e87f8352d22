package com.cyrilor.PenNative;

import android.view.MotionEvent;

/**
 * Holds the position of a pen event; the side button flag is never set by the constructor, so it
 * stays false.
 */
public class TouchEventWrapper
{
	float x=0, y=0;
	boolean side_button_pressed=false;
	
	public float getX() {return x;}
	public float getY() {return y;}
	public boolean sideButtonPressed() {return side_button_pressed;}
	
	/**
	 * The view argument is unused; only the event's x and y are copied.
	 */
	public TouchEventWrapper(MotionEvent line_end, DrawInputViewBase view)
	{
        x = line_end.getX();
        y = line_end.getY();
	}
}
