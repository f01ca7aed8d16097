/*
 * One staff record read by Gson from an entry of the Staffdata array. Each field takes the JSON
 * key matching its name and has only a getter.
 */
package in.gov.dravatec.nrcmeat.Services;

public class Staffdata {
    private String staff_title, staff_name,designation,specialization,mobile,email,created_on;

    public String getStaff_title() {
        return staff_title;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCreated_on() {
        return created_on;
    }
}
