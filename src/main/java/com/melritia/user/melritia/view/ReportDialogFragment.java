/*
 * A dialog that takes a free-text report about one item, named by the section and id arguments,
 * and posts it to the report endpoint. The post also carries the username and token from the
 * shared preference file. A caller creates it with newInstance to attach a ReportInterfce, must
 * give it arguments holding section and id before it is shown, and may add a dismiss listener,
 * which onDismiss forwards. On submit the callback receives getReport(false), the dialog closes
 * and the request goes out. Every outcome of that request then delivers getReport(true).
 */
package com.melritia.user.melritia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.interfaze.ReportInterfce;
import com.melritia.user.melritia.model.Report;
import com.melritia.user.melritia.model.ReportResponse;
import com.melritia.user.melritia.retrofit.Retrofitclientt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportDialogFragment extends DialogFragment {
    /**
     * The same file name RegisterActivity writes to, so regr_username and token are read from
     * there.
     */
    private static final String MY_PREF = "preference file";
    private EditText editReport;
    private Button reportBtn;
    private Context context;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * The token is loaded in initViews, section and id come from the arguments in onCreateView,
     * and reportText is captured at submit time for reportApi.
     */
    private String token, section, id, reportText;

    private DialogInterface.OnDismissListener onDismissReport;
    private boolean isReported;

    ReportInterfce reportCallback;
    // Held by this dialog only; a dialog the framework recreates has none.
    ReportInterfce reportInterfce;

    /**
     * Keeps the callback in a field rather than in the arguments bundle.
     */
    public static ReportDialogFragment newInstance(ReportInterfce callback) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.reportInterfce = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // A transparent window background leaves the inflated layout's own background as the
        // dialog's visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews(view);

        // getArguments() must be non-null here, because both keys are read from it straight away.
        Bundle args = getArguments();
        section = args.getString("section");
        id = args.getString("id");

        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text keeps the dialog open with a toast; only non-empty text is submitted.
                reportText = editReport.getText().toString();
                if (TextUtils.isEmpty(reportText)) {
                    Toast.makeText(context, "Enter the report", Toast.LENGTH_SHORT).show();
                } else {
                    // The callback hears false before the request starts and true once it ends, on
                    // every path.
                    if (reportInterfce != null)
                        reportInterfce.getReport(false);
                    // The dialog closes before the request is sent. The callbacks still show
                    // toasts because they use the host activity held in context, not the dialog.
                    dismiss();
                    reportApi();
                    hideKeyboard(v);
                }
            }
        });

        return view;
    }


    /**
     * Sets the host activity window's soft input mode to always hidden; the view argument is not
     * used.
     */
    private void hideKeyboard(View view) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void reportApi() {
        // Falls back to an empty username if registration never stored one on this device.
        String userName = sharedPreferences.getString("regr_username", "");

        Report report = new Report();
        report.setUsername(userName);
        report.setId(id);
        report.setSection(section);
        report.setMessage(reportText);

        // The header takes the form "Token " followed by the stored value, for example "Token
        // abc123".
        Call<ReportResponse> call = Retrofitclientt.getApiService().postReport("Token " + token, report);
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                Log.d("aaa: ", "onResponse: " + response.body());
                if (response.isSuccessful()) {
                    Log.d("aaa: ", "onResponse: " + response.body().getErr());
                    // parseBoolean returns true only for "true" in any letter case, so a null err
                    // counts as success.
                    if (!Boolean.parseBoolean(response.body().getErr())) {
                        Toast.makeText(context, "Report submitted successfully", Toast.LENGTH_SHORT).show();
                        if (reportInterfce != null)
                            reportInterfce.getReport(true);
                    } else {
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        // A refused or failed report gives the report button back, so it can be sent again.
                        if (reportInterfce != null)
                            reportInterfce.getReport(true);
                    }
                } else {
                    Log.e("aaa:", "onResponse: " + response.errorBody() + " " + response.code());
                    // A non-2xx status shows its numeric code, for example "Report failed 401".
                    Toast.makeText(context, "Report failed " + response.code(), Toast.LENGTH_SHORT).show();
                    if (reportInterfce != null)
                        reportInterfce.getReport(true);
                }
            }

            // Runs on network or conversion failure; the callback still receives true.
            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                Toast.makeText(context, "onFailure", Toast.LENGTH_SHORT).show();
                Log.e("aaa: ", "onFailure: " + t);
                if (reportInterfce != null)
                    reportInterfce.getReport(true);
            }
        });
    }

    /**
     * Calls super first so the fragment's own dismissal completes before the outside listener
     * runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissReport != null) {
            onDismissReport.onDismiss(dialog);
        }
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        onDismissReport = dismissListener;
    }

    private void initViews(View view) {
        // Captures the host activity before anything else, because both the preference lookup and
        // every later toast depend on it.
        context = getActivity();
        editReport = view.findViewById(R.id.edit_report);
        reportBtn = view.findViewById(R.id.report_btn);

        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        // The token is read once each time the view is created, not at submit time.
        token = sharedPreferences.getString("token", "");
    }
}
