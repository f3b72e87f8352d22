package com.cyrilor.PenNative;

/** Stand-in for the pen library's drawing view; here it is only a parameter type of TouchEventWrapper. */
public class DrawInputViewBase
{
}
