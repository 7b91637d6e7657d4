/*
 * Shows the device's pictures in a four-column grid and lets the user pick from them. The config
 * arrives serialized in the arguments, and onInitializeView builds the views and the grid adapter.
 * onViewCreated loads the pictures once read permission is held or has been asked for. Loading
 * runs the media-store query off the main thread and replaces items; each tap then flips an item's
 * isChecked, the grid is rebound and the finish button recounts. Every result leaves through
 * IPickCallback, which the host sets with setPickCallback.
 */
package com.melvetro.cdday.imagepicker.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvetro.cdday.R;
import com.melvetro.cdday.imagepicker.IPickerPresenter;
import com.melvetro.cdday.imagepicker.ImagePickerConfig;
import com.melvetro.cdday.imagepicker.MimeType;
import com.melvetro.cdday.imagepicker.entity.ImageItem;
import com.melvetro.cdday.imagepicker.widget.PickerItemView;
import com.melvetro.cdday.imagepicker.widget.WXItemView;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.BaseFragment2;
import app.bootstrap.ToastUtils2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A grid of the device's pictures, newest first, read from the media store. In single mode a tap
 * hands the picture to the callback; otherwise taps check pictures up to the config's count and
 * "完成" hands over their addresses.
 */
public class PickerFragment extends BaseFragment2 implements IPickerPresenter {

    /**
     * How the host hears of the picking: select for a single-mode tap, add for each newly checked
     * picture, close for the close button, and onFinish with the content URIs of the checked
     * pictures.
     */
    public interface IPickCallback {
        void select(ImageItem item);

        void add(ImageItem imageItem);

        void close();

        void onFinish(List<String> images);
    }

    private static final int COLUMNS = 4;

    private final List<ImageItem> items = new ArrayList<>();
    /**
     * Registered as a field so it exists before the fragment starts, as the result API needs;
     * loadImages runs whatever the user answers.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> loadImages());
    private ImagePickerConfig config;
    private IPickCallback callback;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView finishView;

    public static PickerFragment newInstance(ImagePickerConfig config) {
        Bundle args = new Bundle();
        // The config travels as a Serializable argument, so it comes back after the fragment is
        // recreated; onHandleArguments reads it under the same key.
        args.putSerializable("config", config);
        PickerFragment fragment = new PickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPickCallback(IPickCallback callback) {
        this.callback = callback;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_picker;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle extras) {
        config = (ImagePickerConfig) extras.getSerializable("config");
    }

    @Override
    public void onInitializeView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> callback.close());
        finishView = view.findViewById(R.id.tv_finish);
        finishView.setVisibility(config.isSingleMode ? View.GONE : View.VISIBLE);
        finishView.setOnClickListener(v -> {
            // Walks items in grid order, so the URIs come newest first rather than in the order
            // the pictures were checked.
            List<String> images = new ArrayList<>();
            for (ImageItem item : items) {
                if (item.isChecked) {
                    images.add(item.getUri().toString());
                }
            }
            callback.onFinish(images);
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_images);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), COLUMNS));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                WXItemView cell = new WXItemView(parent.getContext());
                // Each cell's height is the screen width divided by COLUMNS, so cells are square
                // when the grid spans the screen.
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.getResources().getDisplayMetrics().widthPixels / COLUMNS));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PickerItemView cell = (PickerItemView) holder.itemView;
                ImageItem item = items.get(position);
                cell.setAdapter(this);
                cell.setPosition(position);
                cell.bindImage(item, PickerFragment.this, config);
                cell.bindItem(item);
                // The listener is set on every bind, so a recycled cell acts on the item it now
                // shows.
                cell.setOnClickListener(v -> onItemClick(item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Called before any picture loads, so the button starts disabled and reads 完成.
        updateFinish();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From Android 13 (TIRAMISU) pictures need READ_MEDIA_IMAGES; before that they need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(view.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            permissionLauncher.launch(new String[]{permission});
        }
    }

    @Override
    public void displayImage(ImageView view, ImageItem item, int size, boolean isThumbnail) {
        Glide.with(view).load(item.getUri()).centerCrop().into(view);
    }

    private void onItemClick(ImageItem item) {
        // In single mode a tap neither checks nor counts; the picture goes straight to the
        // callback.
        if (config.isSingleMode) {
            callback.select(item);
            return;
        }
        // With totalCnt 3 and three pictures checked, a tap on a fourth shows the limit toast,
        // while a tap on a checked one unchecks it and frees a slot. Only checking calls
        // callback.add; unchecking tells the host nothing.
        if (item.isChecked) {
            item.isChecked = false;
        } else if (checkedCount() < config.totalCnt) {
            item.isChecked = true;
            callback.add(item);
        } else {
            ToastUtils2.show("最多只能选择" + config.totalCnt + "张");
        }
        // Rebinds every cell so each check mark follows isChecked.
        adapter.notifyDataSetChanged();
        updateFinish();
    }

    private int checkedCount() {
        int count = 0;
        for (ImageItem item : items) {
            count += item.isChecked ? 1 : 0;
        }
        return count;
    }

    private void updateFinish() {
        int count = checkedCount();
        finishView.setEnabled(count > 0);
        // With two of nine checked this reads 完成(2/9); with none the button is disabled and reads
        // 完成.
        finishView.setText(count > 0 ? "完成(" + count + "/" + config.totalCnt + ")" : "完成");
    }

    private void loadImages() {
        // The query runs on the io scheduler and the list arrives on the main thread;
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        Observable.fromCallable(this::queryImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    // The list is replaced, not added to, so a reload leaves no duplicates, and
                    // the new items start unchecked.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }, error -> ToastUtils2.show("读取相册失败"));
    }

    /**
     * The media store's pictures of the config's types, newest first.
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // One ? is added per type: with the five image types this becomes an IN list of five
        // placeholders, bound to the type names collected in the same order.
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " IN (");
        for (MimeType type : config.mimeTypes) {
            selection.append(types.isEmpty() ? "?" : ",?");
            types.add(type.mimeTypeName);
        }
        selection.append(")");
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        // try-with-resources closes the cursor; a null cursor is skipped both by the close and by
        // the loop, which leaves the list empty.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection.toString(), types.toArray(new String[0]),
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Columns are read by index in the order of projection: id, file path, MIME type.
                item.id = cursor.getLong(0);
                item.path = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                list.add(item);
            }
        }
        return list;
    }
}
