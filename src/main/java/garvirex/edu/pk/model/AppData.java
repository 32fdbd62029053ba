/*
 * Holds the app's contact entries and fee categories as two lists, read and replaced through plain
 * getters and setters; either list is null until set.
 */
package garvirex.edu.pk.model;

import java.util.ArrayList;

public class AppData {

    ArrayList<AppContacts> contactsInfo;
    ArrayList<FeeCategory> categoryInfo;

    public ArrayList<AppContacts> getContactsInfo() {
        return contactsInfo;
    }

    public void setContactsInfo(ArrayList<AppContacts> contactsInfo) {
        this.contactsInfo = contactsInfo;
    }

    public ArrayList<FeeCategory> getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(ArrayList<FeeCategory> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }
}
