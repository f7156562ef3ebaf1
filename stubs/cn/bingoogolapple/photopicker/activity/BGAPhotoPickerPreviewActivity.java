// Stand-in for BGAPhotoPicker's BGAPhotoPickerPreviewActivity (cn.bingoogolapple.photopicker.activity): the photo
// preview with a "选择" box per photo (up to the maximum); "完成" returns the ticked paths in EXTRA_SELECTED_PHOTOS.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {
    public static final String EXTRA_SELECTED_PHOTOS = BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS;
    public static final String EXTRA_MAX_CHOOSE_COUNT = BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT;
    public static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    private final ArrayList<String> selected = new ArrayList<>();
    private CheckBox check;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (given != null) {
            selected.addAll(given);
        }
        final int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        check = new CheckBox(this);
        check.setText("选择");
        check.setTextColor(Color.WHITE);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photo = photos.get(pager.getCurrentItem());
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() >= max) {
                    Toast.makeText(BGAPhotoPickerPreviewActivity.this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(photo);
                }
                refresh();
            }
        });
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected);
                data.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, getIntent().getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        super.onCreate(savedInstanceState);
        bar.addView(check);
        bar.addView(done);
        refresh();
    }

    @Override
    protected void onPhotoShown(int position) {
        super.onPhotoShown(position);
        refresh();
    }

    private void refresh() {
        if (pager == null || done == null) {
            return;
        }
        check.setChecked(!photos.isEmpty() && selected.contains(photos.get(pager.getCurrentItem())));
        done.setText("完成(" + selected.size() + ")");
    }
}
