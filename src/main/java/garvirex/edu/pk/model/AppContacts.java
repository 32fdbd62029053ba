/*
 * Plain holder for one board contact row, filled through its setters and read back through its
 * getters. No field is checked or defaulted, so an unset field is null, or 0 for the id.
 */
package garvirex.edu.pk.model;

/**
 * A contact of the board: office title with its phone, fax and email.
 */
public class AppContacts {

    int id;
    String title;
    String phone;
    String fax;
    String email;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
