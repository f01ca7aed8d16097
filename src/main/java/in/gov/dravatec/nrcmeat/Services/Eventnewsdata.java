/*
 * One event or news entry, filled by Gson from the JSON keys image and event_title.
 */
package in.gov.dravatec.nrcmeat.Services;

public class Eventnewsdata {
    private String image, event_title;


    public String getEvent_title() {
        return event_title;
    }

    public String getImage() {
        return image;
    }
}
