/*
 * Reads the device address book through the ContentResolver in two shapes: a JSON array that flags
 * new or updated contacts against a version map kept in shared preferences ("sp_data" /
 * "contact_map"), or a list of Contact objects. A Contact list can be saved to "contactList.obj"
 * in the app's files directory with Java serialization, then read back, checked for existence or
 * deleted. The static methods that touch that file, and the Contact-list reader, are synchronized
 * on ContactHelper.class, so they run one at a time.
 */
package com.valbetor.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactHelper {
    private static final String DEBUG_TAG = "ContactHelper";

    /**
     * Removes the serialized contact list only when the path is a regular file. A directory of the
     * same name is left alone, and the boolean result of delete() is not checked.
     */
    public static synchronized void deleteSerializableList(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Serializable record of one contact. equals() and hashCode() use only the display name and
     * the phone list, so two contacts with different ids or ModifyType values can still be equal.
     */
    public static class Contact implements Serializable {
        private String id = "";
        private String displayName = "";
        private ArrayList<String> phoneNumList = new ArrayList();
        private ModifyType modifyType = ModifyType.INSERT;

        public String getId() {
            return this.id;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public List<String> getPhoneNumList() {
            // Hands back a shallow clone, so adding to or clearing the returned list leaves this
            // contact's numbers unchanged. Changes must go through addPhoneNum and the remove
            // methods.
            return (List) this.phoneNumList.clone();
        }

        public ModifyType getModifyType() {
            return this.modifyType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void addPhoneNum(String phoneNum) {
            this.phoneNumList.add(phoneNum);
        }

        /**
         * Removes only the first entry equal to the given string. Nothing happens if no entry
         * matches.
         */
        public void removePhoneNum(String phoneNum) {
            this.phoneNumList.remove(phoneNum);
        }

        /**
         * Removes by position. ArrayList.remove(int) throws IndexOutOfBoundsException when the
         * index is outside 0..size-1.
         */
        public void removePhoneNum(int index) {
            this.phoneNumList.remove(index);
        }

        public void removePhoneNumAll() {
            this.phoneNumList.clear();
        }

        public void setModifyType(ModifyType modifyType) {
            this.modifyType = modifyType;
        }

        public int getPhoneNumSize() {
            return this.phoneNumList.size();
        }

        /**
         * Copies each element of phoneNumbers into the list in order. The numbers keep that order,
         * which equals() depends on.
         */
        public Contact(String id, String displayName, String phoneNum, ModifyType modifyType, String... phoneNumbers) {
            this.id = id;
            this.displayName = displayName;
            this.modifyType = modifyType;
            int length = phoneNumbers.length;
            int i = 0;
            while (i < length) {
                this.phoneNumList.add(phoneNumbers[i]);
                i++;
            }
        }

        public Contact() {
        }

        /**
         * Adds 31 times the name hash to the sum of the phone hashes. Name "A" (65) with phones
         * "1" (49) and "2" (50) gives 65*31 + 99 = 2114. The sum ignores order, so contacts that
         * equals() finds equal always hash alike. With a null name it falls back to the identity
         * hash.
         */
        public int hashCode() {
            String name = this.displayName;
            if (name != null) {
                int hashCode = name.hashCode();
                int phoneHashCode = 0;
                ArrayList<String> phoneNums = this.phoneNumList;
                if (phoneNums != null) {
                    for (String phoneNum : phoneNums) {
                        phoneHashCode += phoneNum.hashCode();
                    }
                }
                return (hashCode * 31) + phoneHashCode;
            }
            return super.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Contact contact = (Contact) obj;
            // The sizes are checked first, so the loop below compares every position and the lists
            // must match element by element, in order.
            if (!this.displayName.equals(contact.displayName) || this.phoneNumList.size() != contact.phoneNumList.size()) {
                return false;
            }
            for (int i = 0; i < this.phoneNumList.size() && i < contact.phoneNumList.size(); i++) {
                if (!this.phoneNumList.get(i).equals(contact.phoneNumList.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns one JSON object per contact: "n" is the name, "ps" the phone numbers with hyphens
     * removed, and "t" the change type. Type 0 means the id is new, 2 means its raw-contact
     * version rose, and -1 means unchanged, and those entries are left out. When forceRead is
     * true, type stays 0 for every contact and the saved map starts empty, so every contact is
     * returned and the map is rebuilt.
     */
    @Deprecated
    public static JSONArray getContacts(Context context, boolean forceRead) {
        int type;
        Map savedContacts;
        if (forceRead) {
            type = 0;
            savedContacts = null;
        } else {
            // Map from contact id to the last raw-contact version seen, stored as a String. This
            // call compares against it and then overwrites it.
            savedContacts = (Map) SharePreferencesUtils.readObject(context, "sp_data", "contact_map");
            type = -1;
        }
        if (savedContacts == null) {
            savedContacts = new HashMap();
        }
        JSONArray contacts = new JSONArray();
        ContentResolver cr = context.getContentResolver();
        // The cursor is sorted by display name using the locale's collation, so the JSON array
        // keeps that order.
        Cursor contactCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
        if (contactCursor == null) {
            LogUtil.e(DEBUG_TAG, "query result empty");
            return contacts;
        }
        if (contactCursor.moveToFirst()) {
            int idIndex = contactCursor.getColumnIndex("_id");
            int nameIndex = contactCursor.getColumnIndex("display_name");
            Cursor pCur = null;
            Cursor rCur = null;
            do {
                try {
                    JSONObject jsonContact = new JSONObject();
                    JSONArray array = new JSONArray();
                    String id = contactCursor.getString(idIndex);
                    // One contact can have several raw contacts. Each one overwrites both the type
                    // and the stored version, so the last raw contact returned decides both.
                    Cursor rawContactsCur = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, "contact_id =  ?", new String[]{id}, null);
                    rCur = rawContactsCur;
                    // Compare the stored raw contact version to detect new or changed contacts
                    while (rawContactsCur != null && rawContactsCur.moveToNext()) {
                        String version = rawContactsCur.getString(rawContactsCur.getColumnIndex("version"));
                        if (!forceRead) {
                            if (!savedContacts.containsKey(id)) {
                                type = 0;
                            } else if (Integer.parseInt(version) > Integer.parseInt((String) savedContacts.get(id))) {
                                type = 2;
                            } else {
                                type = -1;
                            }
                        }
                        // Records every version seen, including those of unchanged contacts, so
                        // the next call without forceRead compares against this pass.
                        savedContacts.put(id, version);
                    }
                    if (rawContactsCur != null) {
                        rawContactsCur.close();
                        rCur = null;
                    }
                    jsonContact.put("n", contactCursor.getString(nameIndex));
                    if (contactCursor.getInt(contactCursor.getColumnIndex("has_phone_number")) > 0) {
                        // The contact id is concatenated straight into the selection here rather
                        // than passed as a selection argument.
                        pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + id, null, null);
                        if (pCur != null && pCur.moveToFirst()) {
                            do {
                                pCur.getInt(pCur.getColumnIndex("_id"));
                                String phoneNo = pCur.getString(pCur.getColumnIndex("data1"));
                                if (!TextUtils.isEmpty(phoneNo)) {
                                    // Hyphens are stripped, so "12-34" becomes "1234". Empty or
                                    // null numbers are skipped.
                                    array.put(phoneNo.replaceAll("-", ""));
                                }
                            } while (pCur.moveToNext());
                        }
                        if (pCur != null) {
                            pCur.close();
                            pCur = null;
                        }
                    }
                    jsonContact.put("ps", array);
                    jsonContact.put("t", type);
                    // Unchanged contacts are left out of the result, but their versions are still
                    // written to the map.
                    if (type != -1) {
                        contacts.put(jsonContact);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Closes any cursor still open if an exception escaped mid-iteration. Both
                    // references are set to null after a normal close, so nothing is closed twice.
                    if (pCur != null) {
                        pCur.close();
                        pCur = null;
                    }
                    if (rCur != null) {
                        rCur.close();
                        rCur = null;
                    }
                }
            } while (contactCursor.moveToNext());
        }
        if (contactCursor != null) {
            contactCursor.close();
        }
        // Written after the full pass, so an exception thrown earlier leaves the stored map as it
        // was.
        SharePreferencesUtils.saveObject(context, "sp_data", "contact_map", savedContacts);
        return contacts;
    }

    /**
     * Checks existence only. The file may be empty, because readSerializableList creates it when
     * it is missing.
     */
    public static boolean isContactFileExists(Context context) {
        return new File(context.getFilesDir().getAbsolutePath(), "contactList.obj").exists();
    }

    /**
     * Returns the stored list, or null when the file is missing, empty or unreadable. A missing
     * file is created empty first, so the ObjectInputStream constructor then fails and the
     * exception is printed. After any call the file exists, so isContactFileExists returns true.
     */
    public static synchronized ArrayList<Contact> readSerializableList(Context context) {
        ArrayList<Contact> arrayList = null;
        synchronized (ContactHelper.class) {
            File file = new File(context.getFilesDir().getAbsolutePath(), "contactList.obj");
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                // The cast is unchecked. A file holding some other object type fails here with a
                // ClassCastException, which the branch below catches, and the method returns null.
                arrayList = (ArrayList) ois.readObject();
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return arrayList;
    }

    /**
     * A null list is ignored. Otherwise the file is opened with truncation and replaced. Failures
     * are printed and swallowed, so the caller gets no sign that the write failed.
     */
    public static synchronized void writeSerializableList(Context context, ArrayList<Contact> contactList) {
        synchronized (ContactHelper.class) {
            if (contactList != null) {
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                try {
                    fos = new FileOutputStream(new File(context.getFilesDir().getAbsolutePath(), "contactList.obj"));
                    oos = new ObjectOutputStream(fos);
                    // Every element must be serializable. Contact's fields are Strings, an
                    // ArrayList and the ModifyType enum, which serializes by constant name.
                    oos.writeObject(contactList);
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e6) {
                            e6.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e7) {
                            e7.printStackTrace();
                        }
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Builds Contact objects only for entries whose has_phone_number is above zero. Numbers are
     * kept as stored, with no hyphen stripping or empty filtering, and modifyType stays INSERT.
     * Returns an empty list when the query fails. If an exception is caught after the loop has
     * started, the contacts collected so far are returned.
     */
    public static synchronized ArrayList<Contact> getContacts(Context context) {
        ArrayList<Contact> contactList;
        synchronized (ContactHelper.class) {
            contactList = new ArrayList();
            Cursor contactCursor = null;
            try {
                contactCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
                // A null cursor yields an empty list. Otherwise the loop ends through the break
                // once moveToNext() runs past the last row.
                while (contactCursor != null) {
                    if (contactCursor.moveToNext()) {
                        if (contactCursor.getInt(contactCursor.getColumnIndex("has_phone_number")) > 0) {
                            String personId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                            // Passes the id as a selection argument, unlike the JSON reader.
                            Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{personId}, null);
                            try {
                                String displayName = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                                Contact newContact = new Contact();
                                newContact.setId(personId);
                                newContact.setDisplayName(displayName);
                                while (phoneCursor != null && phoneCursor.moveToNext()) {
                                    newContact.addPhoneNum(phoneCursor.getString(phoneCursor.getColumnIndex("data1")));
                                }
                                contactList.add(newContact);
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                            } catch (Throwable th) {
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                                throw th;
                            }
                        }
                    } else {
                        break;
                    }
                }
                if (contactCursor != null) {
                    contactCursor.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (contactCursor != null) {
                    contactCursor.close();
                }
            } catch (Throwable th2) {
                if (contactCursor != null) {
                    contactCursor.close();
                }
                throw th2;
            }
        }
        return contactList;
    }

    /**
     * Change kind carried by each Contact, with integer codes INSERT = 0 and DELETE = 1. The -1
     * default on the field is always replaced by the constructor.
     */
    public enum ModifyType {
        INSERT(0),
        DELETE(1);

        private int value = -1;

        ModifyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
