package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.blo.net.AppHelper;
import app.blo.net.DeclarationDateListener;
import app.blo.net.click.ClickBinder;

import java.util.Calendar;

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
        ClickBinder.bind(declarationDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(DeclarationForm.this,
                        new DeclarationDateListener(DeclarationForm.this, declarationDate),
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle("Please select date.");
                datePickerDialog.show();
            }
        });
    }
}
