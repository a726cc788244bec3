/*
 * Holds one week's counts and flags as strings, built either from a server JSON object or as a
 * blank week with only an id and name. toJson writes back the same keys the JSON constructor
 * reads, including weekID and Remark, so an object survives a round trip through JSON. isComplete
 * tells whether the six required fields have been filled.
 */
package app.blo.net;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekDataInfo {
    /**
     * Counts and flags alike are kept as strings, exactly as read from or written to JSON.
     */
    public String weekId, weekName,
            totalAddition, totalModification, totalDeletion, totalCountedHome, totalCreatedCard,
            isSaved, isPrevFilled, isNextFilled, remark, startWorkUploadedImagePath;

    public WeekDataInfo(JSONObject jsonObject) {
        // Fields are read in this order. If a key is missing, getString throws and the exception
        // is only printed, so that field and every one after it stay null.
        try {
            this.weekId = jsonObject.getString("weekID");
            this.weekName = jsonObject.getString("weekName");
            this.totalAddition = jsonObject.getString("totalAddition");
            this.totalModification = jsonObject.getString("totalModification");
            this.totalDeletion = jsonObject.getString("totalDeletion");
            this.totalCountedHome = jsonObject.getString("totalCountedHome");
            this.totalCreatedCard = jsonObject.getString("totalCreatedCard");
            // Read from the key "Remark" with a capital R, matching toJson.
            this.remark = jsonObject.getString("Remark");
            this.isSaved = jsonObject.getString("isSaved");
            this.isPrevFilled = jsonObject.getString("isPrevFilled");
            this.isNextFilled = jsonObject.getString("isNextFilled");
            this.startWorkUploadedImagePath = jsonObject.getString("startWorkUploadedImagePath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank week: the counts, image path and remark start as empty strings and the three flags
     * as "0", so isComplete returns false until all six required fields are set.
     */
    public WeekDataInfo(String weekId, String weekName) {
        this.weekId = weekId;
        this.weekName = weekName;
        this.totalAddition = "";
        this.totalModification = "";
        this.totalDeletion = "";
        this.totalCountedHome = "";
        this.totalCreatedCard = "";
        this.startWorkUploadedImagePath = "";
        this.remark = "";
        this.isSaved = "0";
        this.isPrevFilled = "0";
        this.isNextFilled = "0";
    }

    /**
     * True only when the five counts and the image path are all non-empty; remark and the three
     * flags are not checked. A week with every count filled but no image path is still incomplete.
     */
    public boolean isComplete() {
        return totalAddition.length() != 0 &&
                totalModification.length() != 0 &&
                totalDeletion.length() != 0 &&
                totalCountedHome.length() != 0 &&
                totalCreatedCard.length() != 0 &&
                startWorkUploadedImagePath.length() != 0;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key instead of storing it, so a field left
        // null by the JSON constructor produces an object missing a key that constructor requires.
        try {
            jsonObject.put("weekID", this.weekId);
            jsonObject.put("weekName", this.weekName);
            jsonObject.put("totalAddition", this.totalAddition);
            jsonObject.put("totalModification", this.totalModification);
            jsonObject.put("totalDeletion", this.totalDeletion);
            jsonObject.put("totalCountedHome", this.totalCountedHome);
            jsonObject.put("totalCreatedCard", this.totalCreatedCard);
            jsonObject.put("isSaved", this.isSaved);
            jsonObject.put("isNextFilled", this.isNextFilled);
            jsonObject.put("isPrevFilled", this.isPrevFilled);
            jsonObject.put("Remark", this.remark);
            jsonObject.put("startWorkUploadedImagePath", this.startWorkUploadedImagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Uses the JSON key spellings weekID and Remark for those two fields, so log lines match
        // the server keys.
        return "WeekDataInfo{" +
                "weekID='" + weekId + '\'' +
                ", weekName='" + weekName + '\'' +
                ", totalAddition='" + totalAddition + '\'' +
                ", totalModification='" + totalModification + '\'' +
                ", totalDeletion='" + totalDeletion + '\'' +
                ", totalCountedHome='" + totalCountedHome + '\'' +
                ", totalCreatedCard='" + totalCreatedCard + '\'' +
                ", isSaved='" + isSaved + '\'' +
                ", isPrevFilled='" + isPrevFilled + '\'' +
                ", isNextFilled='" + isNextFilled + '\'' +
                ", Remark='" + remark + '\'' +
                ", startWorkUploadedImagePath='" + startWorkUploadedImagePath + '\'' +
                '}';
    }
}
