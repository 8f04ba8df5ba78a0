/*
 * Checks two bean classes under Robolectric, which supplies a working android.os.Parcel.
 * TaskitemsList's equality and hashing are tested through HashSet and List.remove; AuthDetail's
 * Parcelable round trip goes through writeTypedList and createTypedArrayList. The detail helper
 * fills an AuthDetail through its setters.
 */
package com.lanterex.sfrzmobile.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeanTest {

    /** TaskitemsList: equal when idenid, tabletime and money all match (nulls too); usable in sets and list removal. */
    @Test
    public void taskItemsEquality() {
        Set<TaskitemsList> chosen = new HashSet<>();
        chosen.add(new TaskitemsList("2001", "202407", "2.00"));
        chosen.add(new TaskitemsList("2001", "202407", "2.00"));
        chosen.add(new TaskitemsList("2001", "202407", "3.50"));
        chosen.add(new TaskitemsList("2001", "202408", "2.00"));
        // Four adds with one exact duplicate leave 3; items that differ only in money or only in
        // tabletime count as distinct.
        assertEquals(3, chosen.size());
        assertTrue(chosen.contains(new TaskitemsList("2001", "202407", "3.50")));

        List<TaskitemsList> items = new ArrayList<>(Arrays.asList(new TaskitemsList("1001", null, "0"),
                new TaskitemsList("1002", "202407", "0")));
        // A null tabletime does not match "202407", so nothing is removed; the next line shows
        // that null matches null.
        assertFalse(items.remove(new TaskitemsList("1001", "202407", "0")));
        assertTrue(items.remove(new TaskitemsList("1001", null, "0")));
        assertEquals("1002", items.get(0).getIdenid());
    }

    /** AuthDetail: a list survives the parcel trip with every field in its place (nulls included). */
    @Test
    public void authDetailParcelRoundTrip() {
        ArrayList<AuthDetail> list = new ArrayList<>();
        list.add(detail("2001", "企业职工养老保险待遇资格认证", "2.00", "2.50", "0", "3", "1"));
        list.add(detail("2002", "工伤保险待遇资格认证", "3.50", "3.50", "1", null, "1"));
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(list);
        // Reading starts where the position stands, so it must go back to 0 after writing or
        // createTypedArrayList would read past the data.
        parcel.setDataPosition(0);
        ArrayList<AuthDetail> back = parcel.createTypedArrayList(AuthDetail.CREATOR);
        parcel.recycle();

        assertEquals(2, back.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(list.get(i).toString(), back.get(i).toString());
        }
        AuthDetail first = back.get(0);
        assertEquals("2.00", first.getPrice());
        assertEquals("2.50", first.getTaskprice());
        assertEquals("0", first.getIspay());
        assertEquals("3", first.getFailtimes());
        assertEquals("1", first.getIsneedpay());
        // The second item was written with a null failtimes, and null comes back rather than an
        // empty string.
        assertNull(back.get(1).getFailtimes());
    }

    private static AuthDetail detail(String idenid, String name, String price, String taskprice, String ispay,
                                     String failtimes, String isneedpay) {
        AuthDetail d = new AuthDetail();
        d.setIdenid(idenid);
        d.setTaskname(name);
        d.setPrice(price);
        d.setTaskprice(taskprice);
        d.setIspay(ispay);
        d.setFailtimes(failtimes);
        d.setIsneedpay(isneedpay);
        return d;
    }
}
