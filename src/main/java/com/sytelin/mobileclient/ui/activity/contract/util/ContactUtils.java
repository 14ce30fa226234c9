/*
 * Reads phone rows from the device contacts provider and keeps only 11-character numbers whose
 * leading digits match a code from PhoneDataManager. Matching numbers are grouped per contact into
 * a static cached list. getContacts returns the cache when it is non-empty, unless reload is set.
 * clearCache empties the cache in place. Both methods synchronize on the same list object, so a
 * clear cannot interleave with a fill.
 */
package com.sytelin.mobileclient.ui.activity.contract.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.sytelin.mobileclient.db.dao.PhoneCodeInfo;
import com.sytelin.mobileclient.db.dao2.PhoneDataManager;
import com.sytelin.mobileclient.ui.activity.contract.model.ContactInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactUtils {

    /**
     * Serves as both the cache and the lock. Callers receive this same list instance, so a later
     * clear or reload also changes the list they hold.
     */
    private static List cachedContacts = new ArrayList();

    /*****
     * 查询移动端联系人(不能查询服务器端联系人)
     *
     * @param context Context
     * @return List<ContactInfo>
     */
    public static List getContacts(Context context, boolean reload) {

        synchronized (cachedContacts) {
            // reload empties the cache so the provider is queried again. An empty cache always
            // triggers a query, so a device with no matching numbers queries on every call.
            if(reload) {
                cachedContacts.clear();
            }
            if(cachedContacts.size() > 0) {
                return cachedContacts;
            }

            // Maps contact id to ContactInfo so that several numbers of one contact collect in a
            // single entry. The cached list keeps the provider's display-name order.
            Map contacts = new LinkedHashMap();
            ContactInfo contactInfo = null;

            // Requests number, contact id and display name for every phone row, sorted by display
            // name. A null cursor or an empty result leaves the cache empty.
            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, "display_name asc");
            if (phones != null && phones.moveToFirst()) {
                // Fetched once per query, and only when the cursor has at least one row.
                List codes = PhoneDataManager.getInstance().getPhoneCodes();
                String contact_id;
                String number;
                String name;
                do {
                    contact_id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(number)) {
                        // Removes all spaces, every "+86" and all dashes. For example, "+86
                        // 138-1234-5678" becomes "13812345678", which is 11 characters long and
                        // goes on to the prefix check.
                        number = number.replaceAll(" ", "");
                        number = number.replace("+86", "").replace("-", "").trim();

                        if (number.length() == 11 && isMobilePrefix(codes, number)) {
                            // A contact's later numbers are appended to the entry created for its
                            // first matching row, which keeps that row's name and id.
                            if (contacts.containsKey(contact_id)) {
                                contactInfo = (ContactInfo) contacts.get(contact_id);
                            } else {
                                contactInfo = new ContactInfo();
                                contactInfo.setName(name);
                                contactInfo.setContactId(contact_id);
                                cachedContacts.add(contactInfo);
                                contacts.put(contact_id, contactInfo);
                            }
                            // The same number appearing twice for one contact is added twice.
                            contactInfo.getPhones().add(number);
                        }
                    }
                } while (phones.moveToNext());
            }
            if (phones != null) {
                // The cursor is closed after a full pass; an exception inside the loop skips this
                // close.
                phones.close();
            }
            return cachedContacts;
        }
    }

    public static void clearCache() {

        if(cachedContacts == null) {
            return;
        }

        synchronized (cachedContacts) {

            if(cachedContacts.size() > 0) {

                for(int i=0; i<cachedContacts.size(); ++i) {
                    ContactInfo info = (ContactInfo) cachedContacts.get(i);
                }

                // Clears in place under the getContacts lock, so the next getContacts call queries
                // the provider again.
                cachedContacts.clear();
            }

        }
    }

    // 在按号段排序的列表中二分查找号码前缀
    private static boolean isMobilePrefix(List codes, String number) {
        // With no codes available, no number is accepted.
        if (codes == null || codes.size() == 0) {
            return false;
        }
        int startIndex = 0;
        int endIndex = codes.size() - 1;
        int midIndex = 0;
        String prefix;
        while (startIndex <= endIndex) {
            // Binary search over an ascending code list. With codes [130, 135, 150, 186] and the
            // number 18612345678: mid=1 (135) moves start to 2, mid=2 (150) moves start to 3, and
            // mid=3 (186) matches.
            midIndex = (startIndex + endIndex) / 2;
            PhoneCodeInfo phoneCode = (PhoneCodeInfo) codes.get(midIndex);
            prefix = String.valueOf(phoneCode.getPhoneCode());
            if (number.startsWith(prefix)) {
                return true;
            }

            try {
                // Compares as many leading digits of the number as the current code has with that
                // code, which picks the half to keep. A non-numeric prefix makes parseLong throw,
                // and the number is rejected.
                if (Long.parseLong(number.substring(0, prefix.length())) > ((PhoneCodeInfo) codes.get(midIndex)).getPhoneCode()) {
                    startIndex = midIndex + 1;
                } else {
                    endIndex = midIndex - 1;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

}
