// Stand-in for BGAPhotoPicker's BGAPhotoHelper (cn.bingoogolapple.photopicker.util): made with the folder where
// taken and cropped photos go, which it creates.
package cn.bingoogolapple.photopicker.util;

import java.io.File;

public class BGAPhotoHelper {

    public BGAPhotoHelper(File cameraFileDir) {
        if (!cameraFileDir.exists()) {
            cameraFileDir.mkdirs();
        }
    }
}
