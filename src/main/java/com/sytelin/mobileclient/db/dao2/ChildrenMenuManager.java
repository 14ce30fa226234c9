/*
 * Reads sub-menu rows from the local greenDAO session. It can look them up by numeric id, by exact
 * name, by the configured default menu id, or as the active children of a parent. Each single-row
 * lookup takes the first match of a list query and returns null when nothing matches, so duplicate
 * rows do not cause an error.
 */
package com.sytelin.mobileclient.db.dao2;

import android.text.TextUtils;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.ChildrenMenuDao;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.utils.FormatUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 子栏目的管理
 */
public final class ChildrenMenuManager {
	
	private static ChildrenMenuManager instance;
	
	private ChildrenMenuManager() {
	}
	
	public synchronized static ChildrenMenuManager getInstance() {
		if (instance == null) {
			instance = new ChildrenMenuManager();
		}
		return instance;
	}
	
	
	/**
	 * id作为查询条件，返回第一个匹配项
	 */
	public RecordInfo findById(String id) {
		// 传入id过来进行查找
		List<RecordInfo> menuList = null;
		RecordInfo menu = null;
		// A null or empty id returns null without running a query.
		if (!TextUtils.isEmpty(id)) {
			QueryBuilder queryBuilder = DaoProvider.getLocalSession().getChildrenMenuDao()
					.queryBuilder();
			// The trimmed text is parsed as a Long and then cut to an int. Non-digit text throws
			// NumberFormatException, and an id beyond int range keeps only its low 32 bits, so
			// "4294967297" becomes 1.
			queryBuilder.where(ChildrenMenuDao.Properties.Id.eq(Long.valueOf(id.trim()).intValue()));
			menuList = queryBuilder.list();
			if (menuList.size() >= 1) {
				menu = menuList.get(0);
			}
		}
		return menu;
	}
	
	/**
	 * 根据父级菜单的id
	 */
	public List findByParentId(int id) {
		QueryBuilder queryBuilder = DaoProvider.getLocalSession().getChildrenMenuDao()
				.queryBuilder();
		// Only children with Status 0 match, ordered by OrderNo ascending. The second query
		// builder is used only to build the combined AND condition.
		queryBuilder.where(DaoProvider.getLocalSession().getChildrenMenuDao().queryBuilder()
				.and(ChildrenMenuDao.Properties.ParentId.eq(id),ChildrenMenuDao.Properties.Status.eq(0)));
		
		return queryBuilder.orderAsc(
				ChildrenMenuDao.Properties.OrderNo).list();
	}
	
	/**
	 * 默认的栏目
	 */
	public RecordInfo findDefault() {
		QueryBuilder queryBuilder = DaoProvider.getLocalSession().getChildrenMenuDao()
				.queryBuilder();
		// The menu id to match comes from the string resource home_default_menuid.
		queryBuilder.where(ChildrenMenuDao.Properties.MenuId.eq(FormatUtils
				.getString(R.string.home_default_menuid)));
		List<RecordInfo> menuList = queryBuilder.list();
        if (menuList.size() >= 1) {
            return menuList.get(0);
        }
        return null;
	}

	/**
	 * 按名称查找，返回第一个匹配项
	 */
	public RecordInfo findByName(String name) {
		RecordInfo menu = null;
		if (!TextUtils.isEmpty(name)) {
			QueryBuilder queryBuilder = DaoProvider.getLocalSession().getChildrenMenuDao()
					.queryBuilder();
			queryBuilder.where(ChildrenMenuDao.Properties.Name.eq(name));
			List<RecordInfo> menuList = queryBuilder.list();
			if (menuList.size() >= 1) {
				menu = menuList.get(0);
			}
		}
		return menu;
	}
}
