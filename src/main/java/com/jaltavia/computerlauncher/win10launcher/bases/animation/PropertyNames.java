/*
 * String constants naming View properties for ObjectAnimator, which turns each name into a setter
 * call, so "scaleX" drives setScaleX and "alpha" drives setAlpha.
 */
package com.jaltavia.computerlauncher.win10launcher.bases.animation;

public class PropertyNames
{
    public static String translationYProperty = "translationY";
    public static String translationXProperty = "translationX";

    public static String alphaProperty = "alpha";

    public static String rotationProperty = "rotation";
    public static String rotationYProperty = "rotationY";
    public static String rotationXProperty = "rotationX";

    public static String scaleXProperty = "scaleX";
    public static String scaleYProperty = "scaleY";

    public static String xProperty = "x";
    public static String yProperty = "y";

    public static String pivotXProperty = "pivotX";
    public static String pivotYProperty = "pivotY";

    public static String backgroundColorProperty = "backgroundColor";

    /**
     * setClipBounds takes a Rect, so this name needs a Rect-valued animator rather than ofFloat.
     */
    public static String clipBoundsProperty = "clipBounds";
}
