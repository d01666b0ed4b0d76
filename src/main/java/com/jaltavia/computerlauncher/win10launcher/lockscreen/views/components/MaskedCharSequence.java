/*
 * Wraps another CharSequence and reports its length, but returns the same circle character at
 * every index, so the real text never reaches the screen.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.components;

class MaskedCharSequence implements CharSequence {

    private CharSequence source;

    public MaskedCharSequence(CharSequence source){
        this.source = source;
    }

    public char charAt(int index){
        // filled circle - '\u26AB'
        return '\u26AB';
    }

    public int length() {
        return source.length();
    }

    public CharSequence subSequence(int start, int end) {
        // A slice stays masked because the wrapper is applied to the source's own slice.
        return new MaskedCharSequence(source.subSequence(start, end));
    }
}
