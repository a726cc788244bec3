/*
 * Parses the response body and replaces AppHelper.bloProfile, choosing its path by whether a
 * profile is already stored under the current mobile number. With a stored profile, the profile
 * fields are refreshed from the server and the week list is merged, while locally entered report
 * data is kept. On a first login, everything comes from the server, including the first, last,
 * claim and weekly reports it has already synced. A JSONException from any step skips saving, the
 * login flag and navigation, and calls OTPForm.requestLogout.
 */
package app.blo.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.e_blo.MenuOption;
import com.app.e_blo.OTPForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the BloWork response: builds the profile, merges the weeks, saves it per user, marks the
 * session logged in and opens the menu.
 */
public class BloWorkResponseListener implements com.android.volley.Response.Listener<String> {

    public final Context context;
    public final ProgressDialog dialog;
    public final OTPForm form;

    public BloWorkResponseListener(OTPForm _form, ProgressDialog _dialog, Context _context) {
        this.form = _form;
        this.dialog = _dialog;
        this.context = _context;
    }

    @Override
    public void onResponse(String response) {
        AppHelper.logError("Response Data " + response);
        // Dismissed before parsing, so the dialog closes even if the body turns out to be invalid
        // JSON.
        dialog.dismiss();
        try {
            JSONObject loginResponse = new JSONObject(response);

            // getJSONObject and getJSONArray throw when the key is absent, so both sections are
            // required for any login to succeed.
            JSONObject loginInfo = loginResponse.getJSONObject("_BloProfileDTO");

            JSONArray validWeeks = loginResponse.getJSONArray("_WeeksDTO");

            /* *** LOAD PREVIOUS SAVED DATA *** */

            String prefKey = AppHelper.userMobileNo + "DataInfo2";
            // An empty result means nothing is stored for this number yet, which selects the
            // first-login branch below.
            String prevRecord = form.preferences.getString(prefKey, "");

            if(prevRecord.length() > 0) {
                //LOAD EXISTING DATA

                AppHelper.bloProfile = new DataInfo(prevRecord);

                // Profile fields always come from the server and overwrite the stored copy; only
                // the week data keeps what was saved locally.
                AppHelper.bloProfile.blId = loginInfo.getString("bloId");
                AppHelper.bloProfile.blName = loginInfo.getString("nameHindi");
                AppHelper.bloProfile.designation = loginInfo.getString("designation");
                AppHelper.bloProfile.districtName = loginInfo.getString("allotedDistrict");
                AppHelper.bloProfile.tahsilName = loginInfo.getString("allotedTehsil");
                AppHelper.bloProfile.vikasKhandName = loginInfo.getString("allotedVikasKhand");
                AppHelper.bloProfile.electionCenterName = loginInfo.getString("allotedPollingCenter");
                AppHelper.bloProfile.totalAllottedCenters = loginInfo.getString("totalCountAllotedPollingStations");
                AppHelper.bloProfile.workAddress = loginInfo.getString("department");
                AppHelper.bloProfile.homeAddress = loginInfo.getString("allotedGp");

                Log.e("E-Office ","ASIGN week data");
                // Merges server weeks into the stored list by id. A match only takes the new name
                // and keeps its entered figures, and an unmatched id is appended at the end.
                // Stored weeks the server no longer lists stay. For example, stored ids [1,2] and
                // server ids [2,3] give [1,2,3], with week 2 renamed.
                for(int x = 0; x < validWeeks.length(); x++)
                {
                    boolean isFound = false;
                    for(int y = 0; y < AppHelper.bloProfile.weeks.size(); y++)
                    {
                        if(AppHelper.bloProfile.weeks.get(y).weekId.compareTo(validWeeks.getJSONObject(x).getString("id")) == 0)
                        {
                            AppHelper.bloProfile.weeks.get(y).weekName = validWeeks.getJSONObject(x).getString("name");
                            isFound = true;
                            break;
                        }
                    }
                    if(!isFound)
                    {
                        WeekDataInfo week = new WeekDataInfo(validWeeks.getJSONObject(x).getString("id"),
                                validWeeks.getJSONObject(x).getString("name"));
                        AppHelper.bloProfile.weeks.add(week);
                    }
                }

            } else {
                //LOAD NEW DATA

                AppHelper.bloProfile = new DataInfo();

                AppHelper.bloProfile.blId = loginInfo.getString("bloId");
                AppHelper.bloProfile.blName = loginInfo.getString("nameHindi");
                AppHelper.bloProfile.designation = loginInfo.getString("designation");
                AppHelper.bloProfile.districtName = loginInfo.getString("allotedDistrict");
                AppHelper.bloProfile.tahsilName = loginInfo.getString("allotedTehsil");
                AppHelper.bloProfile.vikasKhandName = loginInfo.getString("allotedVikasKhand");
                AppHelper.bloProfile.electionCenterName = loginInfo.getString("allotedPollingCenter");
                AppHelper.bloProfile.totalAllottedCenters = loginInfo.getString("totalCountAllotedPollingStations");
                AppHelper.bloProfile.workAddress = loginInfo.getString("department");
                AppHelper.bloProfile.homeAddress = loginInfo.getString("allotedGp");

                // Starts from an empty list, so the weeks follow the server's order exactly.
                AppHelper.bloProfile.weeks = new ArrayList<>();
                for(int x = 0; x < validWeeks.length(); x++)
                {
                    WeekDataInfo week = new WeekDataInfo(validWeeks.getJSONObject(x).getString("id"),
                            validWeeks.getJSONObject(x).getString("name"));
                    AppHelper.bloProfile.weeks.add(week);
                }

                /* *** LOAD FIRST REPORT DATA IF AVAILABLE *** */
                JSONObject syncedReport = loginResponse.getJSONObject("_BloWorkSinkedDTO");

                // On Android, getString reads a JSON null as the text "null", so this comparison
                // detects an absent report. A present report is used only if it carries
                // start_Date; otherwise these fields keep the values new DataInfo() gave them.
                if(syncedReport.getString("_BLOFirstReportDTO").compareTo("null") != 0) {

                    JSONObject firstReportDTO = syncedReport.getJSONObject("_BLOFirstReportDTO");

                    if(firstReportDTO.has("start_Date")) {

                        AppHelper.bloProfile.startDate = firstReportDTO.getString("start_Date");
                        AppHelper.bloProfile.isWaterAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("drinkingWater"));
                        AppHelper.bloProfile.isElectricAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("electricity"));
                        AppHelper.bloProfile.isRampAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("ramp"));
                        AppHelper.bloProfile.isToiletAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("toilet"));
                        AppHelper.bloProfile.isShelterAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("shadow"));
                        AppHelper.bloProfile.isFurnitureAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("furniture"));
                        AppHelper.bloProfile.isTelephoneAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("telephone"));
                        AppHelper.bloProfile.isInternetAvailable = AppHelper.bloProfile.toFlag(firstReportDTO.getString("internet"));
                        AppHelper.bloProfile.startPhotoPath = firstReportDTO.getString("photoPath");
                        AppHelper.bloProfile.startRemark = firstReportDTO.getString("remark");
                    }
                }

                /* *** LOAD END TOUR REPORT DATA IF AVAILABLE *** */
                if(syncedReport.getString("_BLOLastReportDTO").compareTo("null") != 0) {

                    JSONObject lastReportDTO = syncedReport.getJSONObject("_BLOLastReportDTO");

                    if(lastReportDTO.has("end_Date")) {
                        AppHelper.bloProfile.endDate = lastReportDTO.getString("end_Date");
                        AppHelper.bloProfile.totalAllottedHome = lastReportDTO.getString("allottedHouse");
                        AppHelper.bloProfile.totalLivingHome = lastReportDTO.getString("residentialHouse");
                        AppHelper.bloProfile.totalNonLivingHome = lastReportDTO.getString("nonResidentialHouse");
                        AppHelper.bloProfile.totalNotAnalysedHome = lastReportDTO.getString("notVisitedHouse");
                        AppHelper.bloProfile.totalClosedHome = lastReportDTO.getString("closedHouse");
                        AppHelper.bloProfile.endRemark = lastReportDTO.getString("remark");
                    }
                }

                /* *** LOAD DATA AAPATI REPORT IF AVAILABLE *** */
                if(syncedReport.getString("_BLODavaAapatiReportDTO").compareTo("null") != 0)
                {
                    JSONObject davaAapatiReport = syncedReport.getJSONObject("_BLODavaAapatiReportDTO");
                    // Only the Addition key is tested. If it is present, Modification and Deletion
                    // must also exist, or the whole login fails through JSONException.
                    if(davaAapatiReport.has("Addition")) {

                        AppHelper.bloProfile.totalAddition = davaAapatiReport.getString("Addition");
                        AppHelper.bloProfile.totalModification = davaAapatiReport.getString("Modification");
                        AppHelper.bloProfile.totalDeletion = davaAapatiReport.getString("Deletion");
                    }
                }

                /* *** LOAD WEEKLY PROGRESS REPORT IF AVAILBALE *** */
                JSONArray weeklyReport = syncedReport.getJSONArray("_BLOWeeklyReportDTOList");
                // Each weekly row is matched to a week by weeks_Id, and a row whose id matches no
                // week is dropped. A matched week is marked "1", which WeekAdapter and
                // WeekClickListener read to decide which weeks can be edited.
                for(int x = 0; x < weeklyReport.length(); x++)
                {
                    for(int y=0; y < AppHelper.bloProfile.weeks.size(); y++)
                    {
                        if(AppHelper.bloProfile.weeks.get(y).weekId.compareTo(weeklyReport.getJSONObject(x).getString("weeks_Id")) == 0)
                        {
                            AppHelper.bloProfile.weeks.get(y).totalAddition = weeklyReport.getJSONObject(x).getString("addition");
                            AppHelper.bloProfile.weeks.get(y).totalModification = weeklyReport.getJSONObject(x).getString("modification");
                            AppHelper.bloProfile.weeks.get(y).totalDeletion = weeklyReport.getJSONObject(x).getString("deletion");
                            AppHelper.bloProfile.weeks.get(y).totalCountedHome = weeklyReport.getJSONObject(x).getString("familyCount");
                            AppHelper.bloProfile.weeks.get(y).totalCreatedCard = weeklyReport.getJSONObject(x).getString("votersCount");
                            AppHelper.bloProfile.weeks.get(y).startWorkUploadedImagePath = weeklyReport.getJSONObject(x).getString("photoPath");
                            AppHelper.bloProfile.weeks.get(y).remark = weeklyReport.getJSONObject(x).getString("remark");
                            AppHelper.bloProfile.weeks.get(y).isSaved = "1";
                            break;
                        }
                    }
                }

            }

            // Written on both paths, so the next login with this number takes the merge branch.
            form.preferences.putString(prefKey, AppHelper.bloProfile.toJson());

            SessionPrefs prefs = form.preferences;

            // Set only after the profile has been stored, so a parse failure above leaves the
            // login flag untouched.
            prefs.editor.putBoolean("isLogin", true);
            prefs.editor.commit();

            form.startActivity(new Intent(form, MenuOption.class));
            // finishAffinity closes this screen and the ones beneath it in the task, so going back
            // from the menu does not return to OTP entry.
            form.finishAffinity();

        } catch (JSONException e) {
            e.printStackTrace();
            OTPForm.requestLogout(form,context);
        }
    }

}
