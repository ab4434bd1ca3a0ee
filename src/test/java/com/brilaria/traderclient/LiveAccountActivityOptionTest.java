/*
 * Runs the live-account form of the option build end to end: each test opens the form from the
 * login screen, fills it through its real widgets and pickers, then inspects what the server held
 * by StandInApp recorded. Before any screen starts, the form's submit address is pointed at that
 * server's HTTP port, and a small PNG in the cache directory is returned for every picked
 * document. One test expects a full submission with four documents; the other leaves the address
 * blank and expects a field error and no request.
 */
package com.brilaria.traderclient;

import static com.brilaria.traderclient.StandInApp.dialogShowing;
import static com.brilaria.traderclient.StandInApp.follow;
import static com.brilaria.traderclient.StandInApp.idleUntil;
import static com.brilaria.traderclient.StandInApp.loginPrefs;
import static com.brilaria.traderclient.StandInApp.nextStarted;
import static com.brilaria.traderclient.StandInApp.string;
import static com.brilaria.traderclient.StandInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.brilaria.reymounttrader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The live-account form of the option build, opened from the login screen and sent to the
 * stand-in's live-account desk.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAccountActivityOptionTest {

    private StandInApp app;
    private File image;

    @Before
    public void setUp() throws Exception {
        app = new StandInApp();
        // Set before the login screen opens, so the form's requests go to the /liveaccount path on
        // the server's HTTP port.
        loginPrefs().edit().putString(string(R.string.live_account_url),
                "http://127.0.0.1:" + app.server.getHttp().getPort() + "/liveaccount").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        // A blank 60 by 40 RGB image; only its being a readable PNG file matters, not its pixels.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", image);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theFilledFormWithItsDocumentsIsSentAndAccepted() throws Exception {
        LiveAccountActivity form = openForm();
        // fill attaches three proofs; this test attaches the photo as well, before the other
        // fields are filled.
        attach(form, R.id.edPhoto, R.string.sh_photo_path);
        fill(form, "Jane Roe", "12 Harbour Street");

        tap(form.findViewById(R.id.chBIagree));
        tap(form.findViewById(R.id.btnSubmit));

        Dialog done = dialogShowing("Your application has been submitted.");
        List<Map<String, String>> forms = app.server.getState().getLiveAccountForms();
        // Exactly one form must have reached the server, carrying the typed values and the picked
        // birth date in month/day/year order.
        assertEquals(1, forms.size());
        Map<String, String> sent = forms.get(0);
        assertEquals("Jane Roe", sent.get("name"));
        assertEquals("jane@example.com", sent.get("email"));
        assertEquals("05/17/1990", sent.get("dob"));
        assertEquals("12 Harbour Street", sent.get("address"));
        for (String proof : new String[]{"primary_proof", "resident_proof", "banking_proof"}) {
            byte[] file = app.server.getState().getLiveAccountFile(sent.get(proof));
            // Each proof field holds the key under which the server kept that upload; the first
            // two bytes 0xFF 0xD8 are the JPEG start-of-image marker, so each proof must arrive as
            // a JPEG even though the picked scan.png is a PNG.
            assertTrue(proof, file.length > 0 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8);
        }
        // Closing the confirmation also finishes the form.
        tap(done.findViewById(R.id.txtDone));
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyRequiredFieldIsRefusedAndNothingIsSent() throws Exception {
        LiveAccountActivity form = openForm();
        fill(form, "Jane Roe", "");

        tap(form.findViewById(R.id.chBIagree));
        tap(form.findViewById(R.id.btnSubmit));
        // Nothing here waits for an answer, so the sleep and the idle give any request the form
        // might send time to arrive before the server's list is checked for emptiness.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Only the blank address gets the error; the filled name stays without one.
        assertEquals(string(R.string.R1046), ((EditText) form.findViewById(R.id.edAddress)).getError().toString());
        assertNull(((EditText) form.findViewById(R.id.edName)).getError());
        assertTrue(app.server.getState().getLiveAccountForms().isEmpty());
        // A refusal by the service would have cleared the uploaded proofs.
        assertEquals("identity_image.png", ((TextView) form.findViewById(R.id.edIdentity)).getText().toString());
        assertFalse(form.isFinishing());
    }

    private LiveAccountActivity openForm() throws Exception {
        LoginActivity login = app.startLogin();
        tap(login.findViewById(R.id.tv_open_live_account));
        return follow(nextStarted(login));
    }

    /**
     * Types the fields, picks the birth date and attaches the three required proofs.
     */
    private void fill(LiveAccountActivity form, String name, String address) throws Exception {
        ((EditText) form.findViewById(R.id.edName)).setText(name);
        ((EditText) form.findViewById(R.id.edEmail)).setText("jane@example.com");
        ((EditText) form.findViewById(R.id.edPhoneNumber)).setText("5550100");
        ((EditText) form.findViewById(R.id.edAddress)).setText(address);

        tap(form.findViewById(R.id.imgDatePicker));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month, which the first test expects
        // as 05 at the start of the dob field.
        date.updateDate(1990, 4, 17);
        tap(date.getButton(DatePickerDialog.BUTTON_POSITIVE));

        attach(form, R.id.edIdentity, R.string.sh_proof_of_identity_path);
        attach(form, R.id.edCertificate, R.string.sh_resident_certificate_path);
        attach(form, R.id.edBankProof, R.string.sh_bank_proof_path);
    }

    /**
     * Taps the document field, chooses the gallery, returns the image as the picker would and
     * waits for the stand-in's answer to the upload.
     */
    private void attach(LiveAccountActivity form, int field, final int storedPath) throws Exception {
        tap(form.findViewById(field));
        // The chooser dialog that the field opens offers the gallery, and picking it must start a
        // GET_CONTENT request for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.galleryPicker));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // That request is answered with RESULT_OK and the file Uri of the cached PNG as its data.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        final Context context = RuntimeEnvironment.getApplication();
        // The upload counts as done once the form has saved a non-empty path under this document's
        // key in the upload preferences; until then the looper keeps idling.
        idleUntil(() -> context.getSharedPreferences(string(R.string.pref_file_upload_name), Context.MODE_PRIVATE)
                .getString(string(storedPath), "").length() > 0);
    }
}
