/*
 * Checks JeMainActivity's media and page features. These are picking photos through
 * PictureSelector with crop and GlideEngine, the older TakePhotoHelper picker, and saving into the
 * media store. They also include web pages, QR scanning, APK download and install, and location
 * and nearby places. MediaStoreProvider is registered at the media store authority, so inserts and
 * queries through MediaStore URIs reach its rows. External storage reads as mounted. SENT is
 * emptied after launch, so index 0 is the first message the test itself causes. Image loads and
 * searches finish on other threads, so the tests wait on them with Launch.idleUntil.
 */
package com.je.natives.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.je.config.JePermissions;
import com.je.game.JeMainActivity;
import com.je.game.Launch;
import com.je.natives.ui.webview.GuideWebActivity;
import com.je.natives.ui.webview.GuideWebActivityTranslucent;
import com.je.sdks.amp.AmapManager;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.yalantis.ucrop.PictureMultiCuttingActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaAndPagesTest {
    private ActivityController<JeMainActivity> controller;
    private JeMainActivity activity;
    /**
     * Kept so that tests can count the rows that the activity inserted.
     */
    private MediaStoreProvider media;

    @Before
    public void setUp() {
        controller = Launch.start();
        activity = controller.get();
        // Registering under MediaStore.AUTHORITY makes MediaStore URIs in the content resolver
        // resolve to this provider.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Mounted storage sends saves down the external-storage path. The older-picker test later
        // unmounts it to reach its fallback.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Launch.start sends messages of its own, so these are cleared to keep index 0 for this
        // test.
        UnityPlayer.SENT.clear();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Writes a blank JPEG of the given size into the cache directory. Only its dimensions and file
     * matter to the tests.
     */
    private File image(String name, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void takePhotoOpensTheGalleryAndSendsTheResizedCrop() throws Exception {
        // Without storage permission the call shows a dialog and starts no activity.
        activity.takePhoto("Avatar", 128, 128, "r1", 85, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        File photo = image("photo.jpg", 300, 200);
        // The row needs a path, MIME type, size and dimensions so that the gallery lists it as a
        // usable image.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.WIDTH, 300);
        row.put(MediaStore.MediaColumns.HEIGHT, 200);
        row.put(MediaStore.MediaColumns.SIZE, photo.length());
        activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.takePhoto("Avatar", 128, 128, "r1", 256, 256);
        Launch.idle();
        Intent galleryIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), galleryIntent.getComponent().getClassName());
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The expected config is one image, crop on, a 128×128 crop taken from the second and
        // third arguments, and TakePhotoHelper.Quality as the compression.
        assertEquals(1, config.maxSelectNum);
        assertTrue(config.enableCrop);
        assertEquals(128, config.cropWidth);
        assertEquals(128, config.cropHeight);
        assertEquals(TakePhotoHelper.Quality, config.cropCompressQuality);

        // the gallery shows the media store's image, loaded by GlideEngine
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, galleryIntent).setup().get();
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // Glide decodes off the main thread, so the test polls until the first cell has a
        // drawable.
        Launch.idleUntil(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.ivPicture)).getDrawable() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.ivPicture)).getDrawable());

        // a tap previews it, through GlideEngine's preview load (the library ignores taps within 800 ms of the last)
        Thread.sleep(810);
        grid.getChildAt(0).performClick();
        Intent previewIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        ViewPager pages = Robolectric.buildActivity(PicturePreviewActivity.class, previewIntent).setup().get().findViewById(com.luck.picture.lib.R.id.preview_pager);
        Launch.idleUntil(() -> ((ImageView) pages.getChildAt(0).findViewById(com.luck.picture.lib.R.id.preview_image)).getDrawable() != null);
        assertNotNull(((ImageView) pages.getChildAt(0).findViewById(com.luck.picture.lib.R.id.preview_image)).getDrawable());

        // choosing it opens the crop screen with that image
        grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        Thread.sleep(810);
        gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        Intent cropIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PictureMultiCuttingActivity.class.getName(), cropIntent.getComponent().getClassName());
        UCropView crop = Robolectric.buildActivity(PictureMultiCuttingActivity.class, cropIntent).setup().get().findViewById(com.luck.picture.lib.R.id.ucrop);
        Launch.idleUntil(() -> crop.getCropImageView().getViewBitmap() != null);
        Bitmap shown = crop.getCropImageView().getViewBitmap();
        // The displayed bitmap keeps the source's 300:200 ratio. The values are cross-multiplied
        // to avoid rounding, for example 150×100 gives 300·100 = 200·150.
        assertEquals(300 * shown.getHeight(), 200 * shown.getWidth());

        // The result listener is fed a 200×200 cut file, and the file is 128×128 afterwards. The
        // listener therefore resizes the cut file in place to the crop size before its path is
        // sent.
        File cropped = image("crop.jpg", 200, 200);
        LocalMedia item = new LocalMedia();
        item.setCutPath(cropped.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(item));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        assertEquals(128, bounds.outWidth);
        assertEquals(128, bounds.outHeight);
        assertEquals("NativeMessager|SelectPhotoOK|" + cropped.getPath(), UnityPlayer.SENT.get(0));

        // A list whose only item is null counts as an empty selection and produces a toast instead
        // of a message.
        List<LocalMedia> empty = new ArrayList<>();
        empty.add(null);
        PictureSelectionConfig.listener.onResult(empty);
        assertEquals(activity.getString(R.string.tip_select_picture_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void glideEngineLoadsFilesAndLongImagesIntoTheLongImageView() throws Exception {
        StringBuilder loading = new StringBuilder();
        // This records the order of the loading callbacks: every load must show and then hide.
        OnImageCompleteCallback callback = new OnImageCompleteCallback() {
            public void onShowLoading() {
                loading.append("show ");
            }

            public void onHideLoading() {
                loading.append("hide ");
            }
        };
        ImageView view = new ImageView(activity);
        SubsamplingScaleImageView longView = new SubsamplingScaleImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // A 200×100 image is not long, so it goes into the ImageView and the long-image view stays
        // hidden.
        GlideEngine.createGlideEngine().loadImage(activity, image("wide.jpg", 200, 100).getPath(), view, longView, callback);
        Launch.idleUntil(() -> view.getDrawable() != null);
        assertEquals(View.GONE, longView.getVisibility());
        // A 100×1000 image counts as long, so the long-image view shows it and the ImageView is
        // hidden.
        GlideEngine.createGlideEngine().loadImage(activity, image("long.jpg", 100, 1000).getPath(), view, longView, callback);
        Launch.idleUntil(() -> longView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("show hide show hide ", loading.toString());
    }

    @Test
    public void olderPickerScalesAndSavesThePickedImage() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap noise = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        // Seeded noise with full alpha does not compress to almost nothing, so the file size
        // comparison below means something.
        for (int i = 0; i < 200 * 100; i++) noise.setPixel(i % 200, i / 200, random.nextInt() | 0xff000000);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picked.getPath());
        android.net.Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File saveDir = new File(activity.getFilesDir(), "photos");
        TakePhotoHelper.setParameter(activity.getPackageName(), 50, 50, saveDir.getPath(), 10, 1);
        TakePhotoHelper.pickImage(activity);
        // pickImage starts the system picker for a result under PHOTOZOOM_BY_CODE.
        assertEquals(TakePhotoHelper.PHOTOZOOM_BY_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A cancelled pick sends nothing.
        activity.onActivityResult(TakePhotoHelper.PHOTOZOOM_BY_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(UnityPlayer.SENT.isEmpty());
        activity.onActivityResult(TakePhotoHelper.PHOTOZOOM_BY_CODE, Activity.RESULT_OK, new Intent().setData(uri));
        // The pick is scaled to the 50 px width and saved as image.jpg in the save directory.
        File saved = new File(saveDir, "image.jpg");
        assertEquals(50, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        java.io.ByteArrayOutputStream full = new java.io.ByteArrayOutputStream();
        ImageUtil.extractThumbNail(picked.getPath(), 50, 50, false).compress(Bitmap.CompressFormat.JPEG, 100, full);
        // The saved file must be under half the size of the same 50×50 thumbnail written at
        // quality 100, so it is stored with stronger compression.
        assertTrue(saved.length() + " of " + full.size(), saved.length() < full.size() / 2);
        assertEquals("NativeMessager|SelectPhotoOK|" + saved, UnityPlayer.SENT.get(0));
        // After the path is reported, JeMainActivity is started again.
        assertEquals(JeMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a pick that can't be saved goes to the crop screen instead of reporting the earlier file
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.onActivityResult(TakePhotoHelper.PHOTOZOOM_BY_CODE, Activity.RESULT_OK, new Intent().setData(uri));
        // The count stays at 1 because this pick sends no new message.
        assertEquals(1, UnityPlayer.SENT.size());
        assertEquals(TakePhotoHelper.PHOTORESOULT, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void savedImagesAndVideosGoIntoTheMediaStore() throws Exception {
        activity.saveImgeToCamera(image("shot.jpg", 10, 10).getPath());
        File video = new File(activity.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        activity.saveVideoToCamera(new String[]{video.getPath()});
        activity.saveVideoToCamera(null);
        activity.saveImgeToCamera("/missing.jpg");
        // Only the two real files add rows. A null array and a missing path add nothing.
        assertEquals(2, media.rows.size());
        android.database.Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null);
        assertTrue(images.moveToFirst());
        assertEquals("shot.jpg", images.getString(0));
        assertTrue(new File(images.getString(1)).isFile());
        android.database.Cursor videos = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        assertTrue(videos.moveToFirst());
        // The saved video's path lies under the Movies directory.
        assertTrue(videos.getString(0).contains(Environment.DIRECTORY_MOVIES));
    }

    @Test
    public void webPagesOpenWithTheirFlagsAndTheTranslucentOneKeepsUnityRunning() {
        activity.openWebView("https://pages.example/guide", 1, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideWebActivity.class.getName(), page.getComponent().getClassName());
        // This page opens with the push_bottom_in animation and shows its bottom bar. Its close
        // button finishes the page.
        assertEquals(R.anim.push_bottom_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        GuideWebActivity web = Robolectric.buildActivity(GuideWebActivity.class, page).setup().get();
        assertEquals("https://pages.example/guide", shadowOf((WebView) web.findViewById(R.id.je_web_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.je_web_bottom).getVisibility());
        web.findViewById(R.id.je_web_close).performClick();
        assertTrue(web.isFinishing());

        UnityPlayer player = (UnityPlayer) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.openWebView("https://pages.example/event", 0, 1);
        Intent translucent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideWebActivityTranslucent.class.getName(), translucent.getComponent().getClassName());
        // With arguments 0 and 1 the translucent page is opened instead, and its bottom bar is
        // hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(GuideWebActivityTranslucent.class, translucent).setup().get().findViewById(R.id.je_web_bottom).getVisibility());
        controller.pause();
        // The pause that follows the translucent page leaves Unity running. Only the pause after
        // the next resume pauses it.
        assertFalse(player.isPaused());
        controller.resume().pause();
        assertTrue(player.isPaused());
    }

    @Test
    public void qrScanOpensTheScanScreenAndSendsTheDecodedText() throws Exception {
        grant(Manifest.permission.CAMERA);
        // With the camera already granted, the scanner starts at once for a result.
        activity.startBarcode();
        Launch.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // no camera here: the scan view shows, with the library's camera message over it
        ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
        // The camera error dialog is posted from another thread, so the test waits until it
        // appears.
        Launch.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        DecoratedBarcodeView scanner = screen.get().findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner);
        assertTrue(scanner.isShown());
        assertEquals(screen.get().getString(com.google.zxing.client.android.R.string.zxing_msg_camera_framework_bug),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.get().isFinishing());
        // The scan screen is taken down before its results are delivered to the main activity.
        screen.pause().stop().destroy();
        // A cancelled scan sends nothing. An OK result sends Intents.Scan.RESULT's text as
        // BarcodeResult.
        activity.onActivityResult(scan.requestCode, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "hello").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertEquals(Collections.singletonList("NativeMessager|BarcodeResult|hello"), UnityPlayer.SENT);
    }

    @Test
    public void apkDownloadsAfterThePermissionAndInstallsWhenDone() throws Exception {
        activity.installAPKNative("http://127.0.0.1:9/SK64.apk");
        // Without storage permission, the call first asks under the APPINSTALL code and queues no
        // download.
        assertEquals(JePermissions.REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE_APPINSTALL, shadowOf(activity).getLastRequestedPermission().requestCode);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Result 0 is PERMISSION_GRANTED, so the stored URL is downloaded now.
        activity.onRequestPermissionsResult(JePermissions.REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE_APPINSTALL,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Launch.idle();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1:9/SK64.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // The file is created under the name that the completion handler looks for, so the install
        // step finds an APK there.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "SK64UpdateAPK.apk");
        new FileOutputStream(apk).close();
        // The completion broadcast is sent by hand with download id 0, because nothing is fetched
        // in the test.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Launch.idle();
        // The install is started from the application context with the APK MIME type and a URI
        // under the "com.unity3d.player.provider" authority.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.unity3d.player.provider", install.getData().getAuthority());

        activity.installAPK(apk.getPath());
        // Without permission to install packages, installAPK opens the unknown-sources settings
        // instead.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.installAPK(apk.getPath());
        assertEquals("com.unity3d.player.provider", shadowOf(activity.getApplication()).getNextStartedActivity().getData().getAuthority());
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // A missing file starts nothing at all.
        activity.installAPK("/missing.apk");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void locationAsksWithTheTextsOfItsUseAndNearbyPlacesRepeatTheStashedSearch() throws Exception {
        activity.getGPSNew(3);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Scene 3 uses the faceTeam texts for its ask dialog, and declining shows the matching
        // deny toast.
        assertEquals(activity.getString(R.string.gps_permission_faceTeam_content), ((TextView) ask.findViewById(R.id.je_alert_message)).getText().toString());
        ask.findViewById(R.id.je_alert_negative).performClick();
        assertEquals(activity.getString(R.string.gps_permission_faceTeam_deny), ShadowToast.getTextOfLatestToast());

        activity.getPoiSearch(1, 10, "050000");
        // Nearby places need the location permission, asked under the GETPOI code.
        assertEquals(JePermissions.REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETPOI, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(JePermissions.REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION_GETPOI,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // After the grant, with no location known yet, the search reports code -1 and "no
        // location".
        assertEquals("NativeMessager|GetPoiSearchResult|{\"code\":-1,\"msg\":\"no location\"}", UnityPlayer.SENT.get(0));

        // located, with the permission granted, as AMap hands it over; the search then fails on
        // the test JVM's loopback proxy
        activity.getGPSNew(3);
        Method located = AmapManager.class.getDeclaredMethod("sendLocation", AMapLocation.class);
        located.setAccessible(true);
        // A fresh AMapLocation is handed to the manager, so the next search has a location to
        // search around.
        located.invoke(AmapManager.Instance(), new AMapLocation("gps"));
        UnityPlayer.SENT.clear();
        activity.getPoiSearch(1, 10, "050000");
        // The search answers from another thread, so the test waits for its message.
        Launch.idleUntil(() -> !UnityPlayer.SENT.isEmpty());
        assertEquals("NativeMessager|GetPoiSearchResult|{\"code\":1806,\"msg\":\"" + AMapException.AMAP_CLIENT_NETWORK_EXCEPTION + "\"}", UnityPlayer.SENT.get(0));
    }
}
