/*
 * Checks the background editor from an event's detail page through to the saved record and the
 * redrawn detail page. A one-row media store provider, plus an input stream for its item, lets the
 * picker and the cropper load a real 300 by 200 PNG written in setUp. One test picks a template,
 * confirms its dialog, picks and crops the picture and saves. It then checks the stored file path,
 * the style in bgData and both images on the new detail page. The other test picks a preset
 * template and a sticker, then checks the sticker and the title colour on the new page.
 */
package com.melvetro.cdday.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.content.ContentUris;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.crop.SingleCropActivity;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.edit.DetailTestSupport;
import com.melvetro.cdday.edit.NewDetailActivity;
import com.melvetro.cdday.main.adapter.SelectSingleImgActivity;
import com.melvetro.cdday.widget.crop.CropImageView;
import com.melvetro.cdday.widget.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.bootstrap.Consts;
import app.bootstrap.DateUtils3;
import app.bootstrap.ScheduleRepository;

/**
 * C3: a picture of the device's media store, picked and cropped in the background editor, is
 * saved with the event and shown on its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordBackgroundTest {

    /** The media store with one picture. */
    public static class OnePictureStore extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates can reach the file that setUp
         * writes; it must be set before any query.
         */
        public static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with one row, whatever the URI, selection or sort: _ID is 7,
            // MIME_TYPE is image/png and every other requested column holds the picture's path.
            // The projection must not be null, since its length sizes the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(MediaStore.Images.Media._ID) ? 7L
                        : projection[i].equals(MediaStore.Images.Media.MIME_TYPE) ? "image/png" : picture.getPath();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same PNG type, and insert, delete and update change nothing.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        DetailTestSupport.openRepository();
        // The picture is a 300 by 200 bitmap filled with one colour and written as a PNG at
        // quality 100, so the cropper has real pixels to decode.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 220));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OnePictureStore.picture = picture;
        // Registered under the media store authority, so queries for device images reach this
        // provider.
        Robolectric.setupContentProvider(OnePictureStore.class, MediaStore.AUTHORITY);
        // Opening the content URI of item 7, the id the provider reports, streams the PNG file. A
        // fresh stream is made on each open, and a missing file surfaces as IllegalStateException.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), () -> {
                    try {
                        return new FileInputStream(picture);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
        // The image-reading permission is granted before any screen opens, so the picker's read of
        // the media store is permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void pickedPictureSavedAndShown() {
        // A countdown twelve days ahead, stored first so the detail page has a record to open.
        ScheduleEntity trip = DetailTestSupport.storeEvent("旅行", Consts.ScheduleTag.COUNTDOWN,
                DateUtils3.getToday() + 12 * DetailTestSupport.DAY);
        NewDetailActivity detail = DetailTestSupport.openDetail(trip);
        detail.findViewById(R.id.vg_change_bg).performClick();

        BgEditDetailActivity editor = DetailTestSupport.startNext(BgEditDetailActivity.class);
        RecyclerView templates = editor.findViewById(R.id.rv_template);
        DetailTestSupport.await(() -> templates.getChildCount() > 0);
        // The first template leads to a confirm dialog, and its positive button opens the picture
        // picker.
        templates.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SelectSingleImgActivity picker = DetailTestSupport.startNext(SelectSingleImgActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_images);
        // Exactly one picture is expected, matching the provider's single row; clicking it
        // finishes the picker and opens the cropper.
        DetailTestSupport.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        SingleCropActivity crop = DetailTestSupport.startNext(SingleCropActivity.class);
        CropImageView cropView = crop.findViewById(R.id.crop_image);
        // Cropping is confirmed only after the picture has loaded into the crop view.
        DetailTestSupport.await(() -> cropView.getDrawable() != null);
        crop.findViewById(R.id.iv_confirm).performClick();
        DetailTestSupport.await(crop::isFinishing);

        ImageView preview = editor.findViewById(R.id.iv_background_origin);
        DetailTestSupport.await(() -> preview.getDrawable() != null);
        editor.findViewById(R.id.tv_save).performClick();

        // The record is read back for user id 0 and the event's group id; its local file must
        // exist, and its bgData must record bgStyle 0.
        RecordEntity record = ScheduleRepository.getInstance().getRecord("0", trip.groupId);
        assertTrue(record.localBgPath, new File(record.localBgPath).exists());
        assertTrue(record.bgData, record.bgData.contains("\"bgStyle\":0"));
        // Saving finishes the old detail page and starts a new one, which must load both the
        // original and the blurred background.
        assertTrue(detail.isFinishing());

        NewDetailActivity shown = DetailTestSupport.startNext(NewDetailActivity.class);
        DetailTestSupport.await(() -> ((ImageView) shown.findViewById(R.id.iv_background_origin)).getDrawable() != null
                && ((ImageView) shown.findViewById(R.id.iv_background_blur)).getDrawable() != null);
    }

    @Test
    public void presetStyleAndStickerKeptWithTheEvent() {
        // An anniversary ten days in the past.
        ScheduleEntity day = DetailTestSupport.storeEvent("毕业", Consts.ScheduleTag.ANNIVERSARY,
                DateUtils3.getToday() - 10 * DetailTestSupport.DAY);
        DetailTestSupport.openDetail(day).findViewById(R.id.vg_change_bg).performClick();
        BgEditDetailActivity editor = DetailTestSupport.startNext(BgEditDetailActivity.class);
        RecyclerView templates = editor.findViewById(R.id.rv_template);
        RecyclerView stickers = editor.findViewById(R.id.rv_sticker);
        // At least four templates and one sticker must be laid out before index 3 and index 0 can
        // be clicked.
        DetailTestSupport.await(() -> templates.getChildCount() > 3 && stickers.getChildCount() > 0);
        // The fourth template is the pink plain style (1).
        templates.getChildAt(3).performClick();
        stickers.getChildAt(0).performClick();
        StickerView placed = editor.findViewById(R.id.sticker_view_solid);
        // Clicking a sticker places it on the editor's solid sticker view, and save is pressed
        // only once that view holds one.
        DetailTestSupport.await(() -> placed.getStickerCount() == 1);
        editor.findViewById(R.id.tv_save).performClick();

        NewDetailActivity shown = DetailTestSupport.startNext(NewDetailActivity.class);
        StickerView onPage = shown.findViewById(R.id.sticker_view_solid);
        DetailTestSupport.await(() -> onPage.getStickerCount() == 1);
        // On the new detail page the sticker is shown locked, and the title area takes the
        // main_color1 background of the chosen style.
        assertTrue(onPage.isLocked());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.main_color1),
                ((ColorDrawable) shown.findViewById(R.id.detail_title_layout_parent).getBackground()).getColor());
    }
}
