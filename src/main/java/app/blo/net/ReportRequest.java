/*
 * Volley request that uploads the report held in AppHelper.bloProfile, authorised with the stored
 * bearer token. The JSON body is assembled as text when Volley asks for it, so it reflects the
 * profile at send time, not at construction. reportType 1 sends the optional first-stage object,
 * the list of complete weeks and the optional last-stage object. reportType 2 sends only the
 * addition totals. Any other type, or type 2 without addition data, sends an empty object.
 */
package app.blo.net;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.app.e_blo.ConsolidatedReport;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportRequest extends StringRequest
{
    public final ConsolidatedReport report;

    public ReportRequest(ConsolidatedReport report, int method, String url, Listener<String> responseListener, ErrorListener errorListener)
    {
        super(method, url, responseListener, errorListener);
        this.report = report;
    }

    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // The token is read on every call, so a token saved by a refresh is used by the next
        // upload without rebuilding anything. A missing token yields "Bearer " with nothing after
        // it.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", "Bearer " + report.preferences.getString("userToken", ""));
        return headers;
    }

    @Override
    public String getBodyContentType()
    {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody()    {
        // Separators depend on which sections are present. With start data, two complete weeks and
        // no end data, the result is
        // {"_BLOFirstReportDTO":{...},"_BLOWeeklyReportDTOList":[{...},{...}]}: the first object
        // carries its own trailing comma, and the last object adds a leading one.
        String params = "{\n";
        if (report.reportType == 1) {
            if (AppHelper.bloProfile.hasStartData()) {
                // Only a flag equal to "1" is sent as "true"; "0" or any other text becomes
                // "false". The flags are sent as quoted strings, and a null flag throws in
                // compareTo.
                params += "\"_BLOFirstReportDTO\":\n" +
                        "{\n" +
                        "\"Start_Date\":" + quote(AppHelper.bloProfile.startDate) + ",\n" +
                        "\"DrinkingWater\":" + "\"" + ((AppHelper.bloProfile.isWaterAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Electricity\":" + "\"" + ((AppHelper.bloProfile.isElectricAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Ramp\":" + "\"" + ((AppHelper.bloProfile.isRampAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Toilet\":" + "\"" + ((AppHelper.bloProfile.isToiletAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Shadow\":" + "\"" + ((AppHelper.bloProfile.isShelterAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Furniture\":" + "\"" + ((AppHelper.bloProfile.isFurnitureAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Telephone\":" + "\"" + ((AppHelper.bloProfile.isTelephoneAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Internet\":" + "\"" + ((AppHelper.bloProfile.isInternetAvailable.compareTo("1") == 0) ? "true" : "false") + "\",\n" +
                        "\"Remark\":" + quote(AppHelper.bloProfile.startRemark) + ",\n" +
                        "\"PhotoPath\":" + quote(AppHelper.bloProfile.startPhotoPath) + "\n" +
                        "},";
            }

            // The list is written even when no week is complete, giving an empty array. It is
            // always present in a type 1 body, so the commas before and after it stay valid.
            params += "\"_BLOWeeklyReportDTOList\":[";
            ArrayList<WeekDataInfo> tempWeekReports = AppHelper.bloProfile.getValidWeeks();
            for (int i = 0; i < tempWeekReports.size(); i++) {
                // Weeks_Id is inserted without quotes, so it becomes a JSON number only while
                // weekId is numeric text such as "3". The other values go through quote.
                params += "{\n" +
                        "\"Weeks_Id\":" + tempWeekReports.get(i).weekId + ",\n" +
                        "\"Addition\":" + quote(tempWeekReports.get(i).totalAddition) + ",\n" +
                        "\"Modification\":" + quote(tempWeekReports.get(i).totalModification) + ",\n" +
                        "\"Deletion\":" + quote(tempWeekReports.get(i).totalDeletion) + ",\n" +
                        "\"FamilyCount\":" + quote(tempWeekReports.get(i).totalCountedHome) + ",\n" +
                        "\"VotersCount\":" + quote(tempWeekReports.get(i).totalCreatedCard) + ",\n" +
                        "\"Remark\":" + quote(tempWeekReports.get(i).remark) + ",\n" +
                        "\"PhotoPath\":" + quote(tempWeekReports.get(i).startWorkUploadedImagePath) + "\n" +
                        "}";

                // Places a comma between entries but not after the last one, so two weeks give
                // "{...},{...}".
                if (i < tempWeekReports.size() - 1) {
                    params += ",";
                }
            }
            params += "]";

            // Sent only when hasEndData is true.
            if (AppHelper.bloProfile.hasEndData()) {
                params += ",";
                params += "\"_BLOLastReportDTO\":{\n" +
                        "\"End_Date\":" + quote(AppHelper.bloProfile.endDate) + ",\n" +
                        "\"AllottedHouse\":" + quote(AppHelper.bloProfile.totalAllottedHome) + ",\n" +
                        "\"ResidentialHouse\":" + quote(AppHelper.bloProfile.totalLivingHome) + ",\n" +
                        "\"NonResidentialHouse\":" + quote(AppHelper.bloProfile.totalNonLivingHome) + ",\n" +
                        "\"NotVisitedHouse\":" + quote(AppHelper.bloProfile.totalNotAnalysedHome) + ",\n" +
                        "\"ClosedHouse\":" + quote(AppHelper.bloProfile.totalClosedHome) + ",\n" +
                        "\"Remark\":" + quote(AppHelper.bloProfile.endRemark) + "\n" +
                        "}";
            }
        }

        if (report.reportType == 2) {
            // Sent only when all three addition totals are set; otherwise the type 2 body is just
            // the braces.
            if (AppHelper.bloProfile.hasAdditionData()) {
                params += "\"_BLODavaAapatiReportDTO\":{\n" +
                        "\"Addition\":" + quote(AppHelper.bloProfile.totalAddition) + ",\n" +
                        "\"Modification\":" + quote(AppHelper.bloProfile.totalModification) + ",\n" +
                        "\"Deletion\":" + quote(AppHelper.bloProfile.totalDeletion) + "\n" +
                        "}";
            }
        }

        params += "}";
        AppHelper.logError("Parameters as Raw: " + params);
        // Encoded with the platform default charset, which on Android is UTF-8, as declared in the
        // content type.
        return params.getBytes();
    }

    /**
     * String.valueOf turns a null into the text "null", so a null field is sent as the string
     * "null" rather than causing an exception. quote then adds the surrounding quotes and escapes
     * quotes, backslashes and control characters.
     */
    private static String quote(String value)
    {
        return JSONObject.quote(String.valueOf(value));
    }
}
