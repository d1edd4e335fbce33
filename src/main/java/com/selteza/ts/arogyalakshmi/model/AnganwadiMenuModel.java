package com.selteza.ts.arogyalakshmi.model;

/**
 * One tile of a menu grid: its title, its icon's drawable id and its colour as "#RRGGBB".
 */
public class AnganwadiMenuModel {
    private String menuName, menuColor;
    private int menuIcon;

    public AnganwadiMenuModel(String menuName, int menuIcon, String menuColor) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.menuColor = menuColor;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuColor() {
        return menuColor;
    }
}
