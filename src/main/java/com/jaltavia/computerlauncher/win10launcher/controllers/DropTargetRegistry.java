/*
 * Keeps one lazily created, shared list of DragItem objects. register appends, and a repeated item
 * is stored again.
 */
package com.jaltavia.computerlauncher.win10launcher.controllers;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragItem;

import java.util.ArrayList;

public class DropTargetRegistry {
    private static DropTargetRegistry instance;

    ArrayList<DragItem> items = new ArrayList<>();
    public static DropTargetRegistry getInstance(){
      if(instance==null){
          instance = new DropTargetRegistry();
      }
      return instance;
    }

    public void register(DragItem item){
        items.add(item);
    }


}
