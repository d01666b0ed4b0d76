/*
 * One-method callback signalling that an operation has finished, with no result.
 */
package com.jaltavia.computerlauncher.win10launcher.dragsupport;

public interface DoneCallback { void onDone(); }
