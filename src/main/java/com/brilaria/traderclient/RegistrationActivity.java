/*
 * Collects the details for a new demo trading account, checks them, and sends them to the server
 * in the background. Fields are marked with errors as the user types, and all required fields are
 * checked again on submit. The server name and port come from shared preferences and are copied
 * onto both the request object and the shared communicator adapter. GetUserInfoTask then runs the
 * creation call off the main thread. On success it saves the returned login and password in the
 * same preferences and, if the screen is still open, shows them in a dialog that closes the
 * screen.
 */
package com.brilaria.traderclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Trading.Settings.ApplicationConstantsBase;

import apporLib.Trading.Simulation.DemoUserCreationInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.applicationconfiginfo.GetApplicationConfigInfo;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Registration or Demo account creation activity.
 */

public class RegistrationActivity extends AppBaseActivity {
    @BindView(R.id.btn_title_left)
    Button cancelLabel;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.txt_sub_title)
    TextView txtSubTitle;
    @BindView(R.id.ed_registraion_name)
    EditText nameEditText;
    @BindView(R.id.ed_registration_phone)
    EditText phoneEditText;
    @BindView(R.id.tv_registration_city)
    EditText cityEditText;
    @BindView(R.id.ed_registration_deposit)
    EditText depositEditText;
    @BindView(R.id.tv_registration_email)
    EditText emailEditText;
    @BindView(R.id.ed_registration_country)
    EditText countryEditText;
    @BindView(R.id.ll_subrcribtion_holder)
    LinearLayout llSubcribtionHolder;
    @BindView(R.id.check_box_subscribe_newsletters)
    CheckBox checkSubscribeNewsLetters;
    @BindView(R.id.ed_registration_address)
    EditText addressEditTex;
    @BindView(R.id.ed_registration_zip_code)
    EditText zipcodeEditText;
    @BindView(R.id.tv_registration_state)
    EditText stateEditText;
    @BindView(R.id.btn_registration_submit)
    Button submitButton;
    @BindView(R.id.img_logo)
    ImageView imgAppIcon;
    private DemoUserCreationInfo userInfo = null;
    /**
     * Shared with the rest of the app through ApplicationConstants, so the server, port and
     * product set on it here stay set on that one adapter.
     */
    private CommunicatorAdapter communicationAdapter;
    /**
     * Indexes into depositAmount and into the sorted country list. Each is the preselected row the
     * next time its dialog opens.
     */
    private int checkedAmountPosition, checkedCountryPosition;
    private SharedPreferences sharedPreferences;
    private String[] depositAmount;


    /**
     * Registered in onResume and unregistered in onPause, so it only listens while the screen is
     * in the foreground.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    private IntentFilter filter;

    /**
     * Kept so onDestroy can close its progress dialog; it is null until the first valid submit.
     */
    private GetUserInfoTask userInfoTask;
    /**
     * Set in onDestroy and read in onPostExecute, so a late result shows no dialog on a closed
     * screen.
     */
    private boolean destroyed;

    /**
     * Time of the last accepted submit press, on the elapsedRealtime clock. Zero lets the first
     * press through.
     */
    private long mLastClickTime = 0 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration_activity);
        ButterKnife.bind(this);
        txtTitleContent.setText(getResources().getString(com.brilaria.reymounttrader.R.string.R313));
        cancelLabel.setVisibility(View.VISIBLE);
        cancelLabel.setText(getResources().getString(com.brilaria.reymounttrader.R.string.R10857));

        cancelLabel.setTextColor(getResources().getColor(R.color.blue_200));
        // Only the name and email fields get this filter; the other fields accept any input.
        InputFilter inputFilter = UtilityClass.getInputFilter(this);

        nameEditText.setFilters(new InputFilter[] { inputFilter });

        emailEditText.setFilters(new InputFilter[] { inputFilter });
        imgAppIcon.setImageResource(UtilityClass.getAppLauncherIcon(this));

        // Create Reciver
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver and filter are built here and rebuilt in onResume only if missing, so
        // registration always has both.
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        txtSubTitle.setText(UtilityClass.msgFormat(
                getResources().getString(R.string.R11039),
                getResources().getString(com.fenronix.
                        R.string.app_name)));

        if (sharedPreferences == null)
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), MODE_PRIVATE);

        // The first screen to run sets up the app-wide constants and attaches a new adapter to
        // them. Later screens reuse the adapter already attached, so every screen talks through
        // one adapter.
        if (ApplicationConstants.getCurrent() == null) {
            ApplicationConstantsBase.SetCurrentApplicationConstant(new ApplicationConstants(), false);
            if (communicationAdapter == null) {
                communicationAdapter = new CommunicatorAdapter();
                ApplicationConstants.getCurrent().setAdapter(communicationAdapter);
            }
        } else
            communicationAdapter = ApplicationConstants.getCurrent().getAdapter();

        // Each watcher knows its own field, so one class can serve all eight fields by switching
        // on the view id.
        nameEditText.addTextChangedListener(new GenericTextWatcher(nameEditText));
        phoneEditText.addTextChangedListener(new GenericTextWatcher(phoneEditText));
        cityEditText.addTextChangedListener(new GenericTextWatcher(cityEditText));
        stateEditText.addTextChangedListener(new GenericTextWatcher(stateEditText));
        zipcodeEditText.addTextChangedListener(new GenericTextWatcher(zipcodeEditText));
        depositEditText.addTextChangedListener(new GenericTextWatcher(depositEditText));
        emailEditText.addTextChangedListener(new GenericTextWatcher(emailEditText));
        countryEditText.addTextChangedListener(new GenericTextWatcher(countryEditText));
        // The same flag picks the array again in onDepositEditTextClick, so the list shown in the
        // dialog and the array used on submit match.
        if (getResources().getBoolean(com.brilaria.reymounttrader.R.bool.high_deposit_amount_option))
            depositAmount = getResources().getStringArray(com.brilaria.reymounttrader.R.array.higher_deposit_amount_array);
        else
            depositAmount = getResources().getStringArray(com.brilaria.reymounttrader.R.array.deposit_amount_array);
        // Preselects the last entry; for an array of four amounts, index 3 is shown and is later
        // parsed on submit.
        checkedAmountPosition = depositAmount.length - 1;
        depositEditText.setText(FormatDepositAmountValue(depositAmount[checkedAmountPosition]));

        // Makes the whole row tappable, not just the check box, by flipping its checked state.
        llSubcribtionHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkSubscribeNewsLetters.isChecked())
                    checkSubscribeNewsLetters.setChecked(false);
                else
                    checkSubscribeNewsLetters.setChecked(true);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkChangeReceiver == null)
            networkChangeReceiver = new NetworkChangeReceiver();

        if (filter == null)
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        // A registration still running outlives the screen: its progress dialog closes with the
        // screen, and its result is only saved, with no dialog on the closed screen.
        destroyed = true;
        // Checks userInfoTask first, because no task exists until a submit has passed validation.
        if (userInfoTask != null && userInfoTask.mDialog.isShowing())
            userInfoTask.mDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Re-checks one field after every edit and sets or clears its error at once, without waiting
     * for submit.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        public GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.ed_registraion_name:
                    // An empty field gets the R1046 error; any other text clears it. The same
                    // check is used for phone, city, state, zip, deposit and country.
                    if (UtilityClass.GetEditTextValue(nameEditText).length() <= 0)
                        nameEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        nameEditText.setError(null);

                    break;
                case R.id.ed_registration_phone:
                    if (UtilityClass.GetEditTextValue(phoneEditText).length() <= 0)
                        phoneEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        phoneEditText.setError(null);
                    break;
                case R.id.tv_registration_city:
                    if (UtilityClass.GetEditTextValue(cityEditText).length() <= 0)
                        cityEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        cityEditText.setError(null);
                    break;
                case R.id.tv_registration_state:
                    if (UtilityClass.GetEditTextValue(stateEditText).length() <= 0)
                        stateEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        stateEditText.setError(null);
                    break;
                case R.id.ed_registration_zip_code:
                    if (UtilityClass.GetEditTextValue(zipcodeEditText).length() <= 0)
                        zipcodeEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        zipcodeEditText.setError(null);
                    break;
                case R.id.ed_registration_deposit:
                    if (UtilityClass.GetEditTextValue(depositEditText).length() <= 0)
                        depositEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        depositEditText.setError(null);
                    break;
                case R.id.tv_registration_email:
                    // The email check has two steps. Empty text and text that fails Android's
                    // EMAIL_ADDRESS pattern both show R1047; only a matching address clears the
                    // error.
                    if (UtilityClass.GetEditTextValue(emailEditText).length() <= 0)
                        emailEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1047));
                    else {
                        if (!Patterns.EMAIL_ADDRESS.matcher(UtilityClass.GetEditTextValue(emailEditText)).matches())
                            emailEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1047));
                        else
                            emailEditText.setError(null);
                    }
                    break;
                case R.id.ed_registration_country:
                    if (UtilityClass.GetEditTextValue(countryEditText).length() <= 0)
                        countryEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
                    else
                        countryEditText.setError(null);
                    break;
            }

        }
    }

    /**
     * Appends the demo currency to the deposit amount, if a currency is configured.
     */
    private CharSequence FormatDepositAmountValue(String depositeAmount) {
        // A blank or spaces-only currency string leaves the amount as it is. With a currency of
        // "EUR", "5000" becomes "5000  EUR", with two spaces between.
        if (depositeAmount != null && getResources().getString(com.brilaria.reymounttrader.R.string.demo_currency).trim().length() > 0)
            return depositeAmount + "  " + getResources().getString(com.brilaria.reymounttrader.R.string.demo_currency);
        else
            return depositeAmount;
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; the extra finish is harmless, and the transition
        // call sets the slide-out animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @OnClick(R.id.btn_title_left)
    void onBackClick(){
        onBackPressed();
    }
    @OnClick(R.id.ed_registration_deposit)
    void onDepositEditTextClick(){
        // Opens the deposit picker with the current choice preselected; the choice updates
        // checkedAmountPosition and the text field.
        if (getResources().getBoolean(com.brilaria.reymounttrader.R.bool.high_deposit_amount_option))
            showAlertDialog(this, getResources().getStringArray(com.brilaria.reymounttrader.R.array.higher_deposit_amount_array), true, checkedAmountPosition);
        else
            showAlertDialog(this, getResources().getStringArray(com.brilaria.reymounttrader.R.array.deposit_amount_array), true, checkedAmountPosition);
    }
    @OnClick(R.id.ed_registration_country)
    void onCountryEditTextClick(){
        getCountryList();
    }
    @OnClick(R.id.btn_registration_submit)
    void onRegistrationSubmit(){
        // Presses that come less than CLICK_INTERVAL after the last accepted press are dropped.
        // Only accepted presses move mLastClickTime forward, so repeated quick taps cannot start
        // two registrations.
        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        // Only a status of TYPE_NOT_CONNECTED blocks the submit; any other status goes on to
        // createDemoAccount.
        if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this))
            createDemoAccount();
        else
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                    getResources().getString(R.string.R1074),
                    getResources().getString(R.string.R167), getResources().getString(R.string.R11035),
                    getResources().getString(com.brilaria.reymounttrader.R.string.network_check_login));
    }

    /**
     * Shows a sorted list of country names to choose from.
     */
    private void getCountryList() {
        // Sets the process-wide default locale to English, so getDisplayCountry gives English
        // names here and the default stays changed for the rest of the app.
        Locale.setDefault(new Locale("en"));
        String[] countries = Locale.getISOCountries();
        ArrayList<String> mCoutryList = new ArrayList<String>();
        for (String country : countries) {
            // An empty language with only a country code gives a locale whose display country is
            // the country name.
            Locale locale = new Locale("", country);
            String data = locale.getDisplayCountry();
            mCoutryList.add(data);
        }
        // The names are sorted alphabetically, and the list is rebuilt the same way each time, so
        // checkedCountryPosition keeps pointing at the same country between openings.
        Collections.sort(mCoutryList);
        showAlertDialog(this, mCoutryList.toArray(new String[mCoutryList.size()]), false, checkedCountryPosition);

    }

    /**
     * Shows a single choice dialog for either the deposit amount or the country.
     */
    private void showAlertDialog(RegistrationActivity mainMenuActivity, final String[] items, final boolean isDeposit, int checkedPosition) {
        // One dialog serves both pickers; isDeposit decides which stored index and which field the
        // choice updates.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainMenuActivity);
        builder.setSingleChoiceItems(items, checkedPosition, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                // Choosing an item closes the dialog at once, so no confirm button is needed.
                dialog.dismiss();

                if (isDeposit) {
                    checkedAmountPosition = item;
                    // Setting the text fires the field's watcher, which clears any empty-field
                    // error.
                    depositEditText.setText(FormatDepositAmountValue(items[item]));
                } else {
                    checkedCountryPosition = item;
                    countryEditText.setText(items[item]);
                }
            }

        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.setCancelable(true);
        alert.show();
    }

    private void createDemoAccount() {
        // Both the server name and the port keys must already be in preferences. The defaults
        // passed to the getters only matter if a stored value is missing, which these contains
        // checks rule out.
        if (sharedPreferences.contains(getResources().getString(R.string.server_name))
                && sharedPreferences.contains(getResources().getString(R.string.port_number))) {
            // The stored server name must not be blank and the stored port must be above zero;
            // otherwise the R20255 alert is shown and nothing is sent.
            if (sharedPreferences.getString(getResources().getString(R.string.server_name), getResources().getString(R.string.default_server_name)).trim().length() > 0
                    && sharedPreferences.getInt(getResources().getString(R.string.port_number), Integer
                    .parseInt(getResources().getString(R.string.default_port_number))) > 0) {
                // Every field error is shown before validation fails, so the user sees all the
                // problems at once.
                if (validateField()) {
                    try {
                        try {
                            userInfo = new DemoUserCreationInfo();
                            userInfo.setName(UtilityClass.GetEditTextValue(nameEditText));
                            userInfo.setPhone(UtilityClass.GetEditTextValue(phoneEditText));
                            userInfo.setCity(UtilityClass.GetEditTextValue(cityEditText));
                            userInfo.setState(UtilityClass.GetEditTextValue(stateEditText));
                            userInfo.setZip(UtilityClass.GetEditTextValue(zipcodeEditText));
                            // The deposit is parsed from the raw array entry, not from the field,
                            // so the currency suffix added for display never reaches
                            // Double.valueOf. A non-numeric entry throws here; the exception is
                            // caught below and no task starts.
                            userInfo.setDeposit(Double.valueOf(depositAmount[checkedAmountPosition]));
                            userInfo.setEmailId(UtilityClass.GetEditTextValue(emailEditText));
                            userInfo.setCountry(UtilityClass.GetEditTextValue(countryEditText));
                            userInfo.setAddress(UtilityClass.GetEditTextValue(addressEditTex));
                            userInfo.setSubscribeNewsLetters(checkSubscribeNewsLetters.isChecked());
                            userInfo.setServer(sharedPreferences.getString(getResources().getString(R.string.server_name), getResources().getString(R.string.default_server_name)));
                            // The cast to short keeps only the low 16 bits, so a stored port above
                            // 32767 turns negative.
                            userInfo.setPort((short) sharedPreferences.getInt(getResources().getString(R.string.port_number),
                                    Integer.parseInt(getResources().getString(R.string.default_port_number))));
                            // The same server and port are set on the shared adapter, which is
                            // what CreateDemoAccount uses to connect.
                            communicationAdapter.setServer(sharedPreferences.getString(getResources().getString(R.string.server_name), getResources().getString(R.string.default_server_name)));
                            communicationAdapter.setPort((short) sharedPreferences.getInt(getResources().getString(R.string.port_number),
                                    Integer.parseInt(getResources().getString(R.string.default_port_number))));
                            communicationAdapter.setProductName(getResources().getString(com.brilaria.reymounttrader.R.string.product_name));
                            communicationAdapter.setProductVersion(GetApplicationConfigInfo.getApplicationVersionName(this));
                            // The task is built here on the main thread; its constructor shows the
                            // progress dialog before execute starts the background work.
                            userInfoTask = new GetUserInfoTask(userInfo);
                            userInfoTask.execute();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } finally {
                    }
                }
            } else {
                UtilityClass.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.R134),
                        getResources().getString(R.string.R20255),
                        getResources().getString(R.string.R167), null, null);
            }
        } else {
            UtilityClass.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.R134),
                    getResources().getString(R.string.R20255),
                    getResources().getString(R.string.R167), null, null);
        }
    }

    private boolean validateField() {
        // Every check runs even after one fails, so each empty or bad field gets its error in one
        // pass. City, state, zip and address are not required here.
        boolean enteredAll = true;


        if (UtilityClass.GetEditTextValue(nameEditText).length() <= 0) {
            nameEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
            enteredAll = false;
        } else
            nameEditText.setError(null);

        if (UtilityClass.GetEditTextValue(phoneEditText).length() <= 0) {
            phoneEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
            enteredAll = false;
        } else
            phoneEditText.setError(null);

        if (UtilityClass.GetEditTextValue(depositEditText).length() <= 0) {
            depositEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
            enteredAll = false;
        } else
            depositEditText.setError(null);

        if (UtilityClass.GetEditTextValue(emailEditText).length() <= 0) {
            emailEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1047));
            enteredAll = false;
        } else {
            // Uses the same two-step email rule as the watcher, so a field cleared by typing is
            // not rejected on submit.
            if (!Patterns.EMAIL_ADDRESS.matcher(UtilityClass.GetEditTextValue(emailEditText)).matches()) {
                emailEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1047));
                enteredAll = false;
            } else
                emailEditText.setError(null);
        }

        if (UtilityClass.GetEditTextValue(countryEditText).length() <= 0) {
            countryEditText.setError(getResources().getString(com.brilaria.reymounttrader.R.string.R1046));
            enteredAll = false;
        } else
            countryEditText.setError(null);

        return enteredAll;
    }

    public void showDemoUserSuccessDialog(String userName, String password, String name, String email) {
        final Dialog demoUserConfirmation;
        // The theme wrapper gives the dialog a light, minimum-width style whatever the activity's
        // own theme is.
        demoUserConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));

        // hide title bar of Dialog
        demoUserConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain the five ids looked up below, or findById returns null and
        // setText fails.
        demoUserConfirmation.setContentView(R.layout.registration_success_dialog);

        TextView txtLogin = (TextView) ButterKnife.findById(demoUserConfirmation, R.id.txt_demouser_login);
        TextView txtPassword = (TextView) ButterKnife.findById(demoUserConfirmation, R.id.txt_demouser_password);
        TextView txtName = (TextView) ButterKnife.findById(demoUserConfirmation, R.id.txt_demouser_name);
        TextView txtEmail = (TextView) ButterKnife.findById(demoUserConfirmation, R.id.txt_demouser_email);
        // The OK control is a TextView with a click listener, not a Button.
        TextView btnOk = (TextView) ButterKnife.findById(demoUserConfirmation, R.id.demouser_dialogOk);
        txtLogin.setText(userName);
        txtPassword.setText(password);
        txtName.setText(name);
        txtEmail.setText(email);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing the dialog also finishes the screen, so after a success the user goes
                // back with the saved login.
                demoUserConfirmation.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // Back and outside taps are ignored; the OK control is the only way out.
        demoUserConfirmation.setCancelable(false);
        demoUserConfirmation.show();
    }

    /**
     * Holds the request object whose success flag, user name and password onPostExecute reads
     * after the call. It owns the progress dialog for the length of one request.
     */
    class GetUserInfoTask extends AsyncTask<String, String, String> {
        private DemoUserCreationInfo demoUserCreationInfo;
        private ProgressDialog mDialog;

        public GetUserInfoTask(DemoUserCreationInfo demoUserCreationInfo) {
            this.demoUserCreationInfo = demoUserCreationInfo;

            // Created and shown in the constructor, so the dialog is visible before doInBackground
            // starts and until onPostExecute runs.
            mDialog = UtilityClass.showProgressDialog(RegistrationActivity.this, getResources().getString(R.string.R474));
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and hands the adapter the request object built in
            // createDemoAccount; the string params and the null result are not used.
            communicationAdapter.CreateDemoAccount(userInfo);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Checks isShowing, because onDestroy may already have closed this dialog.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            // Success means the object reports getSuccess after the call. Anything else, including
            // a null object, shows the generic R314 failure alert. Either dialog shows only while
            // the screen is open.
            if (demoUserCreationInfo != null && demoUserCreationInfo.getSuccess()) {
                // Logs the new user name under the tag User.
                Log.i("User", demoUserCreationInfo.getUserName());
                // save username and password in share preference for future login.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(getResources().getString(R.string.demo_user_name), demoUserCreationInfo.getUserName());
                editor.putBoolean(getResources().getString(R.string.demo_remember_me_checked), true);
                editor.putString(getResources().getString(R.string.demo_paddword), demoUserCreationInfo.getPassword());
                editor.commit();

                // The password shown is the same one just saved to preferences.
                if (!destroyed)
                    showDemoUserSuccessDialog(demoUserCreationInfo.getUserName(), demoUserCreationInfo.getPassword(),
                            demoUserCreationInfo.getName(), demoUserCreationInfo.getEmailId());
            } else if (!destroyed) {
                // R314 is the one failure message, whatever caused the failure.
                UtilityClass.showAlertDialog(RegistrationActivity.this, getResources().getString(R.string.R134),
                        getResources().getString(R.string.R314),
                        getResources().getString(R.string.R167), null, null);
            }
        }
    }


}
