/*
 * Displays the stored worker profile from AppHelper.bloProfile in ten text views and offers only a
 * back action. onCreate looks up each view and fills it from the matching DataInfo field.
 * AppHelper.bloProfile must therefore already be set before this screen opens, as
 * Splash.checkLogin does on a stored login.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.blo.net.AppHelper;

public class Profile extends AppCompatActivity {
    /**
     * Filled once in onCreate; nothing here refreshes these views if AppHelper.bloProfile changes
     * later.
     */
    public TextView BloId;
    public TextView BloName;
    public TextView DesignationName;
    public TextView DistrictName;
    public TextView ElectionCenterName;
    public TextView HomeAdress;
    public TextView TahsilName;
    public TextView TotalAllottedCenters;
    public TextView VikasKhandName;
    public TextView WorkPlace;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_profile);
        ImageView btn_back=(ImageView) findViewById(R.id.btn_back);
        ImageView btn_logout=(ImageView) findViewById(R.id.btn_logout);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen without touching any session state.
                finish();
            }
        });
        // INVISIBLE hides the logout icon but keeps its layout space, so the header does not
        // shift.
        btn_logout.setVisibility(View.INVISIBLE);

        this.BloId = (TextView)this.findViewById(R.id.BLOId);
        this.BloName = (TextView)this.findViewById(R.id.BLOname);
        this.DesignationName = (TextView)this.findViewById(R.id.designationFullName);
        this.WorkPlace = (TextView)this.findViewById(R.id.workPlaceAddress);
        this.HomeAdress = (TextView)this.findViewById(R.id.homeAddress);
        this.DistrictName = (TextView)this.findViewById(R.id.districtName);
        this.TahsilName = (TextView)this.findViewById(R.id.tahsilName);
        this.VikasKhandName = (TextView)this.findViewById(R.id.vikasKhandName);
        this.ElectionCenterName = (TextView)this.findViewById(R.id.electionCenterName);
        this.TotalAllottedCenters = (TextView)this.findViewById(R.id.totalAllottedCenters);


        // Ten assignments in the same order as the lookups above; each view shows one DataInfo
        // field as it is, with no formatting.
        this.BloId.setText(AppHelper.bloProfile.blId);
        this.BloName.setText(AppHelper.bloProfile.blName);
        this.DesignationName.setText(AppHelper.bloProfile.designation);
        this.WorkPlace.setText(AppHelper.bloProfile.workAddress);
        this.HomeAdress.setText(AppHelper.bloProfile.homeAddress);
        this.DistrictName.setText(AppHelper.bloProfile.districtName);
        this.TahsilName.setText(AppHelper.bloProfile.tahsilName);
        this.VikasKhandName.setText(AppHelper.bloProfile.vikasKhandName);
        this.ElectionCenterName.setText(AppHelper.bloProfile.electionCenterName);
        this.TotalAllottedCenters.setText(AppHelper.bloProfile.totalAllottedCenters);

    }

}
