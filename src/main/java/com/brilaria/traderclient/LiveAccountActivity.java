/*
 * Runs a live-account sign-up form in which the user types personal details and attaches up to
 * five documents: a photo, an identity proof, a resident certificate, a bank proof and a
 * signature. Each document is either a cropped image or a pdf/doc file. Tapping a slot records the
 * target slot in IMAGE_FOR and checks storage permission. It then opens the cropper or the file
 * picker, and the result returns through onActivityResult. There, ImageLoaderAsyncTask saves,
 * previews and uploads an image, while a document is read and uploaded directly. Upload results
 * arrive in setOnFileUploadResponse, which stores each slot's returned server path in Pref. Submit
 * validates the fields and sends a JSON request built from the text and three of those stored
 * paths. setOnLiveAccountResponse then either shows the success sheet or clears the proof slots.
 */
package com.brilaria.traderclient;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.LanguageSetting.LanguageSetting;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.crop.CropImage;
import com.brilaria.crop.CropImageView;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.FilePath;
import com.brilaria.utils.ImageSaver;
import com.brilaria.utils.Pref;
import com.brilaria.utils.ServerCommunication;
import com.brilaria.utils.UtilityClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the form views and as the OnFileUploadListener that receives
 * file-upload and registration results. Much of its behaviour depends on fields that outlive one
 * tap, chiefly IMAGE_FOR, WIDTH, HEIGHT, CHOSEN_DOCUMENT_TYPE and the per-slot paths. A pick
 * started in onClick is finished in a later callback that reads those fields back.
 */
