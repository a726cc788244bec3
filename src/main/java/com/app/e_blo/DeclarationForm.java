/*
 * Fills the declaration sentence with the worker name from the shared profile. It opens a date
 * picker each time the date field is tapped, handing the result to a DeclarationDateListener
 * together with that field.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.blo.net.AppHelper;
import app.blo.net.DeclarationDateListener;

/**
 * The field worker's declaration, with a date that is shown and not stored.
 */
public class DeclarationForm extends AppCompatActivity {

    public TextView declarationDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration_form);
        AppHelper.showBackHeader(this);

        ((TextView) findViewById(R.id.declaration_text)).setText("I, " + AppHelper.bloProfile.blName
                + ", declare that the reports I have given are true and complete.");

        declarationDate = (TextView) findViewById(R.id.declaration_date);
        declarationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is made for every tap and is given the date view, so the choice
                // can be shown in it.
                AppHelper.showDatePicker(DeclarationForm.this,
                        new DeclarationDateListener(DeclarationForm.this, declarationDate), "Please select date.");
            }
        });
    }
}
