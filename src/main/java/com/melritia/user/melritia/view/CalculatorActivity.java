/*
 * Reads three numbers from the form and, on each tap of the button, shows weight times dose
 * divided by strength to two decimals. It clears the result instead when any field is empty, zero
 * or not a number. The click handler gets each number through value(), which marks a bad field
 * itself, so the handler only has to decide whether to show or clear.
 */
package com.melritia.user.melritia.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melritia.user.melritia.R;

import java.util.Locale;

/**
 * Dose calculator, opened from the drug and brand details: body weight (kg) times dose (mg/kg)
 * divided by strength (mg/ml) gives the volume to give (ml).
 */
public class CalculatorActivity extends AppCompatActivity {

    EditText weight, dose, strength;
    TextView result;
    Button calculateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        getSupportActionBar().setTitle("Dose Calculator");

        weight = findViewById(R.id.edit_weight);
        dose = findViewById(R.id.edit_dose);
        strength = findViewById(R.id.edit_strength);
        result = findViewById(R.id.result);
        calculateBtn = findViewById(R.id.calculate_btn);

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are read before the check, so every empty or zero field gets
                // its error on the same tap, not only the first one.
                double w = value(weight, "Enter the body weight");
                double d = value(dose, "Enter the dose");
                double s = value(strength, "Enter the strength");
                if (w == 0 || d == 0 || s == 0) {
                    result.setText("");
                    return;
                }
                // Example: 20 kg at 5 mg/kg with 50 mg/ml gives 20 * 5 / 50 = 2.00 ml. Locale.US
                // keeps the decimal separator a dot on every device.
                result.setText(String.format(Locale.US, "Volume: %.2f ml", w * d / s));
            }
        });
    }

    /**
     * The field's number, or 0 after setting the error on an empty or zero field.
     */
    private double value(EditText field, String error) {
        String text = field.getText().toString().trim();
        double number = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                number = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // Text that does not parse, such as "1.2.3", counts as 0, so it gets the same
                // error as an empty field.
                number = 0;
            }
        }
        if (number == 0)
            field.setError(error);
        return number;
    }
}