public class LiveAccountActivity extends AppBaseActivity implements View.OnClickListener, ServerCommunication.OnFileUploadListener {
    private static final String TAG = LiveAccountActivity.class.getSimpleName();

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;
    @BindView(R.id.imgIdentityProof)
    ImageView imgIdentityProof;
    @BindView(R.id.imgResidentCertificate)
    ImageView imgResidentCertificate;
    @BindView(R.id.imgBankProof)
    ImageView imgBankProof;
    @BindView(R.id.progressSignature)
    ProgressBar progressSignature;
    @BindView(R.id.progressPhoto)
    ProgressBar progressPhoto;
    @BindView(R.id.progressIdentityProof)
    ProgressBar progressIdentityProof;
    @BindView(R.id.progressResidentCertificate)
    ProgressBar progressResidentCertificate;
    @BindView(R.id.progressBankProof)
    ProgressBar progressBankProof;
    @BindView(R.id.imgSignature)
    ImageView imgSignature;
    /**
     * Local path of the bank proof file. It is handled exactly like photoPath and the other paths
     * declared further down: set on a pick, saved in onSaveInstanceState and cleared to an empty
     * string on a failed upload.
     */
    private String bankProofPath;
    @BindView(R.id.linearContent)
    LinearLayout linearContent;
    @BindView(R.id.edChooseBroker)
    EditText edChooseBroker;
    @BindView(R.id.chBIagree)
    CheckBox chBIagree;
    @BindView(R.id.btn_title_left)
    Button cancelLabel;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edEmail)
    EditText edEmail;
    @BindView(R.id.edPhoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.edAddress)
    EditText edAddress;
    @BindView(R.id.edDob)
    EditText edDob;
    @BindView(R.id.edIdentity)
    EditText edIdentity;
    @BindView(R.id.txtIagree)
    TextView txtIagree;
    @BindView(R.id.txtTerms)
    TextView txtTerms;
    @BindView(R.id.edPhoto)
    EditText edPhoto;
    @BindView(R.id.imgDatePicker)
    ImageView imgDatePicker;
    @BindView(R.id.imgPhotoPicker)
    ImageView imgPhotoPicker;
    @BindView(R.id.imgIdentityPicker)
    ImageView imgIdentityPicker;
    @BindView(R.id.edCertificate)
    EditText edCertificate;
    @BindView(R.id.imgCertificatePicker)
    ImageView imgCertificatePicker;
    @BindView(R.id.edBankProof)
    EditText edBankProof;
    @BindView(R.id.imgBankProofPicker)
    ImageView imgBankProofPicker;
    @BindView(R.id.edSignature)
    EditText edSignature;
    @BindView(R.id.imgSignaturePicker)
    ImageView imgSignaturePicker;
    @BindView(R.id.txtFormName)
    TextView txtFormName;
    private int checkedCountryPosition;
    /**
     * Prefix placed before the terms-and-conditions address when txtIagree is tapped; the combined
     * string is parsed as a Uri and opened with ACTION_VIEW.
     */
    String googleDocs = "https://docs.google.com/viewer?embedded=true&url=";
    /**
     * Last Base64 payload encoded for each slot. setOnFileUploadResponse resets a slot's payload
     * to an empty string when its upload fails, and setOnLiveAccountResponse resets the three
     * proof payloads when registration fails.
     */
    private String imagePhotoBase64 = "";
    private String imageIdentityBase64 = "";
    private String residentCertificateBase64 = "";
    private String bankProofBase64 = "";
    private String signatureBase64 = "";
    /**
     * Minimum crop size in pixels for the pick in progress. checkPermission stores it here so that
     * the permission and settings callbacks can open the cropper with the same size later. It is
     * also saved and restored across recreation.
     */
    private int WIDTH = 512, HEIGHT = 512;
    ProgressDialog mProgressDialog;

    /**
     * Slot, one of the FOR_ constants, that the current pick targets. It is set in checkPermission
     * and read only later, when the crop result, the picked file or the upload callback arrives.
     * It must therefore still name the right slot when those results come back.
     */
    private int IMAGE_FOR = 1;

    /**
     * Slot numbers. They are sent to ServerCommunication as the upload tag and come back in
     * setOnFileUploadResponse, which matches success cases by the literals 1 to 5 and failure
     * cases by these names.
     */
    private static final int FOR_PHOTO = 1;
    private static final int FOR_IDENTITY_PROOF = 2;
    private static final int FOR_RESIDENT_CERTIFICATE = 3;
    private static final int FOR_BANK_PROOF = 4;
    private static final int FOR_SIGNATURE = 5;

    /**
     * Extension sent with every cropped-image upload, whatever format the encoded bytes use.
     */
    private static final String DEFAULT_FILE_FORMAT = "png";

    /**
     * Base names for saved crops; ImageLoaderAsyncTask appends ".png", so for example user_image
     * is stored as user_image.png in the album directory.
     */
    private static final String PHOTO_USER_IMAGE = "user_image";
    private static final String IDENTITY_PROOF_IMAGE = "identity_image";
    private static final String RESIDENT_CERTIFICATE_IMAGE = "resident_certificate_image";
    private static final String BANK_PROOF_IMAGE = "bank_proof_image";
    private static final String SIGNATURE_IMAGE = "signature_image";

    /**
     * Set to IMAGE_DOC when the gallery option is chosen. callImageAttach starts the cropper only
     * when this equals IMAGE_DOC, and the document option in the picker sheet leaves it unchanged.
     */
    private int IMAGE_PICKER_TYPE = 1;
    private static final int IMAGE_DOC = 1;
    private static final int PDF_DOC = 2;
    /**
     * Static, so one value is shared by every instance of this activity. It decides between the
     * cropper and the file picker, whether thumbnails are restored and whether tapping a preview
     * opens it. onResume sets it back to IMAGE_DOC.
     */
    private static int CHOSEN_DOCUMENT_TYPE = 1;

    /**
     * Request codes that route results: 100 for the runtime permission request, 101 for the return
     * from the app settings screen and 102 for the document picker. Crop results use CropImage's
     * own request code instead.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    private static final int PICKFILE_REQUEST_CODE = 102;
    /**
     * Preferences file named by pref_file_upload_name. It holds the server path returned for each
     * uploaded slot, and a boolean under the storage permission name recording that the permission
     * was already requested once.
     */
    Pref mPref;

    /**
     * elapsedRealtime, in milliseconds, of the last accepted tap. One value is shared by submit,
     * the date picker, the pickers and three of the previews, so a tap on any of them also blocks
     * the others for UtilityClass.CLICK_INTERVAL.
     */
    private long mLastClickTime = 0;

    /**
     * Keys used by onSaveInstanceState to write state and by onCreate to read it back.
     */
    private static final String SIS_DOCUMENT_TYPE = "document_type";
    private static final String SIS_PHOTO_PATH = "photoPath";
    private static final String SIS_IDENTITY_PROOF_PATH = "identityProofPath";
    private static final String SIS_RESIDENT_CERTIFICATE_PATH = "residentCertificatePath";
    private static final String SIS_BANK_PROOF_PATH = "bankProofPath";
    private static final String SIS_SIGNATURE_PATH = "signaturePath";
    private static final String SIS_TYPE = "type";
    private static final String SIS_WIDTH = "width";
    private static final String SIS_HEIGHT = "height";
    /**
     * Local file path per slot. Each is null before any pick, holds a saved crop or picked file
     * path afterwards, and becomes an empty string after a failed upload.
     */
    private String photoPath, identityProofPath, residentCertificatePath, signaturePath;
    /**
     * Becomes true once a field holds valid input, a date is picked or an upload succeeds, and
     * onBackPressed then asks before leaving. No code in this class sets it back to false.
     */
    private boolean KEEP_EDITING = false;
    BottomSheetDialog mLiveAccgountSuccessDialog;
    BottomSheetDialog mDocumentPicker;

    @BindView(R.id.txtDobError)
    TextView txtDobError;

    /**
     * Date last chosen in datePicker. Age checks are computed from this value, not from the text
     * in edDob, so before any pick they use the moment the activity was created.
     */
    Calendar newDate = Calendar.getInstance();
    /**
     * Start date shown by the picker. After a pick it refers to the same Calendar object as
     * newDate, so the dialog reopens at the last chosen date.
     */
    Calendar newCalendar = Calendar.getInstance();

    private String messageForAge = "Age should be 18-100.";
    private static int maxAge = 100, minAge = 18;

    /**
     * Behavior of the most recently shown bottom sheet's container; selectDocumentType and
     * setOnLiveAccountResponse each overwrite it.
     */
    CoordinatorLayout.Behavior behavior;


    /**
     * Builds the form, restores slot state after recreation, sizes the layout and wires listeners.
     * The order matters: views are bound before the restore block writes to them, and mPref exists
     * before any listener that reads it is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, or the framework throws; that
        // is why this comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_account);

        // Replaces the main thread's StrictMode policy with one that permits everything, so disk
        // or network work done on this thread is not flagged. ThreadPolicy exists from API 9, the
        // first level the check admits.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Binds the @BindView fields and the @OnClick handler. The restore code just below writes
        // to those views, so binding has to happen first.
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // A single saved document type governs thumbnail restoring for all five slots.
            // Whatever type was chosen last decides whether every restored slot shows a thumbnail
            // or hides its preview.
            CHOSEN_DOCUMENT_TYPE = savedInstanceState.getInt(SIS_DOCUMENT_TYPE);
            photoPath = savedInstanceState.getString(SIS_PHOTO_PATH);
            identityProofPath = savedInstanceState.getString(SIS_IDENTITY_PROOF_PATH);
            residentCertificatePath = savedInstanceState.getString(SIS_RESIDENT_CERTIFICATE_PATH);
            bankProofPath = savedInstanceState.getString(SIS_BANK_PROOF_PATH);
            signaturePath = savedInstanceState.getString(SIS_SIGNATURE_PATH);
            IMAGE_FOR = savedInstanceState.getInt(SIS_TYPE);
            WIDTH = savedInstanceState.getInt(SIS_WIDTH);
            HEIGHT = savedInstanceState.getInt(SIS_HEIGHT);

            Log.d(TAG, "onCreate: photoPath : " + photoPath);
            Log.d(TAG, "onCreate: identityProofPath : " + identityProofPath);
            Log.d(TAG, "onCreate: residentCertificatePath : " + residentCertificatePath);
            Log.d(TAG, "onCreate: bankProofPath : " + bankProofPath);
            Log.d(TAG, "onCreate: signaturePath : " + signaturePath);
            Log.d(TAG, "onCreate: type : " + IMAGE_FOR);
            Log.d(TAG, "onCreate: width : " + WIDTH);
            Log.d(TAG, "onCreate: height : " + HEIGHT);

            // For each restored slot the file name goes into its text field. For image documents a
            // thumbnail is decoded; an OutOfMemoryError there is logged and the view is still
            // shown, without a new bitmap. For documents the preview view is hidden.
            if (photoPath != null) {

                String fileName = photoPath;
                File file = new File(fileName);
                String name = file.getName();
                edPhoto.setText(name);
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    try {
                        Bitmap bitmap = ImageSaver.getThumbNail(new File(photoPath).getPath());
                        imgPhoto.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "onCreate: out of memory ", e);
                    }
                    imgPhoto.setVisibility(View.VISIBLE);
                } else {
                    imgPhoto.setVisibility(View.GONE);
                }
            }
            if (identityProofPath != null) {
                String fileName = identityProofPath;
                File file = new File(fileName);
                String name = file.getName();
                edIdentity.setText(name);
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    try {
                        Bitmap bitmap = ImageSaver.getThumbNail(new File(identityProofPath).getPath());
                        imgIdentityProof.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "onCreate: out of memory ", e);
                    }
                    imgIdentityProof.setVisibility(View.VISIBLE);
                } else {
                    imgIdentityProof.setVisibility(View.GONE);
                }
            }
            if (bankProofPath != null) {
                String fileName = bankProofPath;
                File file = new File(fileName);
                String name = file.getName();
                edBankProof.setText(name);
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    try {
                        Bitmap bitmap = ImageSaver.getThumbNail(new File(bankProofPath).getPath());
                        imgBankProof.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "onCreate: out of memory ", e);
                    }
                    imgBankProof.setVisibility(View.VISIBLE);
                } else {
                    imgBankProof.setVisibility(View.GONE);
                }
            }
            // Unlike the other slots, the certificate's file name is written back into
            // edCertificate only inside the image branch; for documents, only the preview is
            // hidden.
            if (residentCertificatePath != null) {
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    String fileName = residentCertificatePath;
                    File file = new File(fileName);
                    String name = file.getName();
                    edCertificate.setText(name);
                    try {
                        Bitmap bitmap = ImageSaver.getThumbNail(new File(residentCertificatePath).getPath());
                        imgResidentCertificate.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "onCreate: out of memory ", e);
                    }
                    imgResidentCertificate.setVisibility(View.VISIBLE);
                } else {
                    imgResidentCertificate.setVisibility(View.GONE);
                }
            }
            if (signaturePath != null) {
                String fileName = signaturePath;
                File file = new File(fileName);
                String name = file.getName();
                edSignature.setText(name);
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    try {
                        Bitmap bitmap = ImageSaver.getThumbNail(new File(signaturePath).getPath());
                        imgSignature.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "onCreate: out of memory ", e);
                    }
                    imgSignature.setVisibility(View.VISIBLE);
                } else {
                    imgSignature.setVisibility(View.GONE);
                }
            }
        }

        // Runs on every creation, including after rotation, because layout margins depend on the
        // current display size.
        screenArrangement();
        mPref = new Pref(this, getString(R.string.pref_file_upload_name));

        txtTitleContent.setText(getResources().getString(R.string.R10988));

        cancelLabel.setVisibility(View.VISIBLE);
        cancelLabel.setText(getResources().getString(R.string.R10857));
        cancelLabel.setTextColor(getResources().getColor(R.color.blue_200));

        // Only the name and email fields get the shared input filter; the other fields accept any
        // text.
        InputFilter inputFilter = UtilityClass.getInputFilter(this);
        edName.setFilters(new InputFilter[]{inputFilter});
        edEmail.setFilters(new InputFilter[]{inputFilter});

        txtDobError.setVisibility(View.GONE);

        // Eight fields get live validation. edPhoto and edSignature are not watched, and
        // validateField does not check them either.
        edName.addTextChangedListener(new GenericTextWatcher(edName));
        edEmail.addTextChangedListener(new GenericTextWatcher(edEmail));
        edAddress.addTextChangedListener(new GenericTextWatcher(edAddress));
        edPhoneNumber.addTextChangedListener(new GenericTextWatcher(edPhoneNumber));
        edDob.addTextChangedListener(new GenericTextWatcher(edDob));
        edIdentity.addTextChangedListener(new GenericTextWatcher(edIdentity));
        edCertificate.addTextChangedListener(new GenericTextWatcher(edCertificate));
        edBankProof.addTextChangedListener(new GenericTextWatcher(edBankProof));

        // The slot text fields double as buttons, so tapping edPhoto behaves the same as tapping
        // imgPhotoPicker. Every view routes to onClick below.
        imgDatePicker.setOnClickListener(this);
        edPhoto.setOnClickListener(this);
        imgPhotoPicker.setOnClickListener(this);
        edIdentity.setOnClickListener(this);
        imgIdentityPicker.setOnClickListener(this);
        edCertificate.setOnClickListener(this);
        imgCertificatePicker.setOnClickListener(this);
        edBankProof.setOnClickListener(this);
        imgBankProofPicker.setOnClickListener(this);
        edSignature.setOnClickListener(this);
        imgSignaturePicker.setOnClickListener(this);
        edChooseBroker.setOnClickListener(this);
        chBIagree.setOnClickListener(this);
        txtIagree.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        imgIdentityProof.setOnClickListener(this);
        imgResidentCertificate.setOnClickListener(this);
        imgBankProof.setOnClickListener(this);
        imgSignature.setOnClickListener(this);

    }


    /**
     * Runs only when the activity handles the configuration change itself instead of being
     * recreated; the margins are then recomputed for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenArrangement();
    }

    /**
     * Sets margins on linearContent from the display size and publishes that size in
     * UtilityClass.width and height for other code. Every width branch computes the same values,
     * so only orientation changes the result. In landscape the side margins are 20% of the width;
     * in portrait they are 8%. In both, the top margin is 2% of the height.
     */
    private void screenArrangement() {
        FrameLayout.LayoutParams params;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        UtilityClass.width = width;
        UtilityClass.height = height;

        // Worked with integer division: in landscape at 1920x1080 the side margin is 1920*20/100 =
        // 384 and the top margin is 1080*2/100 = 21. In portrait at 1080x1920 they are 86 and 38.
        if (width > height) {
            if (width < 480) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                int margin = (width * 20) / 100;
                int margin1 = (height * 2) / 100;
                params.setMargins(margin, margin1, margin, 0);
                linearContent.setLayoutParams(params);
            } else if (width >= 480 && width < 800) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                int margin = (width * 20) / 100;
                int margin1 = (height * 2) / 100;
                params.setMargins(margin, margin1, margin, 0);
                linearContent.setLayoutParams(params);
            } else if (width >= 800) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                int margin = (width * 20) / 100;
                int margin1 = (height * 2) / 100;
                params.setMargins(margin, margin1, margin, 0);
                linearContent.setLayoutParams(params);
            }
        } else {
            if (width < 480) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                int margin = (width * 8) / 100;
                int margin1 = (height * 2) / 100;
                params.setMargins(margin, margin1, margin, 0);
                linearContent.setLayoutParams(params);
            } else if (width >= 480 && width < 800) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                int margin = (width * 8) / 100;
                int margin1 = (height * 2) / 100;
                params.setMargins(margin, margin1, margin, 0);
                linearContent.setLayoutParams(params);
            } else if (width >= 800) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                int margin = (width * 8) / 100;
                int margin1 = (height * 2) / 100;
                params.setMargins(margin, margin1, margin, 0);
                linearContent.setLayoutParams(params);
            }
        }
    }

    /**
     * Checks the eight required fields without stopping at the first failure, so every invalid
     * field shows its error at once. Returns false if any check failed.
     */
    private boolean validateField() {
        boolean value = true;
        if (UtilityClass.GetEditTextValue(edName).length() <= 0) {
            edName.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            edName.setError(null);
        }

        if (UtilityClass.GetEditTextValue(edDob).length() <= 0) {
            edDob.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            // Any non-empty date marks the form as edited, even when the resulting age is rejected
            // just below.
            KEEP_EDITING = true;
            if (newDate != null) {
                // An age is accepted from 18 up to 99 inclusive. With an age of 18 the errors
                // clear; at 100 or 17 the field error and txtDobError both show messageForAge.
                int age = UtilityClass.getAge(newDate.getTime());

                if (age >= 18 && age < 100) {
                    edDob.setError(null);
                    txtDobError.setVisibility(View.GONE);
                } else {
                    edDob.setError(messageForAge);
                    txtDobError.setText(messageForAge);
                    txtDobError.setVisibility(View.VISIBLE);
                    value = false;
                }
            }
        }

        if (UtilityClass.GetEditTextValue(edEmail).length() <= 0) {
            edEmail.setError(getResources().getString(R.string.R1047));
            value = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(UtilityClass.GetEditTextValue(edEmail)).matches()) {
            edEmail.setError(getResources().getString(R.string.R1047));
            value = false;
        } else {
            edEmail.setError(null);
        }

        if (UtilityClass.GetEditTextValue(edPhoneNumber).length() <= 0) {
            edPhoneNumber.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            edPhoneNumber.setError(null);
        }

        if (UtilityClass.GetEditTextValue(edAddress).length() <= 0) {
            edAddress.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            edAddress.setError(null);
        }

        if (UtilityClass.GetEditTextValue(edIdentity).length() <= 0) {
            edIdentity.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            edIdentity.setError(null);
        }

        if (UtilityClass.GetEditTextValue(edCertificate).length() <= 0) {
            edCertificate.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            edCertificate.setError(null);
        }

        if (UtilityClass.GetEditTextValue(edBankProof).length() <= 0) {
            edBankProof.setError(getResources().getString(R.string.R1046));
            value = false;
        } else {
            edBankProof.setError(null);
        }

        return value;
    }

    /**
     * Bound by ButterKnife to the title bar's left button, which onCreate relabels and recolours;
     * it follows the same path as the system back key.
     */
    @OnClick(R.id.btn_title_left)
    public void OnTitleBack(View view) {
        onBackPressed();
    }

    /**
     * Leaves at once, with a slide animation, when nothing has been edited. Otherwise it asks for
     * confirmation through alertDialogDiscard.
     */
    @Override
    public void onBackPressed() {
        if (!KEEP_EDITING) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            alertDialogDiscard("Are you sure want to discard the changes ?");
        }
    }

    /**
     * Dispatches all taps on the form. Most actions first check that UtilityClass.CLICK_INTERVAL
     * has passed since mLastClickTime, so a double tap does not open two pickers or send two
     * requests.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The broker field is registered as a listener but has no action.
            case R.id.edChooseBroker:
                break;
            // The terms hint under the checkbox shows only while the box is unchecked.
            case R.id.chBIagree:
                if (chBIagree.isChecked()) {
                    txtTerms.setVisibility(View.GONE);
                } else {
                    txtTerms.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txtIagree:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleDocs + getString(R.string.client_reg_terms_and_conditions_url)));
                startActivity(browserIntent);
                break;
            case R.id.btnSubmit:
                // Debounce: with taps at 5,000 ms and 5,400 ms, the second is dropped whenever
                // CLICK_INTERVAL exceeds 400. A dropped tap does not update mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Registration runs only when connected, the fields validate and the terms box is
                // ticked. Each of these gates gives its own feedback.
                if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this)) {
                    if (validateField()) {
                        if (chBIagree.isChecked()) {
                            LiveAccountPojo liveAccountPojo = new LiveAccountPojo();

                            liveAccountPojo.setName(edName.getText().toString());
                            liveAccountPojo.setDob(edDob.getText().toString());
                            liveAccountPojo.setEmail(edEmail.getText().toString());
                            // The phone prefix is always sent empty.
                            liveAccountPojo.setCountryCode("");
                            liveAccountPojo.setPhone(edPhoneNumber.getText().toString());
                            liveAccountPojo.setAddress(edAddress.getText().toString());
                            // The three proofs are sent as the server paths that
                            // setOnFileUploadResponse stored in Pref after their uploads
                            // succeeded. The photo and signature paths are stored there too but
                            // are not part of this request.
                            liveAccountPojo.setPrimaryProof(mPref.getString(getString(R.string.sh_proof_of_identity_path)));
                            liveAccountPojo.setResidentProof(mPref.getString(getString(R.string.sh_resident_certificate_path)));
                            liveAccountPojo.setBankingProof(mPref.getString(getString(R.string.sh_bank_proof_path)));

                            JSONObject jsonObject = liveAccountDataString(liveAccountPojo);
                            String liveAccountData = jsonObject.toString();
                            Log.d(TAG, "onClick: live data " + liveAccountData);
                            if (liveAccountData != null)
                                createLiveAccount(liveAccountData);
                            else
                                Toast.makeText(LiveAccountActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        } else {
                            // Validation passed but the terms box is unticked, so nothing is sent.
                            alertDialog("Please Select the terms and conditions");
                        }
                    }
                } else {
                    UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1074), getResources().getString(R.string.R167), getResources().getString(R.string.R11035), getResources().getString(R.string.network_check_login));
                }

                break;
            case R.id.imgDatePicker:
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                datePicker();
                break;
            // Previews open only for image documents. For a pdf or doc the stored path points to a
            // file that the image preview cannot show.
            case R.id.imgPhoto:
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    openImagePreviewDialog(photoPath);
                }
                break;
            case R.id.imgIdentityProof:
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    openImagePreviewDialog(identityProofPath);
                }
                break;
            case R.id.imgResidentCertificate:
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    openImagePreviewDialog(residentCertificatePath);
                }
                break;
            // The bank proof and signature previews open without the click-interval check used by
            // the other three.
            case R.id.imgBankProof:
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    openImagePreviewDialog(bankProofPath);
                }
                break;
            case R.id.imgSignature:
                if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
                    openImagePreviewDialog(signaturePath);
                }
                break;
            // Each slot passes its own minimum crop size in pixels: 105x139 for the photo, 550x500
            // for the identity, certificate and bank proofs, and 245x100 for the signature. The
            // sizes reach the cropper through checkPermission and callImageAttach.
            case R.id.imgPhotoPicker:
            case R.id.edPhoto:
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                selectDocumentType(FOR_PHOTO, 105, 139);
                break;
            case R.id.imgIdentityPicker:
            case R.id.edIdentity:
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                selectDocumentType(FOR_IDENTITY_PROOF, 550, 500);
                break;
            case R.id.imgCertificatePicker:
            case R.id.edCertificate:
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                selectDocumentType(FOR_RESIDENT_CERTIFICATE, 550, 500);
                break;
            case R.id.imgBankProofPicker:
            case R.id.edBankProof:
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                selectDocumentType(FOR_BANK_PROOF, 550, 500);
                break;
            case R.id.imgSignaturePicker:
            case R.id.edSignature:
                if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                selectDocumentType(FOR_SIGNATURE, 245, 100);
                break;
        }
    }


    /**
     * Shows a message with a single OK button that only dismisses the dialog.
     */
    private void alertDialog(String message) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Confirms leaving with unsaved input. The positive button is labelled "NO" and only
     * dismisses. The negative button, labelled "YES", finishes the activity, without the slide
     * animation used in onBackPressed.
     */
    private void alertDialogDiscard(String message) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setPositiveButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });

        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a single-choice list. Picking an item closes the dialog, records its index in
     * checkedCountryPosition and writes the item's text into edName.
     */
    private void showAlertDialog(final String[] items, boolean ISDOCTOR_SELECT, int checkedItem) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                checkedCountryPosition = i;
                edName.setText(items[i]);
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Wraps the form values as {"post_action":"create_live_account","data":{name, dob, email,
     * phone, phone_prefix, address, primary_proof, resident_proof, banking_proof}}, with
     * post_action repeated inside data. Returns null if any put throws JSONException.
     */
    private JSONObject liveAccountDataString(LiveAccountPojo liveAccountPojo) {
        JSONObject jsonObject = null;
        JSONObject jsonObjectMain = new JSONObject();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("post_action", "create_live_account");
            jsonObject.put("name", liveAccountPojo.getName());
            jsonObject.put("dob", liveAccountPojo.getDob());
            jsonObject.put("email", liveAccountPojo.getEmail());
            jsonObject.put("phone", liveAccountPojo.getPhone());
            jsonObject.put("phone_prefix", liveAccountPojo.getCountryCode());
            jsonObject.put("address", liveAccountPojo.getAddress());

            jsonObject.put("primary_proof", liveAccountPojo.getPrimaryProof());
            jsonObject.put("resident_proof", liveAccountPojo.getResidentProof());
            jsonObject.put("banking_proof", liveAccountPojo.getBankingProof());

            jsonObjectMain.put("post_action", "create_live_account");
            jsonObjectMain.put("data", jsonObject);


        } catch (JSONException e) {
            Log.e(TAG, "liveAccountDataString: ", e);
            return null;
        }

        return jsonObjectMain;
    }

    /**
     * Builds {"post_action":"file_upload","data":{"file_data":<Base64
     * text>,"file_ext":<extension>}} for one file, or returns null on JSONException.
     */
    private JSONObject fileUploadDataString(String fileData, String type) {
        JSONObject jsonObject = null;
        JSONObject jsonObjectMain = new JSONObject();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("file_data", fileData);
            jsonObject.put("file_ext", type);

            jsonObjectMain.put("post_action", "file_upload");
            jsonObjectMain.put("data", jsonObject);

        } catch (JSONException e) {
            Log.e(TAG, "fileUploadDataString: ", e);
            return null;
        }

        return jsonObjectMain;
    }

    /**
     * Sends the registration on a new ServerCommunication task tagged "RegisterLiveAccount". The
     * outcome comes back through setOnLiveAccountResponse.
     */
    private void createLiveAccount(String liveAccountData) {
        new ServerCommunication(this).execute("RegisterLiveAccount", liveAccountData);
    }

    /**
     * Opens a date dialog starting at newCalendar and capped at today. A chosen date is stored in
     * newDate and written to edDob, which triggers the edDob watcher and its age check.
     */
    private void datePicker() {

        // The formatter is created with the app locale before the process-wide default locale is
        // switched to English on the next line. The formatter therefore keeps the app locale, and
        // the change of default affects everything created afterwards in the process.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", LanguageSetting.getAppLocale());
        Locale.setDefault(new Locale("en"));

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar expects, so choosing 5 March 1990 arrives
                // as (1990, 2, 5) and is shown as "03/05/1990".
                newDate.set(year, monthOfYear, dayOfMonth);
                newCalendar = newDate;
                edDob.setText(dateFormatter.format(newDate.getTime()));
                KEEP_EDITING = true;
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(getResources().getString(R.string.R444));
        // Both buttons use the dialog itself as their listener, so the positive button still
        // delivers the date to onDateSet, while only the labels come from resources.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.R167), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.R60), datePickerDialog);
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Registered on each bottom sheet this class shows; both methods are empty, so no state change
     * or slide has any effect.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Offers the gallery or the document picker for one slot, after a network check, since either
     * choice ends in an upload. The slot and its minimum crop size are captured here and handed to
     * checkPermission by whichever option is tapped.
     */
    private void selectDocumentType(final int proof, final int width, final int height) {
        if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this)) {
            mDocumentPicker = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_document_picker, null);
            mDocumentPicker.setContentView(view);
            // The inflated view's parent is the sheet container inside the dialog's
            // CoordinatorLayout. Its layout params carry the BottomSheetBehavior used to register
            // the callback and to expand the sheet.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
            behavior = layoutParams.getBehavior();

            if (behavior != null && behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            }
            // The sheet is shown first and then forced into the expanded state, so it opens at
            // full height.
            mDocumentPicker.show();

            if (behavior != null && behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            LinearLayout galleryLayout = (LinearLayout) view.findViewById(R.id.galleryPicker);
            LinearLayout documentLayout = (LinearLayout) view.findViewById(R.id.documentPicker);

            galleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery option sets both the document type and the picker type to
                    // IMAGE_DOC; both are needed for openChosenPicker to reach the cropper.
                    CHOSEN_DOCUMENT_TYPE = IMAGE_DOC;
                    IMAGE_PICKER_TYPE = IMAGE_DOC;
                    checkPermission(proof, width, height);
                    mDocumentPicker.dismiss();
                }
            });
            documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The document option changes only CHOSEN_DOCUMENT_TYPE, which is enough for
                    // openChosenPicker to start filePicker.
                    CHOSEN_DOCUMENT_TYPE = PDF_DOC;
                    checkPermission(proof, width, height);
                    mDocumentPicker.dismiss();
                }
            });

        } else {
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1074), getResources().getString(R.string.R167), getResources().getString(R.string.R11035), getResources().getString(R.string.network_check_login));
        }


    }

    /**
     * Sends one file as a "file_upload" task. The slot number goes as a string, for example "3"
     * for the resident certificate, and the result comes back in setOnFileUploadResponse with that
     * slot.
     */
    private void uploadFile(String extension, int imageFor, String data) {
        JSONObject jsonObject = fileUploadDataString(data, extension);
        String fileUploadData = jsonObject.toString();
        if (fileUploadData != null) {
            new ServerCommunication(this).execute("file_upload", "" + imageFor, fileUploadData);
        } else {
            UtilityClass.showBottomToastMessage(this, "Something went wrong");
        }
    }


    // Reads the whole file and returns its content Base64-encoded
    public String getBytes(String path) throws IOException {
        File file = new File(path);
        InputStream is = new FileInputStream(file);
        try {
            // The buffer is the whole file length cast to int and is filled by a single read.
            // Callers check the file size against 2 MB first.
            byte[] bytes = new byte[(int) file.length()];
            is.read(bytes);
            // NO_WRAP keeps the Base64 output on one line, so it can be placed as a single JSON
            // string.
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } finally {
            is.close();
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 70 and returns the bytes as one-line Base64. This
     * is the payload for every cropped-image upload.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);

        return imgString;
    }

    // Returns the file extension from the file name
    private String getFileExtension(File file) {
        String name = file.getName();
        try {
            // Takes the text after the last dot, so "report.pdf" gives "pdf" and "a.tar.gz" gives
            // "gz". A name without a dot gives lastIndexOf -1, and -1 + 1 = 0, so the whole name
            // comes back, for example "README".
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns one crop result into a saved file, a thumbnail and an upload. The source bitmap is
     * decoded before execution, written to external album storage in the background, then reloaded
     * and encoded on the UI thread. Temporary files are removed at the end.
     */
    class ImageLoaderAsyncTask extends AsyncTask<Void, Void, Void> {
        Uri resultUri;
        String fileName;
        TextView textView;
        ImageView imageView;
        ProgressBar progressBar;
        Bitmap bitmap;

        /**
         * image_for is the base file name for the saved copy, for example bank_proof_image. The
         * views belong to the slot that onActivityResult chose.
         */
        public ImageLoaderAsyncTask(Uri resultUri, String image_for, TextView textView, ImageView imageView, ProgressBar progressBar) {
            this.resultUri = resultUri;
            this.fileName = image_for;
            this.textView = textView;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The saved file name and the path built in onPostExecute both use this suffixed name.
            fileName = fileName + ".png";
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                progressBar.setVisibility(View.VISIBLE);
                mProgressDialog = UtilityClass.showProgressDialog(LiveAccountActivity.this, getResources().getString(R.string.R474));
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    try {
                        mProgressDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new ImageSaver(LiveAccountActivity.this).
                    setFileName(fileName).
                    setExternal(true).
                    save(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                Log.d("ClientReg", "onPostExecute: first bitmap recycled");
            }
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // This local bitmap shadows the field, so after recycling, the thumbnail and the
            // upload use the freshly loaded copy from storage rather than the original decode.
            Bitmap bitmap = new ImageSaver(LiveAccountActivity.this).
                    setFileName(fileName).
                    setExternal(true).
                    load();
            if (bitmap != null) {
                if (ImageSaver.isExternalStorageReadable()) {
                    try {
                        imageView.setImageBitmap(ImageSaver.getThumbNail(bitmap));
                    } catch (OutOfMemoryError e) {
                        Log.e(TAG, "image async task: post load ", e);
                    }
                }
                String path = null;
                try {
                    // The local path is rebuilt from ImageSaver's album directory plus the name,
                    // for example <album dir>/identity_image.png. If this throws, the slot's text
                    // is cleared and path stays null.
                    path = ImageSaver.getAlbumStorageDir(ImageSaver.directoryName).getAbsolutePath() + "/" + fileName;
                    File file = new File(path);
                    // Get length of file in bytes
                    long fileSizeInBytes = file.length();
                    // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                    double fileSizeInKB = fileSizeInBytes / 1024.0;
                    // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                    double fileSizeInMB = fileSizeInBytes / (1024.0 * 1024.0);
                    Log.d(TAG, "onPostExecute: ");
                    Log.d(TAG, "IMAGE File size in bytes:- " + fileSizeInBytes);
                    Log.d(TAG, "IMAGE File size in KB:- " + fileSizeInKB);
                    Log.d(TAG, "IMAGE File size in MB:- " + fileSizeInMB);

                    String name = fileName;
                    textView.setText(name);
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                    textView.setText("");
                }
                // The target slot is read from the activity's IMAGE_FOR when the task finishes,
                // not taken from the constructor. The path, the Base64 payload and the upload tag
                // all follow that value.
                switch (IMAGE_FOR) {
                    case FOR_PHOTO:
                        photoPath = path;
                        imagePhotoBase64 = getEncoded64ImageStringFromBitmap(bitmap);
                        uploadFile(DEFAULT_FILE_FORMAT, FOR_PHOTO, imagePhotoBase64);
                        break;
                    case FOR_IDENTITY_PROOF:
                        identityProofPath = path;
                        imageIdentityBase64 = getEncoded64ImageStringFromBitmap(bitmap);
                        uploadFile(DEFAULT_FILE_FORMAT, FOR_IDENTITY_PROOF, imageIdentityBase64);
                        break;
                    case FOR_RESIDENT_CERTIFICATE:
                        residentCertificatePath = path;
                        residentCertificateBase64 = getEncoded64ImageStringFromBitmap(bitmap);
                        uploadFile(DEFAULT_FILE_FORMAT, FOR_RESIDENT_CERTIFICATE, residentCertificateBase64);
                        break;
                    case FOR_BANK_PROOF:
                        bankProofPath = path;
                        bankProofBase64 = getEncoded64ImageStringFromBitmap(bitmap);
                        uploadFile(DEFAULT_FILE_FORMAT, FOR_BANK_PROOF, bankProofBase64);
                        break;
                    case FOR_SIGNATURE:
                        signaturePath = path;
                        signatureBase64 = getEncoded64ImageStringFromBitmap(bitmap);
                        uploadFile(DEFAULT_FILE_FORMAT, FOR_SIGNATURE, signatureBase64);
                        break;
                }
                // Deletes the cropper's output file once the copy is saved; a failure here is only
                // logged.
                try {
                    File file = new File(resultUri.getPath());
                    if (file.exists()) {
                        if (file.delete()) {
                            Log.d(TAG, "file Deleted :" + resultUri.getPath());
                        } else {
                            Log.d(TAG, "file not Deleted :" + resultUri.getPath());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: catch file delete error : ", e);
                }

                // Also removes temp.png from the app cache if present; a failure is only logged.
                try {
                    File imageFile = new File(getCacheDir().toString(), "temp.png");
                    if (imageFile.exists()) {
                        if (imageFile.delete()) {
                            Log.d(TAG, "file internal catch Deleted :" + imageFile.getAbsolutePath());
                        } else {
                            Log.d(TAG, "file internal not Deleted :");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: internal catch image error :", e);
                }

            }
            // Closes the progress dialog in every outcome, including when the saved copy could not
            // be reloaded.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d(TAG, "onActivityResult: image uri : " + resultUri);
                if (resultUri != null) {
                    // Pairs each slot with its file name, text field, preview and progress bar.
                    // For example FOR_BANK_PROOF saves as bank_proof_image.png and fills
                    // edBankProof and imgBankProof.
                    switch (IMAGE_FOR) {
                        case FOR_PHOTO:
                            new ImageLoaderAsyncTask(resultUri, PHOTO_USER_IMAGE, edPhoto, imgPhoto, progressPhoto).execute();
                            break;
                        case FOR_IDENTITY_PROOF:
                            new ImageLoaderAsyncTask(resultUri, IDENTITY_PROOF_IMAGE, edIdentity, imgIdentityProof, progressIdentityProof).execute();
                            break;
                        case FOR_RESIDENT_CERTIFICATE:
                            new ImageLoaderAsyncTask(resultUri, RESIDENT_CERTIFICATE_IMAGE, edCertificate, imgResidentCertificate, progressResidentCertificate).execute();
                            break;
                        case FOR_BANK_PROOF:
                            new ImageLoaderAsyncTask(resultUri, BANK_PROOF_IMAGE, edBankProof, imgBankProof, progressBankProof).execute();
                            break;
                        case FOR_SIGNATURE:
                            new ImageLoaderAsyncTask(resultUri, SIGNATURE_IMAGE, edSignature, imgSignature, progressSignature).execute();
                            break;
                        default:
                            break;
                    }

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper reported an error, and its message is shown as is.
                Toast.makeText(this, "" + result.getError().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_SETTING) {
            // The framework delivers this result before onResume, so CHOSEN_DOCUMENT_TYPE still
            // holds the choice made in the picker sheet when openChosenPicker reads it here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                Log.d(TAG, "onActivityResult: permission grand from settings");
                // Back from the app settings screen, the cropper or file picker starts only if the
                // permission is now held. Otherwise nothing happens.
                openChosenPicker(WIDTH, HEIGHT);
            }
        } else if (requestCode == PICKFILE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // FilePath resolves the content Uri to a file path. A null or empty result rejects the
            // pick with a toast.
            String selectedFilePath = FilePath.getPath(this, data.getData());
            Log.i(TAG, "Selected File Path:" + selectedFilePath);
            if (selectedFilePath != null && !selectedFilePath.equals("")) {
                String ext = null;
                try {
                    ext = getFileExtension(new File(selectedFilePath));

                } catch (Exception ex) {
                    Log.e(TAG, "onActivityResult: err :", ex);
                }
                long fileSizeInBytes = new File(selectedFilePath).length();
                if (ext != null) {
                    // Only doc, docx and pdf are accepted, compared case-insensitively, so
                    // "Scan.PDF" passes.
                    if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx") || ext.equalsIgnoreCase("pdf")) {

                        // File size must be less than 2MB
                        if (fileSizeInBytes < (2 * 1024 * 1024)) {
                            // The slot's path and name are set before the file is read. If reading
                            // fails, the slot is cleared again and no upload is sent.
                            switch (IMAGE_FOR) {
                                case FOR_PHOTO:
                                    photoPath = selectedFilePath;
                                    String name = new File(selectedFilePath).getName();
                                    edPhoto.setText(name);
                                    imgPhoto.setVisibility(View.GONE);
                                    break;
                                case FOR_IDENTITY_PROOF:
                                    identityProofPath = selectedFilePath;
                                    String name1 = new File(selectedFilePath).getName();
                                    edIdentity.setText(name1);
                                    imgIdentityProof.setVisibility(View.GONE);
                                    break;
                                case FOR_RESIDENT_CERTIFICATE:
                                    residentCertificatePath = selectedFilePath;
                                    String name2 = new File(selectedFilePath).getName();
                                    edCertificate.setText(name2);
                                    imgResidentCertificate.setVisibility(View.GONE);
                                    break;
                                case FOR_BANK_PROOF:
                                    bankProofPath = selectedFilePath;
                                    String name3 = new File(selectedFilePath).getName();
                                    edBankProof.setText(name3);
                                    imgBankProof.setVisibility(View.GONE);
                                    break;
                                case FOR_SIGNATURE:
                                    signaturePath = selectedFilePath;
                                    String name4 = new File(selectedFilePath).getName();
                                    edSignature.setText(name4);
                                    imgSignature.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }

                            Log.d(TAG, "OTHER File size in bytes:- " + fileSizeInBytes);
                            Log.d(TAG, "OTHER File size in KB:- " + fileSizeInBytes / 1024.0);
                            Log.d(TAG, "OTHER File size in MB:- " + (double) fileSizeInBytes / (1024 * 1024));
                            // The extension is taken again from the resolved path and sent with
                            // the file. A read failure goes through setOnFileUploadResponse with a
                            // failure message, which shows it and clears the slot that was just
                            // filled above.
                            try {
                                String base64 = getBytes(selectedFilePath);
                                String extension = getFileExtension(new File(selectedFilePath));
                                uploadFile(extension, IMAGE_FOR, base64);
                            } catch (IOException e) {
                                e.printStackTrace();
                                setOnFileUploadResponse(IMAGE_FOR, "Cannot read the selected file", null);
                            }
                        } else {
                            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes, and the check is
                            // strict: a file of exactly that size is rejected.
                            Toast.makeText(this, "File size not more than 2MB", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(this, "Please select documents. Ex pdf, doc", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please select documents. Ex pdf, doc", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Cannot uploadFile file to server", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        CHOSEN_DOCUMENT_TYPE = IMAGE_DOC;
        Log.d(TAG, "onResume: called");
    }

    /**
     * Records the slot and crop size first, since the permission dialog, settings screen and
     * request callbacks resume the pick later from those fields. Without permission it either
     * shows a rationale, sends the user to app settings if it has asked before, or requests
     * directly. With permission it opens the picker at once.
     */
    private void checkPermission(int type, int width, int height) {
        IMAGE_FOR = type;
        WIDTH = width;
        HEIGHT = height;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(LiveAccountActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                // The Pref flag is set on every path that lacks permission. A later attempt where
                // the system shows no rationale is then taken to mean the permission was denied
                // permanently, and the user is sent to app settings.
                if (mPref.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            sentToSettings = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                }
            }

            mPref.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        } else {
            // With permission already held, this branch opens the cropper or the file picker.
            Log.d(TAG, "checkPermission: permission already grand");
            //You already have the permission, just go ahead.
            openChosenPicker(width, height);
        }
    }

    /**
     * Opens the cropper for an image document or the file picker for a PDF document, as
     * CHOSEN_DOCUMENT_TYPE says.
     */
    private void openChosenPicker(int width, int height) {
        if (CHOSEN_DOCUMENT_TYPE == IMAGE_DOC) {
            callImageAttach(IMAGE_PICKER_TYPE, width, height);
        } else if (CHOSEN_DOCUMENT_TYPE == PDF_DOC) {
            filePicker();
        }
    }

    /**
     * Opens a content picker narrowed to pdf and msword MIME types. The chosen file returns under
     * PICKFILE_REQUEST_CODE, where the extension and size are checked again.
     */
    private void filePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword"});
        startActivityForResult(intent, PICKFILE_REQUEST_CODE);
    }

    /**
     * Starts the cropper with guidelines on and the slot's minimum result size. The result returns
     * under CropImage's request code.
     */
    private void callImageAttach(int type, int width, int height) {
        Log.d(TAG, "callImageAttach: min " + width + "x" + height);
        if (type == IMAGE_DOC)
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMinCropResultSize(width, height)
                    .start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult: permission grand");
                // Starts the cropper, or the file picker for documents, after a grant.
                // callImageAttach does nothing unless IMAGE_PICKER_TYPE is IMAGE_DOC.
                openChosenPicker(WIDTH, HEIGHT);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //need to show rational dialogue
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(LiveAccountActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Validates one field live as the user types, using the same rules as validateField. It marks
     * the form as edited only when the field's content passes.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        public GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edName:
                    if (UtilityClass.GetEditTextValue(edName).length() <= 0) {
                        edName.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        edName.setError(null);
                    }
                    break;
                case R.id.edDob:
                    if (UtilityClass.GetEditTextValue(edDob).length() <= 0) {
                        edDob.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        if (newDate != null) {
                            // The age comes from newDate, the last picked date, so typed text in
                            // edDob is not parsed. It uses the same 18-to-99 range as
                            // validateField.
                            int age = UtilityClass.getAge(newDate.getTime());

                            if (age >= 18 && age < 100) {
                                edDob.setError(null);
                                txtDobError.setVisibility(View.GONE);
                            } else {
                                edDob.setError(messageForAge);
                                txtDobError.setText(messageForAge);
                                txtDobError.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case R.id.edEmail:
                    if (UtilityClass.GetEditTextValue(edEmail).length() <= 0) {
                        edEmail.setError(getResources().getString(R.string.R1047));
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(UtilityClass.GetEditTextValue(edEmail)).matches()) {
                        edEmail.setError(getResources().getString(R.string.R1047));
                    } else {
                        KEEP_EDITING = true;
                        edEmail.setError(null);
                    }
                    break;
                case R.id.edPhoneNumber:
                    if (UtilityClass.GetEditTextValue(edPhoneNumber).length() <= 0) {
                        edPhoneNumber.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        edPhoneNumber.setError(null);
                    }
                    break;
                case R.id.edAddress:
                    if (UtilityClass.GetEditTextValue(edAddress).length() <= 0) {
                        edAddress.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        edAddress.setError(null);
                    }
                    break;
                case R.id.edIdentity:
                    if (UtilityClass.GetEditTextValue(edIdentity).length() <= 0) {
                        edIdentity.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        edIdentity.setError(null);
                    }
                    break;
                case R.id.edCertificate:
                    if (UtilityClass.GetEditTextValue(edCertificate).length() <= 0) {
                        edCertificate.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        edCertificate.setError(null);
                    }
                    break;
                case R.id.edBankProof:
                    if (UtilityClass.GetEditTextValue(edBankProof).length() <= 0) {
                        edBankProof.setError(getResources().getString(R.string.R1046));
                    } else {
                        KEEP_EDITING = true;
                        edBankProof.setError(null);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: called");
        outState.putInt(SIS_DOCUMENT_TYPE, CHOSEN_DOCUMENT_TYPE);
        outState.putString(SIS_PHOTO_PATH, photoPath);
        outState.putString(SIS_IDENTITY_PROOF_PATH, identityProofPath);
        outState.putString(SIS_RESIDENT_CERTIFICATE_PATH, residentCertificatePath);
        outState.putString(SIS_BANK_PROOF_PATH, bankProofPath);
        outState.putString(SIS_SIGNATURE_PATH, signaturePath);
        outState.putInt(SIS_TYPE, IMAGE_FOR);
        outState.putInt(SIS_WIDTH, WIDTH);
        outState.putInt(SIS_HEIGHT, HEIGHT);

        Log.d(TAG, "onSaveInstanceState: CHOSEN_DOCUMENT_TYPE : " + CHOSEN_DOCUMENT_TYPE);
        Log.d(TAG, "onSaveInstanceState: photoPath : " + photoPath);
        Log.d(TAG, "onSaveInstanceState: identityProofPath : " + identityProofPath);
        Log.d(TAG, "onSaveInstanceState: residentCertificatePath : " + residentCertificatePath);
        Log.d(TAG, "onSaveInstanceState: bankProofPath : " + bankProofPath);
        Log.d(TAG, "onSaveInstanceState: signaturePath : " + signaturePath);
        Log.d(TAG, "onSaveInstanceState: type : " + IMAGE_FOR);
        Log.d(TAG, "onSaveInstanceState: width : " + WIDTH);
        Log.d(TAG, "onSaveInstanceState: height : " + HEIGHT);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        Log.d(TAG, "onRestoreInstanceState: called");
    }

    @Override
    public void setOnFileUploadResponse(int fileUploadFor, String message, String filePath) {
        Log.i(TAG, "setOnFileUploadResponse: " + fileUploadFor + " --- " + message + " --- " + filePath);
        // Success is the exact word "Success", compared case-insensitively. The returned server
        // path is kept in Pref under the slot's key, where submit later reads the three proof
        // paths.
        if (message.equalsIgnoreCase("Success")) {
            switch (fileUploadFor) {
                case 1:
                    KEEP_EDITING = true;
                    mPref.putString(getString(R.string.sh_photo_path), filePath);
                    break;
                case 2:
                    KEEP_EDITING = true;
                    mPref.putString(getString(R.string.sh_proof_of_identity_path), filePath);
                    break;
                case 3:
                    KEEP_EDITING = true;
                    mPref.putString(getString(R.string.sh_resident_certificate_path), filePath);
                    break;
                case 4:
                    KEEP_EDITING = true;
                    mPref.putString(getString(R.string.sh_bank_proof_path), filePath);
                    break;
                case 5:
                    KEEP_EDITING = true;
                    mPref.putString(getString(R.string.sh_signature_path), filePath);
                    break;
            }
        } else {
            // Any other message is shown as a toast before the slot is cleared.
            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();

            // A failed upload clears the slot named by fileUploadFor, the slot the upload was sent
            // for. Its path becomes an empty string, not null.
            switch (fileUploadFor) {
                case FOR_PHOTO:
                    imagePhotoBase64 = "";
                    photoPath = "";
                    edPhoto.setText("");
                    imgPhoto.setVisibility(View.GONE);
                    break;
                case FOR_IDENTITY_PROOF:
                    imageIdentityBase64 = "";
                    identityProofPath = "";
                    edIdentity.setText("");
                    imgIdentityProof.setVisibility(View.GONE);
                    break;
                case FOR_RESIDENT_CERTIFICATE:
                    residentCertificateBase64 = "";
                    residentCertificatePath = "";
                    edCertificate.setText("");
                    imgResidentCertificate.setVisibility(View.GONE);
                    break;
                case FOR_BANK_PROOF:
                    bankProofBase64 = "";
                    bankProofPath = "";
                    edBankProof.setText("");
                    imgBankProof.setVisibility(View.GONE);
                    break;
                case FOR_SIGNATURE:
                    signatureBase64 = "";
                    signaturePath = "";
                    edSignature.setText("");
                    imgSignature.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public void setOnLiveAccountResponse(String response) {
        Log.d(TAG, "setOnLiveAccountResponse: " + response);
        if (response.equalsIgnoreCase("Success!")) {
            mLiveAccgountSuccessDialog = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_live_account_success, null);
            mLiveAccgountSuccessDialog.setContentView(view);
            // The success sheet cannot be dismissed by back or outside taps; its Done control is
            // the only way out, and it also finishes the activity.
            mLiveAccgountSuccessDialog.setCancelable(false);

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
            behavior = layoutParams.getBehavior();

            if (behavior != null && behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            }
            mLiveAccgountSuccessDialog.show();

            if (behavior != null && behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            TextView btnDone = (TextView) view.findViewById(R.id.txtDone);
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLiveAccgountSuccessDialog.dismiss();
                    finish();
                }
            });
        } else {
            // On failure the three proof slots are cleared in the views, in the Base64 fields and
            // in Pref, so submit cannot reuse their server paths until they are uploaded again.
            // The photo and signature slots are kept.
            edIdentity.setText("");
            edCertificate.setText("");
            edBankProof.setText("");
            imgIdentityProof.setVisibility(View.GONE);
            imgResidentCertificate.setVisibility(View.GONE);
            imgBankProof.setVisibility(View.GONE);
            imageIdentityBase64 = "";
            residentCertificateBase64 = "";
            bankProofBase64 = "";
            mPref.removeString(getString(R.string.sh_proof_of_identity_path));
            mPref.removeString(getString(R.string.sh_resident_certificate_path));
            mPref.removeString(getString(R.string.sh_bank_proof_path));
        }
    }

    /**
     * Shows a stored image full-screen from its local path, with a back button that closes the
     * dialog. An OutOfMemoryError while loading is logged and the dialog still opens.
     */
    private void openImagePreviewDialog(String imagePath) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_preview_dialog);

        ImageView backButton = (ImageView) dialog.findViewById(R.id.imgBack);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);

        Uri uri = Uri.fromFile(new File(imagePath));
        try {
            imageView.setImageURI(uri);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "openImagePreviewDialog: out of memory ", e);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
