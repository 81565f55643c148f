/*
 * Adds a list of CamelListModel items to PageModel; setItems keeps the caller's list object rather
 * than a copy, and getItems returns that same object.
 */
package com.valtevia.wuliuseller.Models;

import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelListModel;

import java.util.ArrayList;

public class UserCamelPageModel extends PageModel {
    private ArrayList<CamelListModel> items;

    public ArrayList<CamelListModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<CamelListModel> items) {
        this.items = items;
    }
}
