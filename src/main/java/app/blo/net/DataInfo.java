/*
 * Keeps a multi-stage report as public string fields: a profile and start-stage block, an
 * end-stage block of house totals, an addition-stage block, and a list of weekly entries. toJson
 * and loadFromJson use the same JSON key for each top-level field, so a string produced by toJson
 * can be read back through the string constructor. The has*Data checks count a stage as present
 * only when its required strings are non-empty, and getValidWeeks and allWeeksValid filter on each
 * week's own isComplete. ReportRequest reads these checks to decide which sections go into the
 * upload body.
 */
package app.blo.net;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataInfo {

    /**
     * One label per week, in order. The no-argument constructor builds exactly as many weeks as
     * there are labels, so adding or removing a label changes the week count and the ids handed
     * out.
     */
    public String[] weekNames = {
            "प्रथम सप्ताह रिपोर्ट",
            "द्वितीय सप्ताह रिपोर्ट",
            "तृतीय सप्ताह रिपोर्ट",
            "चतुर्थ सप्ताह रिपोर्ट",
            "पाँचवी सप्ताह रिपोर्ट",
            "छठवि सप्ताह रिपोर्ट"
    };

    /**
     * Starts a blank report. Every text field is set to the empty string rather than left null, so
     * the length checks in hasStartData, hasEndData and hasAdditionData can run on a fresh object
     * and return false.
     */
    public DataInfo() {
        blId = "";
        blName = "";
        designation = "";
        workAddress = "";
        homeAddress = "";
        electionCenterName = "";
        districtName = "";
        tahsilName = "";
        vikasKhandName = "";
        totalAllottedCenters = "";
        startRemark = "";
        endRemark = "";
        startDate = "";
        // Each availability flag starts as "1", the value ReportRequest sends as "true". An
        // untouched form therefore reports every facility as available.
        isWaterAvailable = "1";
        isElectricAvailable = "1";
        isRampAvailable = "1";
        isToiletAvailable = "1";
        isShelterAvailable = "1";
        isFurnitureAvailable = "1";
        isTelephoneAvailable = "1";
        isInternetAvailable = "1";
        startPhotoPath = "";
        endDate = "";
        totalAllottedHome = "";
        totalLivingHome = "";
        totalNonLivingHome = "";
        totalNotAnalysedHome = "";
        totalClosedHome = "";
        totalAddition = "";
        totalModification = "";
        totalDeletion = "";
        // Week ids are one-based text. The first label gets id "1" and the sixth gets "6".
        weeks = new ArrayList<>();
        for (int i = 0; i < weekNames.length; i++) {
            WeekDataInfo weekDataInfo = new WeekDataInfo("" + (i + 1), weekNames[i]);
            weeks.add(weekDataInfo);
        }
    }

    /**
     * Builds a report from a stored JSON string. It has no defaults of its own: if parsing fails,
     * only the stack trace is printed and every field, weeks included, stays null. Later calls
     * such as hasStartData or getValidWeeks on that object then throw a NullPointerException.
     */
    public DataInfo(String jsonString) {
        try {
            JSONObject rootObject = new JSONObject(jsonString);
            loadFromJson(rootObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every field under the key loadFromJson reads it from. The output is the text of one
     * JSON object, with the weekly entries nested as an array.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BLOId", blId);
            jsonObject.put("BLOname", blName);
            jsonObject.put("designationFullName", designation);
            jsonObject.put("workPlaceAddress", workAddress);
            jsonObject.put("homeAddress", homeAddress);
            jsonObject.put("districtName", districtName);
            jsonObject.put("tahsilName", tahsilName);
            jsonObject.put("vikasKhandName", vikasKhandName);
            jsonObject.put("electionCenterName", electionCenterName);
            jsonObject.put("totalAllottedCenters", totalAllottedCenters);
            jsonObject.put("startDate", startDate);
            jsonObject.put("isWaterAvailable", isWaterAvailable);
            jsonObject.put("isElectricCitAvailable", isElectricAvailable);
            jsonObject.put("isRampAvailable", isRampAvailable);
            jsonObject.put("isToiletAvailable", isToiletAvailable);
            jsonObject.put("isShelterAvailable", isShelterAvailable);
            jsonObject.put("isFurnitureAvailable", isFurnitureAvailable);
            jsonObject.put("isTelephoneAvailable", isTelephoneAvailable);
            jsonObject.put("isInternetAvailable", isInternetAvailable);
            jsonObject.put("startWorkUploadedImagePath", startPhotoPath);
            jsonObject.put("endDate", endDate);
            jsonObject.put("totalAllottedHome", totalAllottedHome);
            jsonObject.put("totalLivingHome", totalLivingHome);
            jsonObject.put("totalNonLivingHome", totalNonLivingHome);
            jsonObject.put("totalNotAnalysedHome", totalNotAnalysedHome);
            jsonObject.put("totalAddition", totalAddition);
            jsonObject.put("totalModification", totalModification);
            jsonObject.put("totalDeletion", totalDeletion);
            jsonObject.put("totalClosedHome", totalClosedHome);
            jsonObject.put("startRemark", startRemark);
            jsonObject.put("endRemark", endRemark);

            // Holds one element per week, in list order, produced by each week's own toJson.
            JSONArray weekListArray = new JSONArray();
            for (int i = 0; i < weeks.size(); i++) {
                weekListArray.put(weeks.get(i).toJson());
            }
            jsonObject.put("weekList", weekListArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Copies fields from the object in a fixed order. getString throws on a missing key, and the
     * catch stops the copy there: fields assigned before that key take the new values, and the
     * rest keep whatever they held before. It is final because the string constructor calls it, so
     * a subclass cannot replace it while the object is still being built.
     */
    public final void loadFromJson(JSONObject jsonObject) {
        try {
            blId = jsonObject.getString("BLOId");
            blName = jsonObject.getString("BLOname");
            designation = jsonObject.getString("designationFullName");
            workAddress = jsonObject.getString("workPlaceAddress");
            homeAddress = jsonObject.getString("homeAddress");
            districtName = jsonObject.getString("districtName");
            tahsilName = jsonObject.getString("tahsilName");
            vikasKhandName = jsonObject.getString("vikasKhandName");
            electionCenterName = jsonObject.getString("electionCenterName");
            totalAllottedCenters = jsonObject.getString("totalAllottedCenters");
            startDate = jsonObject.getString("startDate");
            isWaterAvailable = jsonObject.getString("isWaterAvailable");
            isElectricAvailable = jsonObject.getString("isElectricCitAvailable");
            isRampAvailable = jsonObject.getString("isRampAvailable");
            isToiletAvailable = jsonObject.getString("isToiletAvailable");
            isShelterAvailable = jsonObject.getString("isShelterAvailable");
            isFurnitureAvailable = jsonObject.getString("isFurnitureAvailable");
            isTelephoneAvailable = jsonObject.getString("isTelephoneAvailable");
            isInternetAvailable = jsonObject.getString("isInternetAvailable");
            startPhotoPath = jsonObject.getString("startWorkUploadedImagePath");
            endDate = jsonObject.getString("endDate");
            totalAllottedHome = jsonObject.getString("totalAllottedHome");
            totalLivingHome = jsonObject.getString("totalLivingHome");
            totalNonLivingHome = jsonObject.getString("totalNonLivingHome");
            totalNotAnalysedHome = jsonObject.getString("totalNotAnalysedHome");
            totalAddition = jsonObject.getString("totalAddition");
            totalModification = jsonObject.getString("totalModification");
            totalDeletion = jsonObject.getString("totalDeletion");
            totalClosedHome = jsonObject.getString("totalClosedHome");
            // The two remarks are the only optional keys. If either is absent it becomes ""
            // instead of aborting the load.
            startRemark = jsonObject.optString("startRemark", "");
            endRemark = jsonObject.optString("endRemark", "");

            // The old list is replaced before weekList is read. A missing weekList therefore
            // leaves weeks empty, and a bad element leaves only the weeks before it, rather than
            // keeping the previous list.
            weeks = new ArrayList<WeekDataInfo>();
            JSONArray weekListArray = jsonObject.getJSONArray("weekList");
            int len = weekListArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject weekObject = weekListArray.getJSONObject(i);

                WeekDataInfo weekDataInfo = new WeekDataInfo(weekObject);
                weeks.add(weekDataInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a boolean-like string to the "1"/"0" form used by the availability fields, ignoring
     * case: "TRUE" and "true" give "1", while "yes" or "" give "0". A null value throws when
     * toLowerCase is called.
     */
    public String toFlag(String value) {
        return (value.toLowerCase().compareTo("true") == 0) ? "1" : "0";
    }

    // Weeks whose report is complete.
    public ArrayList<WeekDataInfo> getValidWeeks() {
        // Builds a new list holding the same week objects in their original order. Editing a
        // returned week therefore changes the one held in weeks.
        ArrayList<WeekDataInfo> tempWeeks = new ArrayList<>();
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).isComplete()) {
                tempWeeks.add(weeks.get(i));
            }
        }
        return tempWeeks;
    }

    /**
     * All fields are public and hold text, counts included. Nothing here checks that a total is
     * numeric; the stage checks below only test for emptiness.
     */
    public String blId;
    public String blName;
    public String designation;
    public String workAddress;
    public String homeAddress;
    public String districtName;
    public String tahsilName;
    public String vikasKhandName;
    public String electionCenterName;
    public String totalAllottedCenters;
    public String startDate;
    /**
     * The availability flags hold "1" or another string. ReportRequest sends only "1" as true.
     */
    public String isWaterAvailable;
    public String isElectricAvailable;
    public String isRampAvailable;
    public String isToiletAvailable;
    public String isShelterAvailable;
    public String isFurnitureAvailable;
    public String isTelephoneAvailable;
    public String isInternetAvailable;
    public String startPhotoPath;
    public String startRemark;

    public String endDate;
    public String totalAllottedHome;
    public String totalLivingHome;
    public String totalNonLivingHome;
    public String totalNotAnalysedHome;
    public String totalClosedHome;
    public String endRemark;

    public String totalAddition;
    public String totalModification;
    public String totalDeletion;

    /**
     * Replaced entirely by loadFromJson, and filled with one entry per label by the no-argument
     * constructor.
     */
    public ArrayList<WeekDataInfo> weeks;

    /**
     * The start stage counts as present only when both the date and the photo path are set. The
     * remark is not required.
     */
    public boolean hasStartData() {
        return (startDate.length() != 0 && startPhotoPath.length() != 0);
    }

    /**
     * Needs the end date and all five house totals to be non-empty; endRemark is not checked. A
     * single blank total keeps the whole end section out of the upload.
     */
    public boolean hasEndData() {
        return (endDate.length() != 0 &&
                totalAllottedHome.length() != 0 &&
                totalLivingHome.length() != 0 &&
                totalNonLivingHome.length() != 0 &&
                totalNotAnalysedHome.length() != 0 &&
                totalClosedHome.length() != 0);
    }

    /**
     * All three addition totals must be filled for this to return true.
     */
    public boolean hasAdditionData() {
        return (totalAddition.length() != 0 &&
                totalModification.length() != 0 &&
                totalDeletion.length() != 0);
    }

    /**
     * The final report locks once the next stage, the addition totals, holds data.
     */
    public boolean isFinalReportLocked() {
        return hasAdditionData();
    }

    /**
     * Returns true for an empty weeks list, because the loop never runs. It stops at the first
     * incomplete week.
     */
    public boolean allWeeksValid() {
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).isComplete() == false) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key rather than its field name. The weeks are printed
        // through the list's own toString.
        return "DataInfo{" +
                "BLOId='" + blId + '\'' +
                ", BLOname='" + blName + '\'' +
                ", designationFullName='" + designation + '\'' +
                ", workPlaceAddress='" + workAddress + '\'' +
                ", homeAddress='" + homeAddress + '\'' +
                ", districtName='" + districtName + '\'' +
                ", tahsilName='" + tahsilName + '\'' +
                ", vikasKhandName='" + vikasKhandName + '\'' +
                ", electionCenterName='" + electionCenterName + '\'' +
                ", totalAllottedCenters='" + totalAllottedCenters + '\'' +
                ", startDate='" + startDate + '\'' +
                ", isWaterAvailable=" + isWaterAvailable +
                ", isElectricCitAvailable=" + isElectricAvailable +
                ", isRampAvailable=" + isRampAvailable +
                ", isToiletAvailable=" + isToiletAvailable +
                ", isShelterAvailable=" + isShelterAvailable +
                ", isFurnitureAvailable=" + isFurnitureAvailable +
                ", isTelephoneAvailable=" + isTelephoneAvailable +
                ", isInternetAvailable=" + isInternetAvailable +
                ", startWorkUploadedImagePath='" + startPhotoPath + '\'' +

                ", endDate='" + endDate + '\'' +
                ", totalAllottedHome='" + totalAllottedHome + '\'' +
                ", totalLivingHome='" + totalLivingHome + '\'' +
                ", totalNonLivingHome='" + totalNonLivingHome + '\'' +
                ", totalNotAnalysedHome='" + totalNotAnalysedHome + '\'' +
                ", totalClosedHome='" + totalClosedHome + '\'' +

                ", totalAddition='" + totalAddition + '\'' +
                ", totalModification='" + totalModification + '\'' +
                ", totalDeletion='" + totalDeletion + '\'' +
                ", weekList=" + weeks +
                '}';
    }

}
