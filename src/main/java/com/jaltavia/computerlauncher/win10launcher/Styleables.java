package com.jaltavia.computerlauncher.win10launcher;

/**
 * The attribute arrays of the launcher's own views, in the order their indices are read.
 */
public class Styleables {
    /** 0 enable, 1 icon, 2 title. */
    public static final int[] control_file_manager = R.styleable.control_file_manager;
    /** 0 caption, 1 key label. */
    public static final int[] CustomShapeNumber = R.styleable.CustomShapeNumber;
}
