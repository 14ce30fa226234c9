package com.sytelin.mobileclient.db.dao;

/**
 * Entity mapped to table T_MAIN_MENU.
 */
public class MainMenu {

    private int id;
    private String menuName;
    private Integer menuSort;
    private String menuActivity;
    private String menuIcon;
    private boolean needLogin;
    private Integer version;
    private Integer aUsable;

    public MainMenu() {
    }

    public MainMenu(int id, String menuName, Integer menuSort, String menuActivity, String menuIcon, boolean needLogin, Integer version, Integer aUsable) {
        this.id = id;
        this.menuName = menuName;
        this.menuSort = menuSort;
        this.menuActivity = menuActivity;
        this.menuIcon = menuIcon;
        this.needLogin = needLogin;
        this.version = version;
        this.aUsable = aUsable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Integer getMenuSort() {
        return menuSort;
    }

    public void setMenuSort(Integer menuSort) {
        this.menuSort = menuSort;
    }

    public String getMenuActivity() {
        return menuActivity;
    }

    public void setMenuActivity(String menuActivity) {
        this.menuActivity = menuActivity;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getAUsable() {
        return aUsable;
    }

    public void setAUsable(Integer aUsable) {
        this.aUsable = aUsable;
    }

}
