/*
 * Drives a menu in which each tile starts a screen and passes an isEditAllowed extra, worked out
 * from the shared AppHelper.bloProfile and the stored supplementary level. The level is read once
 * in onCreate and overrides the tile rules: level 2 makes start work, weekly and final report
 * read-only, and level 1 makes addition/modification read-only. onResume repaints the tiles as
 * active or inactive from the same profile checks, so their look is refreshed each time the menu
 * returns to the front. Logout asks for confirmation first, then runs a Volley request through
 * MenuLogoutRequest and its two listeners.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.blo.net.AppHelper;
import app.blo.net.MenuLogoutErrorListener;
import app.blo.net.MenuLogoutRequest;
import app.blo.net.MenuLogoutResponseListener;
import app.blo.net.SessionPrefs;

public class MenuOption extends AppCompatActivity {
    public SessionPrefs prefs;
    /**
     * Kept as fields because onResume repaints their backgrounds after onCreate has found them.
     */
    public LinearLayout startWorkLayout, weeklyReportLayout, finalReportLayout, additionLayout, consolidatedReportLayout;

    /**
     * Holds 1 until onCreate replaces it with the stored value.
     */
    public int supplementaryLevelType = 1;
    /**
     * Logs out on the server first. The local login flag is cleared in logoutAndOpenLogin, which
     * both logout listeners call, on success and on error. With no network, nothing is changed.
     */
    public static void logout(final MenuOption menuOption, final Context context) {
        if (!AppHelper.isNetworkAvailable(context)) {
            AppHelper.showToast(context, menuOption.getString(R.string.no_internet));
        } else {
            // Refreshes the shared AppHelper.userMobileNo from the stored login number before the
            // request is built.
            AppHelper.userMobileNo = menuOption.prefs.prefs.getString("loginUserMobileNumber", "");

            String url = "https://api.example/eServices/api/Auth/LogOut";
            Log.e("E-Office ", "Response Data " + url);

            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(menuOption.getString(R.string.please_wait));
            dialog.show();

            Request myReq = new MenuLogoutRequest(
                    menuOption,
                    Request.Method.POST,
                    url,
                    new MenuLogoutResponseListener(menuOption, dialog),
                    new MenuLogoutErrorListener(menuOption, dialog));
            // Each attempt gets a 200-second initial timeout, with Volley's default retry count
            // and backoff multiplier.
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    200000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(myReq);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_option);

        prefs = SessionPrefs.getInstance( this);
        // The level is stored as a string. A missing key gives 1, and a stored value that is not
        // an integer makes parseInt throw NumberFormatException.
        supplementaryLevelType = Integer.parseInt(prefs.prefs.getString("suplimentryLevelType", "1"));

        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        ImageView logoutButton = (ImageView) findViewById(R.id.btn_logout);

        LinearLayout instructionBtn = (LinearLayout) findViewById(R.id.btn_instruction);
        instructionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.showInstructions(MenuOption.this);
            }
        });
        // "first" defaults to true, so instructions open automatically on the first menu visit
        // only. The flag is committed before they are shown.
        if (prefs.prefs.getBoolean("first", true)) {
            prefs.editor.putBoolean("first", false);
            prefs.editor.commit();
            AppHelper.showInstructions(MenuOption.this);
        }

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.showConfirmDialog(MenuOption.this, getString(R.string.logout_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the server logout. Any other button just
                        // dismisses the dialog and leaves the session as it is.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                logout(MenuOption.this, MenuOption.this);
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens the Profile screen over this one instead of finishing it; Profile's
                // own back finishes it and returns here.
                Intent i = new Intent(MenuOption.this,Profile.class);
                startActivity(i);
            }
        });

        startWorkLayout = (LinearLayout) findViewById(R.id.btn_start_work);

        startWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MenuOption.this,StartWork.class);

                Bundle bundle = new Bundle();
                // Start work stays editable while no week exists or week 1 is not complete. For
                // example, an empty weeks list gives true, while a completed first week gives
                // false.
                boolean isEditAllowed = true;
                if(AppHelper.bloProfile.weeks.size() != 0) {
                    if(AppHelper.bloProfile.weeks.get(0).isComplete())
                        isEditAllowed = false;
                }

                if(isEditAllowed)
                    bundle.putBoolean("isEditAllowed",true);
                else
                    bundle.putBoolean("isEditAllowed",false);

                // Written after the rule above, so for level 2 it replaces whatever value that
                // rule put in the bundle.
                if(supplementaryLevelType == 2)
                    bundle.putBoolean("isEditAllowed",false);

                i.putExtras(bundle);

                startActivity(i);
            }
        });

        weeklyReportLayout = (LinearLayout) findViewById(R.id.btn_weekly_report);
        weeklyReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MenuOption.this,WeekList.class);
                Bundle bundle = new Bundle();
                // Weekly reports are editable only once the profile has start data.
                if(AppHelper.bloProfile.hasStartData()) {
                    bundle.putBoolean("isEditAllowed",true);
                }

                else {
                    bundle.putBoolean("isEditAllowed",false);
                }

                if(supplementaryLevelType == 2)
                    bundle.putBoolean("isEditAllowed",false);

                i.putExtras(bundle);

                startActivity(i);
            }
        });

        finalReportLayout = (LinearLayout) findViewById(R.id.btn_final_report);
        finalReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MenuOption.this,FinalReport.class);
                Bundle bundle = new Bundle();
                // The final report is editable only when allWeeksValid holds, and FinalReport can
                // still lock it from its own profile check.
                if(AppHelper.bloProfile.allWeeksValid()) {
                    bundle.putBoolean("isEditAllowed",true);
                }

                else {
                    bundle.putBoolean("isEditAllowed",false);
                }

                if(supplementaryLevelType == 2)
                    bundle.putBoolean("isEditAllowed",false);

                i.putExtras(bundle);

                startActivity(i);
            }
        });

        additionLayout = (LinearLayout) findViewById(R.id.btn_addition);
        additionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MenuOption.this,AdditionModification.class);
                Bundle bundle = new Bundle();
                // Addition needs both start and end data. Level 1 then forces read-only, so
                // editing here is possible only at other levels.
                if(AppHelper.bloProfile.hasStartData() && AppHelper.bloProfile.hasEndData()) {
                    bundle.putBoolean("isEditAllowed",true);
                }

                else {
                    bundle.putBoolean("isEditAllowed",false);
                }

                if(supplementaryLevelType == 1)
                    bundle.putBoolean("isEditAllowed",false);

                i.putExtras(bundle);

                startActivity(i);
            }
        });

        consolidatedReportLayout = (LinearLayout) findViewById(R.id.btn_consolidated_report);
        consolidatedReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The consolidated report opens without extras in every state, even while its tile
                // is drawn inactive.
                startActivity(new Intent(MenuOption.this,ConsolidatedReport.class));
            }
        });
    }

    /**
     * Commits isLogin as false before starting Login, then finishAffinity closes this activity and
     * those below it so back cannot return to the menu.
     */
    public static void logoutAndOpenLogin(MenuOption menuOption) {
        menuOption.prefs.editor.putBoolean("isLogin", false);
        menuOption.prefs.editor.commit();
        Intent i = new Intent(menuOption,Login.class);
        menuOption.startActivity(i);
        menuOption.finishAffinity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every tile is reset to active first, so a tile dimmed on an earlier resume lights up
        // again once its condition holds. The checks below then dim whatever is unavailable. Only
        // the background changes; inactive tiles stay clickable.
        startWorkLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_active_40));
        weeklyReportLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_active_40));
        finalReportLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_active_40));
        additionLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_active_40));
        consolidatedReportLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_active_40));

        // Weekly report and consolidated report share the start-data condition, matching the
        // weekly tile's isEditAllowed rule.
        if(!AppHelper.bloProfile.hasStartData()) {
            weeklyReportLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_inactive_40));
            consolidatedReportLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_inactive_40));
        }

        if(!AppHelper.bloProfile.allWeeksValid()) {
            finalReportLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_inactive_40));
        }

        // Dimmed unless both start and end data exist. This ignores the supplementary level, so at
        // level 1 the tile can look active while opening read-only.
        if(!(AppHelper.bloProfile.hasStartData() && AppHelper.bloProfile.hasEndData())) {
            additionLayout.setBackground(getResources().getDrawable(R.drawable.round_fill_inactive_40));
        }
    }
}
