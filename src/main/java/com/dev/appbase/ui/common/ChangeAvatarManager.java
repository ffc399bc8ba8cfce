/*
 * Lets the user replace an avatar by taking a photo or picking one from the gallery. The chosen
 * image is cropped to a 300x300 square, rotated to match its Exif orientation, rewritten as JPEG
 * and handed to the PageHolder. avatarClicked (or setActivity) must run first, because it stores
 * the activity and registers the result listener that drives each next step. The steps are camera
 * or gallery, then crop, then save. They share mImagePath and mImageUri, which every
 * createImagePathAndUri call replaces with a new file.
 */
package com.dev.appbase.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dev.appbase.ui.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.xutils.common.util.IOUtil;

/**
 * 修改用户头像
 */

public class ChangeAvatarManager {
    /**
     * Request codes that the result listener uses to tell which of the three steps has returned.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    private BaseActivity mActivity;
    /**
     * Set first to the camera output file and then replaced by the crop output file, so savePhoto
     * works on the cropped image.
     */
    private Uri mImageUri;
    private String mImagePath;
    private PageHolder mPageHolder;

    public ChangeAvatarManager(PageHolder pageHolder) {
        mPageHolder = pageHolder;
    }

    private SimpleBaseActivityListener mActivityListener = new SimpleBaseActivityListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any result other than RESULT_OK, such as a cancel, is ignored, and the chain stops
            // without a message.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case PHOTO_REQUEST_CAMERA:
                        // The camera writes to the EXTRA_OUTPUT file, so the result intent is
                        // ignored and the file's presence is checked instead.
                        if (!TextUtils.isEmpty(mImagePath) && new File(mImagePath).exists()) {
                            startPhotoZoom(mImageUri);
                        }
                        break;
                    case PHOTO_REQUEST_GALLERY:
                        if (data != null && data.getData() != null) {
                            startPhotoZoom(data.getData());
                        }
                        break;
                    case PHOTO_REQUEST_CUT:
                        // By now mImagePath points to the crop output created in startPhotoZoom,
                        // not to the camera photo.
                        savePhoto(mImagePath);
                        break;
                }
            }
        }
    };

    /**
     * Returns this for chaining; it must run before openCamera or openGallery, because both start
     * activities through mActivity.
     */
    public ChangeAvatarManager setActivity(BaseActivity activity) {
        mActivity = activity;
        mActivity.addActivityListener(mActivityListener);
        return this;
    }

    public void avatarClicked(BaseActivity baseActivity) {
        setActivity(baseActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        // Item 0 opens the camera and item 1 the gallery, matching the checks on which below.
        builder.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openCamera();
                } else if (which == 1) {
                    openGallery();
                }
            }
        });
        builder.show();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A failed call keeps the previous path and uri, so mImageUri is null only when no earlier
        // call has succeeded.
        createImagePathAndUri();
        if (mImageUri != null) {
            // MediaStore.EXTRA_OUTPUT referred to the output filename in the Intent
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            mActivity.startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
        }
    }

    /**
     * 创建临时图片文件和对应的uri
     */
    private void createImagePathAndUri() {
        // Each call makes a new name from the current time in milliseconds, of the form
        // avatar_<millis>.jpg, under dev/photo on external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/dev/photo/", "avatar_" + System.currentTimeMillis() + ".jpg");
        // The fields change only if the directory exists or can be made, and only if any old file
        // with the same name can be deleted.
        if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
            if (!file.exists() || file.delete()) {
                mImagePath = file.getAbsolutePath();
                mImageUri = getUri(mImagePath);
            }
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 兼容版本，获得uri
     */
    public static Uri getUri(String path) {
        // Both branches call Uri.fromFile, so the result is the same on every SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Uri.fromFile(new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    /**
     * Starts the crop activity on the given image; any exception from building or starting the
     * intent is printed and ignored, which leaves no result to continue the chain.
     */
    private void startPhotoZoom(Uri resImageUri) {
        if (resImageUri != null) {
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(resImageUri, "image/*");
                // 设置裁剪
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 300);
                intent.putExtra("outputY", 300);
                intent.putExtra("scale", true);

                // 为裁剪结果创建新的输出文件
                createImagePathAndUri();
                if (mImageUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                    // The crop saves to the EXTRA_OUTPUT file instead of returning a bitmap, which
                    // is why the PHOTO_REQUEST_CUT case ignores the result intent.
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    // 去除人脸识别
                    intent.putExtra("noFaceDetection", true);
                    mActivity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
                }
            } catch (Exception ex) {
                // 一些未知的错误情况
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rotates the image at path upright, writes it back to the same path as JPEG at quality 96,
     * then passes the file to uploadAvatar. Any exception shows a failure toast.
     */
    private void savePhoto(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int photoDegree = 0;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Orientations other than the three rotations, such as flips or undefined, leave
            // photoDegree at 0, which means no rotation.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    photoDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    photoDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    photoDegree = 270;
                    break;
            }
            // 按照Exif方向旋转图片
            Matrix matrix = new Matrix();
            matrix.postRotate(photoDegree);
            // If decodeFile returns null, the next line throws, and the outer catch shows the
            // failure toast.
            Bitmap imageSource = BitmapFactory.decodeFile(path);
            imageSource = Bitmap.createBitmap(imageSource, 0, 0, imageSource.getWidth(), imageSource.getHeight(), matrix, true);

            File tmpFile = new File(path);
            // The file is deleted so it can be rewritten with the rotated pixels; if the delete
            // fails, the method returns with no upload and no toast.
            if (tmpFile.exists() && !tmpFile.delete()) {
                return;
            }
            ByteArrayOutputStream output = null;
            BufferedOutputStream out = null;
            try {
                // The image is compressed into memory first, then written out, because the source
                // file has just been deleted.
                output = new ByteArrayOutputStream();
                if (null != imageSource) {
                    imageSource.compress(Bitmap.CompressFormat.JPEG, 96, output);
                    out = new BufferedOutputStream(new FileOutputStream(tmpFile));
                    out.write(output.toByteArray());
                    out.flush();
                    // This is inside the outer try, so an exception thrown by uploadAvatar also
                    // shows the failure toast.
                    mPageHolder.uploadAvatar(tmpFile);
                }
            } finally {
                // Both streams are closed even when compressing or writing throws.
                IOUtil.closeQuietly(output);
                IOUtil.closeQuietly(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.l("图片保存失败");
        }
    }

    /**
     * Receives the rotated JPEG file once the whole chain has finished.
     */
    public interface PageHolder {
        void uploadAvatar(File file);
    }
}
