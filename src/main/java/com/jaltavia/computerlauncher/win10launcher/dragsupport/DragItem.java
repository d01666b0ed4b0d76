/*
 * Empty marker type; DropTargetRegistry stores objects of this type.
 */
package com.jaltavia.computerlauncher.win10launcher.dragsupport;

public interface DragItem {
}
