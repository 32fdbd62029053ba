/*
 * Holds one roll number slip as an int id and nine text fields such as exam, rollNo, name, fname
 * and examCenter. Each field has a getter and a setter, and toString lists every field.
 */
package garvirex.edu.pk.model;

public class RollNoSlip {

    /**
     * Defaults to 0 when never set.
     */
    int id;
    /**
     * Every text field is null until it is set.
     */
    String exam;
    /**
     * Kept as text, so leading zeros and non-digit characters stay exactly as given.
     */
    String rollNo;
    String name;
    String fname;
    String examCenter;
    String regNo;
    String examGroup;
    String examSchedule;
    String practicalSchedule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getExamCenter() {
        return examCenter;
    }

    public void setExamCenter(String examCenter) {
        this.examCenter = examCenter;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getExamGroup() {
        return examGroup;
    }

    public void setExamGroup(String examGroup) {
        this.examGroup = examGroup;
    }

    public String getExamSchedule() {
        return examSchedule;
    }

    public void setExamSchedule(String examSchedule) {
        this.examSchedule = examSchedule;
    }

    public String getPracticalSchedule() {
        return practicalSchedule;
    }

    public void setPracticalSchedule(String practicalSchedule) {
        this.practicalSchedule = practicalSchedule;
    }

    @Override
    public String toString() {
        // Each text value is quoted, so rollNo set to "123" prints rollNo='123' and an unset one
        // prints rollNo='null'; id is printed without quotes.
        return "RollNoSlip{" +
                "id=" + id +
                ", exam='" + exam + '\'' +
                ", rollNo='" + rollNo + '\'' +
                ", name='" + name + '\'' +
                ", fname='" + fname + '\'' +
                ", examCenter='" + examCenter + '\'' +
                ", regNo='" + regNo + '\'' +
                ", examGroup='" + examGroup + '\'' +
                ", examSchedule='" + examSchedule + '\'' +
                ", practicalSchedule='" + practicalSchedule + '\'' +
                '}';
    }
}
