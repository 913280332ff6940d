/*
 * Checks the three image screens under Robolectric: the paging viewer, the single image viewer and
 * the full-media dialog. Each gets picture URLs or a local file through its intent or arguments.
 * Images load asynchronously, so each test polls until an ImageView holds a drawable. The class
 * sets the backend up once and cancels pending calls after each test.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrevel.singles.Main.Activities.ChatAdmin;
import com.telrevel.singles.Main.Activities.ImageViewerActivity;
import com.telrevel.singles.Main.Activities.SingleImageViewer;
import com.telrevel.singles.Main.Dialogs.DialogFullMedia;
import com.telrevel.singles.Main.Helpers.Apis;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @After
    public void cancelPending() {
        TestBackend.cancelPending();
    }

    /** Pictures the backend stand-in serves. */
    static String picture(String name) {
        // The URL is Apis.SUB_URL_FLAGS followed by the name and ".png".
        return Apis.SUB_URL_FLAGS + name + ".png";
    }

    @Test
    public void imageViewerPagesThroughThePhotos() {
        Application app = RuntimeEnvironment.getApplication();
        // As a profile's photo grid opens it.
        Intent intent = new Intent(app, ImageViewerActivity.class).putExtra("position", 1)
                .putExtra("images", new ArrayList<>(List.of(picture("ke"), picture("ug"), picture("tz"))));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        TextView counter = viewer.findViewById(R.id.progress_text);
        assertEquals("2 of 3", counter.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewager);
        TestBackend.waitFor(() -> pager.getChildCount() == 3 && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        pager.setCurrentItem(2);
        assertEquals("3 of 3", counter.getText().toString());
    }

    @Test
    public void singleImageViewerShowsThePhoto() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SingleImageViewer.class).putExtra("url", picture("ke"));
        SingleImageViewer viewer = Robolectric.buildActivity(SingleImageViewer.class, intent).setup().get();
        ImageView full = viewer.findViewById(R.id.imageFull);
        TestBackend.waitFor(() -> full.getDrawable() != null);
    }

    @Test
    public void fullMediaDialogShowsThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "images.media@test.example", "secret1");
        // This class has no per-test image-loader hook, so this test prepares it itself after
        // signing in.
        TestBackend.imageLoader();
        ChatAdmin host = Robolectric.buildActivity(ChatAdmin.class).setup().get();
        Bundle args = new Bundle();
        args.putString("UriImage", Uri.fromFile(Photos.writeJpeg(new File(app.getCacheDir(), "media.jpg"))).toString());
        DialogFullMedia media = new DialogFullMedia();
        media.setArguments(args);
        // The dialog is added as a fragment over the content view with a back stack entry. The
        // close button must remove it, and removal is polled because it happens asynchronously.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media, "DialogFullMedia").addToBackStack(null).commit();
        TestBackend.waitFor(() -> media.getView() != null && ((ImageView) media.getView().findViewById(R.id.background_image)).getDrawable() != null);
        media.getView().findViewById(R.id.closeBtn).performClick();
        TestBackend.waitFor(() -> !media.isAdded());
        assertFalse(media.isAdded());
    }
}
