// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the gallery's settings, then
// forResult() starts it for a result.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private boolean compress;
    private int minimumCompressSize = 100;
    private final ArrayList<String> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        PictureSelectorActivity.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Only SINGLE has an effect, and a later maxSelectNum call replaces the 1, unlike
     * PictureSelector, which keeps the selection mode apart from the maximum.
     */
    public PictureSelectionModel selectionMode(int mode) {
        if (mode == PictureConfig.SINGLE) {
            maxSelectNum = 1;
        }
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images up to this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    /** There is no cropping here. */
    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        // The flag is ignored, unlike PictureSelector, which crops picked images through uCrop
        // when it is true.
        return this;
    }

    /** Ticks these media (by path) when the gallery opens. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        selected.clear();
        if (media != null) {
            for (LocalMedia m : media) {
                if (m.getPath() != null) {
                    selected.add(m.getPath());
                }
            }
        }
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = PictureSelectorActivity.intent(selector.activity, maxSelectNum, selected, compress, minimumCompressSize);
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }
}
