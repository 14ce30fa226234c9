package com.sytelin.mobileclient.db.dao2;

import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.MainMenu;
import com.sytelin.mobileclient.db.dao.MainMenuDao;

import java.util.List;

/**
 * The home screen's tabs from client.db (T_MAIN_MENU), as the catalogue update left them.
 */
public final class CacheUpdater {

    private static CacheUpdater instance;

    private CacheUpdater() {
    }

    public static synchronized CacheUpdater getInstance() {
        if (instance == null) {
            instance = new CacheUpdater();
        }
        return instance;
    }

    /** The tabs in MENU_SORT order. */
    public List<MainMenu> getMainMenus() {
        return DaoProvider.getLocalSession().getMainMenuDao().queryBuilder()
                .orderAsc(MainMenuDao.Properties.menuSort).list();
    }
}
