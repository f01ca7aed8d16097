/*
 * One response type shared by every endpoint. Gson fills only the fields whose keys appear in a
 * reply, so the others stay null, or zero for versionCode.
 */
package in.gov.dravatec.nrcmeat.Services;

import java.io.Serializable;
import java.util.ArrayList;

public class Model implements Serializable {
    private String message;
    /**
     * Field names, capitals included, are the JSON keys Gson matches, so renaming a field breaks
     * parsing.
     */
    private ArrayList<String> Servicedata;
    private ArrayList<Staffdata> Staffdata;
    private ArrayList<Eventnewsdata> Eventnewsdata;
    private  ArrayList<String> Facilitydata;
    private  ArrayList<String> Ongoingdata;
    private  ArrayList<String> Gallerydata;
    /**
     * Arrives as a string, not a number.
     */
    private String statuscode;
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public ArrayList<String> getServicedata() {
        return Servicedata;
    }

    public ArrayList<Staffdata> getStaffdata() {
        return Staffdata;
    }

    public ArrayList<Eventnewsdata> getEventnewsdata() {
        return Eventnewsdata;
    }

    public ArrayList<String> getFacilitydata() {
        return Facilitydata;
    }

    public ArrayList<String> getOngoingdata() {
        return Ongoingdata;
    }




    public ArrayList<String> getGallerydata() {

        return Gallerydata;
    }



    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }
}
