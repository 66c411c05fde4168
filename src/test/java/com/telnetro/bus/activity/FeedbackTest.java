/*
 * Each test opens the bus screen, switches to the Me tab and opens a form from it. A first submit
 * with a bad or missing field must only show a toast. A valid submit asks for confirmation, posts,
 * and closes the form once the answer comes. The last post to the form's path is then read back
 * from the stub server and checked for a field's JSON text.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

import stub.server.StubServer;

/**
 * The Me tab's message book and complaint forms, posted to the app API.
 */
public class FeedbackTest extends BusTestCase {

    @Test
    public void messageBookChecksThePhoneThenPostsAndCloses() throws Exception {
        StubServer server = server();
        MainActivity main = openBusScreen().get();
        click(main, R.id.rbMe);
        click(main, R.id.rlMessageBook);
        SetOpinionActivity book = next(main, SetOpinionActivity.class);
        // Five digits fail the phone check, so the toast appears and nothing is posted yet.
        type(book, R.id.etPhone, "12345");
        type(book, R.id.etMessageBookContent, "2路晚上多开几班");
        click(book, R.id.btnMessageBookSubmit);
        assertEquals(book.getString(R.string.hint_phone_invalid), ShadowToast.getTextOfLatestToast());

        type(book, R.id.etPhone, "13912345678");
        click(book, R.id.btnMessageBookSubmit);
        clickDialogButton(book.getString(R.string.dialog_ok));
        // The form finishes only after the answer, so waiting on isFinishing also waits for the
        // post.
        waitFor("the answer", book::isFinishing);
        assertTrue(lastPost(server, "/AppApiServer/api/Suggest").contains("\"CONTENT\":\"2路晚上多开几班\""));
    }

    @Test
    public void complaintSendsTheCroppedGalleryPhotoInBase64() throws Exception {
        StubServer server = server();
        MainActivity main = openBusScreen().get();
        click(main, R.id.rbMe);
        click(main, R.id.rlComplaint);
        SetComplaintActivity complaint = next(main, SetComplaintActivity.class);
        type(complaint, R.id.etName, "张三");
        type(complaint, R.id.etPhone, "13912345678");
        type(complaint, R.id.etIdCard, "11010519491231002X");
        type(complaint, R.id.etDesc, "宁C12345过站不停");
        // Every text field is filled but no photo is chosen, so the submit stops at the photo
        // hint.
        click(complaint, R.id.btnSubmit);
        assertEquals(complaint.getString(R.string.hint_complaint_photo), ShadowToast.getTextOfLatestToast());

        click(complaint, R.id.btnShoot);
        clickDialogButton(complaint.getString(R.string.select_photo));
        IntentForResult pick = shadowOf(complaint).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(complaint).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Choosing a gallery picture starts a crop request for the same content URI, checked here
        // by its data.
        IntentForResult crop = shadowOf(complaint).getNextStartedActivityForResult();
        assertEquals(photo, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // The cropped bitmap comes back in the result's "data" extra.
        shadowOf(complaint).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // a later crop that returns no bitmap keeps this photo
        shadowOf(complaint).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        click(complaint, R.id.btnSubmit);
        clickDialogButton(complaint.getString(R.string.dialog_ok));
        waitFor("the answer", complaint::isFinishing);
        String post = lastPost(server, "/AppApiServer/api/Complaint");
        assertTrue(post.contains("\"IDCARD\":\"11010519491231002X\""));
        assertTrue(post.contains("\"PHOTODATA\":\"iVBORw0KGgo"));
    }

    /**
     * Takes the newest body received on the path and URL-decodes it as UTF-8, so Chinese text and
     * quotes can be matched as written. If nothing was posted on the path, get throws.
     */
    private static String lastPost(StubServer server, String path) throws Exception {
        List<String> posts = server.received(path);
        return URLDecoder.decode(posts.get(posts.size() - 1), "UTF-8");
    }
}
