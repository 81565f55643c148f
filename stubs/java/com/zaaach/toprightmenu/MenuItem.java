// Stand-in for the TopRightMenu library's MenuItem (not served by any registry): one text entry of the menu.
package com.zaaach.toprightmenu;

public class MenuItem {

    final String text;

    public MenuItem(String text) {
        this.text = text;
    }
}
