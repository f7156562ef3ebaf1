/*
 * Shows a poster image with a QR code made from a string, then lets the user save the whole
 * scrolling page as a PNG or decode the QR code again. start puts posterPath, qrcode, height and
 * width into the route extras, and the injector copies them into the @Autowired fields that doWork
 * reads. doWork sizes the poster view, loads the poster, draws the QR bitmap and installs two
 * long-press handlers. A long press on save captures the scroll view into a bitmap and writes it
 * under external storage. It then asks the media scanner to index the file and deletes the file at
 * posterPath.
 */
package com.dralero.cpa.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.zxing.util.ZxingUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.utils.ImageLoadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Route(path = ARouterPath.SharePaperActivity)
public class SharePaperActivity extends BaseActivity {

    @Autowired
    String posterPath;
    @Autowired
    int height;
    @Autowired
    int width;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.save)
    TextView save;
    @Autowired
    String qrcode;
    @BindView(R.id.downloadAPP)
    TextView downloadAPP;
    @BindView(R.id.rootView)
    ScrollView scrollView;
    /**
     * The key names and value types must match what the injector reads: strings for posterPath and
     * qrcode, ints for height and width.
     */
    public static void start(String posterPath, int height, int width, String qrcode) {
        ARouter.getInstance().build(ARouterPath.getSharePaperActivity())
                .withString("posterPath", posterPath)
                .withString("qrcode", qrcode)
                .withInt("height", height)
                .withInt("width", width)
                .navigation();
    }

    @Override
    public void doWork() {
        super.doWork();
        // These are only minimum sizes, so the view can still grow larger than the given width and
        // height.
        image.setMinimumWidth(width);
        image.setMinimumHeight(height);
        ImageLoadUtil.netResA(this, posterPath, image);
        // The QR bitmap is drawn at the same width and height that were passed for the poster.
        Bitmap bitmap = ZxingUtils.create2DCode(qrcode, width, height);
        img.setImageBitmap(bitmap);
        save.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shotScrollView();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取Bitmap图片
                Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                //获取Bitmap内容，转成二进制图片
                int width = bitmap.getWidth();
                // The cast above relies on img holding a BitmapDrawable, which setImageBitmap in
                // doWork provides.
                int height = bitmap.getHeight();
                // One int per pixel, stored row by row; with the stride equal to width, getPixels
                // fills the whole array.
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                // HybridBinarizer turns luminance into black and white by local blocks, and
                // QRCodeReader then looks for a single QR code in the result.
                BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                QRCodeReader reader = new QRCodeReader();
                // Stays null when any of the three decode exceptions is caught, which selects the
                // not-found toast below.
                Result result = null;
                try {
                    result = reader.decode(bitmap1);
                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    showToast("未识别到二维码!");
                } else {
                    String recode = result.getText();
                    showToast("识别到二维码:" + recode);
                }
                return false;
            }
        });
    }
    /**
     * 截屏
     */
    public void shotScrollView() {
        // Adding up the children's heights gives the full content height, including the part
        // scrolled out of view, not just the visible height.
        int h = 0;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Sets a fixed background color on each child before the capture. The change stays on
            // the live views afterwards.
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#0C8DDF"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // RGB_565 has no alpha channel and uses two bytes per pixel, so a 1080 by 4000 capture
        // takes 1080 × 4000 × 2 = 8,640,000 bytes, about 8.6 MB.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // A random UUID gives each save its own file name, resolved against the external storage
        // root below.
        String name=  AppConfig.PHOTO_PATH_C+UUID.randomUUID().toString()+".png";
        //保存图片
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File path=Environment.getExternalStorageDirectory();
            FileOutputStream outputStream=null;
            try {
                File file=new File(path,name);
                // Creates any missing folders on the PHOTO_PATH_C path before the stream is
                // opened.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                outputStream=new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
                showToast("图片已保存到："+file.getAbsolutePath());
                // The scan broadcast is posted to run later on this thread's looper rather than
                // inline.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Uri data = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                        sendBroadcast(intent);
                    }
                });
                List<String> arrListemp = new ArrayList<>();
                File file_tmp = new File(posterPath);
                // Removes the file at posterPath once the capture has been written; the result of
                // delete is not checked.
                file_tmp.delete();
                Log.e("SharePaperActivity", "图片生成：" + file.getAbsolutePath());
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    // Recycling frees the capture's pixel memory right away instead of waiting for
                    // garbage collection.
                    if(!bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Asks the media scanner to index fileName in DCIM's Camera folder, and does nothing if that
     * file does not exist.
     */
    private void addPicToGallery(String fileName) {
        File dcimDirectory = getDcimDirectory();
        File file = new File(dcimDirectory, "Camera");
        file = new File(file, fileName);
        if (!file.exists()) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Returns the public DCIM directory, creating it first if it is absent; the result of mkdirs
     * is not checked.
     */
    public static File getDcimDirectory() {
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_paper;
    }
}
