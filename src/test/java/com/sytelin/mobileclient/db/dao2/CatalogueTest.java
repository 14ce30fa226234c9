package com.sytelin.mobileclient.db.dao2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.db.dao.RecordInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Catalogue look-ups over client.db, filled by SQL as the server's update script fills it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CatalogueTest {

    @Before
    public void fill() throws Exception {
        Databases.forget();
        SQLiteDatabase db = DaoProvider.getLocalSession().getDatabase();
        for (String table : new String[] { "T_BIS_TYPE", "T_BIS", "T_LINKED_BIS", "T_CHILDREN_MENU" }) {
            db.delete(table, null, null); // the seed's catalogue gives way to the update's
        }
        db.execSQL("insert into T_BIS_TYPE (Y_ID, Y_NAME, Y_SORT) values (3, 'flow', 2), (12, 'voice', 1), (3001, 'pick', 1)");
        db.execSQL("insert into T_BIS (B_ID, S_ID, B_NAME, B_TYPE, B_F_ID, B_SORT, A_USABLE) values "
                + "(1, 'GPRS10', 'flow 10', '3,12', 0, 2, 0), (2, 'CALL', 'calls', '12', 0, 1, 0), "
                + "(3, 'GPRS10A', 'child', '3', 1, 1, 0), (4, 'OLD', 'closed', '1', 0, 1, 1)");
        db.execSQL("insert into T_LINKED_BIS (ID, B_ID, CLB_ID) values (1, 1, 2)");
        db.execSQL("insert into T_CHILDREN_MENU (ID, NAME, MENU_ID, STATUS, PARENT_ID, ORDER_NO) values "
                + "(10, 'home', '1', 0, 0, 1), (11, 'b', 'm11', 0, 10, 2), (12, 'a', 'm12', 0, 10, 1), (13, 'off', 'm13', 1, 10, 0)");
    }

    @Test
    public void businessesByCodeIdTypeAndLink() {
        BisManager bis = BisManager.getInstance();
        assertEquals(1, bis.findBisByCode("GPRS10").getBid());
        assertEquals("calls", bis.findBisById(2).getBName());
        assertEquals(1, bis.findParentBis(bis.findBisById(3)).getBid());
        assertNull(bis.findBisByCode("NONE"));

        // one group per low-range type in Y_SORT order: voice (12) then flow (3), top-level usable rows by B_SORT
        List groups = bis.getBisGroupsByType();
        assertEquals(2, groups.size());
        assertEquals(2, ((List) groups.get(0)).size());
        assertEquals(2, ((BrandInfo) ((List) groups.get(0)).get(0)).getBid());
        assertEquals(1, ((List) groups.get(1)).size());
        assertEquals(1, bis.getChildBis(1).size());

        List linked = bis.loadBisByLinkedList(bis.getLinkedBises(1));
        assertEquals("CALL", ((BrandInfo) linked.get(0)).getSid());

        assertEquals("pick", BisTypeManager.getInstance().findByCode("3001").getYName());
        assertEquals(1, BisTypeManager.getInstance().findSelectable().size());
    }

    @Test
    public void menuChildrenInOrderAndDefault() {
        ChildrenMenuManager menus = ChildrenMenuManager.getInstance();
        List children = menus.findByParentId(10);
        assertEquals(2, children.size());
        assertEquals("a", ((RecordInfo) children.get(0)).getName());
        assertEquals("b", menus.findById("11").getName());
        assertEquals(10, menus.findDefault().getId());
    }
}
