// Stand-in for Album's picker screen (com.yanzhenjie.album): the photopicker stand-in's image grid, showing images
// through the app's AlbumLoader and answering through the Action callbacks given to start().
package com.yanzhenjie.album;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

public class AlbumActivity extends BGAPhotoPickerActivity {
    private static Action<ArrayList<AlbumFile>> sResult;
    private static Action<String> sCancel;

    public static Intent intent(Context context, int columnCount, int selectCount,
                                Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        sResult = result;
        sCancel = cancel;
        return new Intent(context, AlbumActivity.class)
                .putExtra(EXTRA_COLUMN_COUNT, columnCount)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, selectCount);
    }

    @Override
    protected void loadThumb(ImageView imageView, String path) {
        AlbumConfig config = Album.getAlbumConfig();
        if (config != null && config.getAlbumLoader() != null) {
            config.getAlbumLoader().load(imageView, file(path));
        } else {
            super.loadThumb(imageView, path);
        }
    }

    @Override
    protected void onPicked(ArrayList<String> paths) {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (String path : paths) {
            files.add(file(path));
        }
        Action<ArrayList<AlbumFile>> result = sResult;
        clear();
        finish();
        if (result != null) {
            result.onAction(files);
        }
    }

    @Override
    public void onBackPressed() {
        Action<String> cancel = sCancel;
        clear();
        super.onBackPressed();
        if (cancel != null) {
            cancel.onAction("User canceled.");
        }
    }

    private static AlbumFile file(String path) {
        AlbumFile file = new AlbumFile();
        file.setPath(path);
        return file;
    }

    private static void clear() {
        sResult = null;
        sCancel = null;
    }
}
