/*
 * Lets the user take a camera-only photo, crop it to a square, preview it and submit it for
 * account verification. The add and change buttons start ImagePicker with CAMERA_IMAGE_REQ_CODE.
 * onActivityResult passes the captured URI to cropImage. The crop launcher stores the result in
 * mCameraUri and reveals the preview and save controls. Save calls uploadToFirebase, which uploads
 * mCameraUri through FilesUploader. ImageVerify then posts the uploaded URL to "verifyUser", marks
 * the App state as pending and finishes the activity.
 */
package com.telrevel.singles.Main.Verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.uploader.FilesUploader;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends AppCompatActivity {
    /**
     * Passed to ImagePicker.start and matched again in onActivityResult, so both uses must keep
     * the same value.
     */
    private static final int CAMERA_IMAGE_REQ_CODE = 103;
    private String MyFbEmail;
    private ImageView selectedImage, randomPImage;
    private TextView add_photo, changeImage;
    private Button save_photo;
    /**
     * Cropped image URI. It stays null until a crop succeeds, and uploadToFirebase refuses to
     * upload while it is null.
     */
    private Uri mCameraUri;
    Libs libs;

    //camera permission code
    int CAMERA_REQUEST_CODE = 102;
    int CAMERA_PERM_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        MyFbEmail = Library.MyAccEmail(this);
        libs = new Libs(this);

        add_photo = findViewById(R.id.add_photo);
        changeImage = findViewById(R.id.changeImage);
        save_photo = findViewById(R.id.save_photo);
        selectedImage = findViewById(R.id.displayImageView);
        randomPImage  = findViewById(R.id.logo);

        // Any gender other than "female" shows the male illustration.
        if (App.getInstance().getGender().equals("female")){
            Glide.with(this).load(R.drawable.verify_girl).into(randomPImage);
        }else {
            Glide.with(this).load(R.drawable.verify_man).into(randomPImage);
        }

        add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured photo is limited to 1080x1080 before it reaches the cropper.
                ImagePicker.with(VerifyActivity.this)
                        .cameraOnly()
                        .maxResultSize(1080, 1080)
                        .start(CAMERA_IMAGE_REQ_CODE);
            }
        });
        changeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.with(VerifyActivity.this)
                        .cameraOnly()
                        .maxResultSize(1080, 1080)
                        .start(CAMERA_IMAGE_REQ_CODE);
            }
        });
        save_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    uploadToFirebase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires. A failed or cancelled crop leaves mCameraUri and the view
     * visibility unchanged.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage = registerForActivityResult(new CropImageContract(), result -> {
        if (result.isSuccessful()) {
            mCameraUri = result.getUriContent();
            Glide.with(this).load(mCameraUri).into(selectedImage);
            try {
                // Swaps the add button for the preview, change and save controls, so save only
                // becomes visible after a successful crop.
                add_photo.setVisibility(View.GONE);
                selectedImage.setVisibility(View.VISIBLE);
                changeImage.setVisibility(View.VISIBLE);
                save_photo.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }


        }
    });


    public void cropImage(Uri uri) {
        CropImageOptions cropImageOptions = new CropImageOptions();
        // Only the camera is offered as an image source inside the cropper; the gallery is
        // excluded.
        cropImageOptions.imageSourceIncludeGallery = false;
        cropImageOptions.imageSourceIncludeCamera = true;
        // A 1:1 ratio keeps the crop window square.
        cropImageOptions.aspectRatioX = 1;
        cropImageOptions.aspectRatioY = 1;
        cropImageOptions.minCropWindowHeight = 1000;
        cropImageOptions.minCropWindowWidth = 1000;

        // launch the cropper with the captured image
        CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(uri, cropImageOptions);
        cropImage.launch(cropImageContractOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, and only CAMERA_IMAGE_REQ_CODE is routed to
        // the cropper.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            switch (requestCode) {
                case CAMERA_IMAGE_REQ_CODE:

                    cropImage(uri);
                    break;
            }
        }
    }

    public static final int GALLERY_REQUEST_CODE = 105;

    private void uploadToFirebase() throws IOException {
        if (mCameraUri != null) {
            // The progress dialog cannot be cancelled by back or an outside touch, so the user
            // stays on this screen until the upload listener reports success or error.
            final ProgressDialog ringProgressDialog = new ProgressDialog(this);
            ringProgressDialog.setTitle("Verifying...");
            ringProgressDialog.setMax(100);
            ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            ringProgressDialog.setCancelable(false);
            ringProgressDialog.setCanceledOnTouchOutside(false);
            ringProgressDialog.show();
            // Uploads the cropped mCameraUri. The listener below receives progress, an error, or
            // the resulting URL.
            new FilesUploader(false, libs, mCameraUri, "Images", "verify", "png", new FilesUploader.OnImageUploadListener() {
                @Override
                public void OnImageUploaded(String url) {
                    // The verification request is sent before the dialog closes; the activity
                    // itself finishes only in the API callback.
                    ImageVerify(url);
                    ringProgressDialog.dismiss();
                }

                @Override
                public void OnError() {
                    Toasty.error(getApplicationContext(), R.string.files_size, Toasty.LENGTH_SHORT, true).show();
                    // Both the Libs progress and this dialog are dismissed, so neither stays on
                    // screen after a failed upload.
                    libs.dismissProgress();
                    ringProgressDialog.dismiss();
                }

                @Override
                public void OnProgress(int value) {
                    // The bar's maximum is 100 (set above). Each reported value is added to the
                    // current progress and is also shown as the message text.
                    ringProgressDialog.incrementProgressBy(value);
                    ringProgressDialog.setMessage("" + value);
                }
            });
        } else {
            QuickHelp.showNotification(VerifyActivity.this, "No File Selected", true);
        }
    }


    /**
     * Builds the request from the user's email, the fixed status "pending", the uploaded image URL
     * and the profile image. If a put throws, the request is still sent with the fields set so
     * far.
     */
    public void ImageVerify(String imageUri) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user", App.getInstance().getEmail());
            jsonObject.put("status", "pending");
            jsonObject.put("img", imageUri);
            jsonObject.put("pp", App.getInstance().getImage1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.API_URL,
                "verifyUser", jsonObject, response -> {

                    // The local state becomes "pending" only after the server responds. After
                    // that, DialogVerifyTuts shows its "still verifying" toast and closes.
                    App.getInstance().setVerified("pending");
                    QuickHelp.showNotification(this, "Verification in progress", false);
                    finish();

                });
    }
}
