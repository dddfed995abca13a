/*
 * Lets an Android activity pick a gallery image, optionally crop it with the system crop screen,
 * and save it as a JPEG under SavePath. It then reports the file to Unity and brings
 * JeMainActivity back to the front. Every method reads the static size, quality, path and mode
 * fields, so setParameter must run before pickImage. pickImage chooses a request code from
 * Selecttype, and the host activity must pass its results to onActivityResult. That method either
 * writes a thumbnail directly or crops, and it finishes through selectPhotoOK. resizeImg stands
 * apart and rescales an existing file in place.
 */
package com.je.natives.photos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.je.game.JeMainActivity;
import com.je.natives.CallUnityHelper;
import com.je.natives.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TakePhotoHelper {

    public static int Width = 100;

    public static int Height = 100;

    public static int Quality = 100;

    public static String PackageName ="";

    public static String SavePath ="";

    /**
     * Zero sends the picked image through the crop screen; any other value makes onActivityResult
     * write a thumbnail directly and crop only if that fails.
     */
    public static int Selecttype;
    // 请求码
    public static final int PHOTOHRAPH = 1;

    public static final int PHOTOZOOM = 2;

    public static final int PHOTOZOOM_BY_CODE = 3;

    public static final int PHOTORESOULT = 4;
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Every write and every report in this class uses this one name, so each new pick overwrites
     * the previous image in the same directory.
     */
    public static final String FILE_NAME = "image.jpg";


    // 设置参数
    public static void setParameter(String packageName,int width, int height, String savePath, int quality, int selectType) {
        // Nothing is validated here; width and height become both the crop output size and the
        // thumbnail bounds.
        PackageName = packageName;
        Width = width;
        Height = height;
        SavePath = savePath;
        Quality = quality;
        Selecttype = selectType;
    }

    public static void pickImage(Activity activity){
        Intent intent = new Intent(Intent.ACTION_PICK,
                null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_UNSPECIFIED);
        activity.setResult(100);
        try{
            if(Selecttype==0){
                activity.startActivityForResult(intent, PHOTOZOOM);
            }else{
                activity.startActivityForResult(intent, PHOTOZOOM_BY_CODE);
            }
        }
        catch (Exception ex)
        {
            LogHelper.logE(ex.toString());
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results return here, so Unity gets no callback and JeMainActivity is
        // not relaunched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PHOTOHRAPH:
                // The image is expected at FILE_NAME in the root of external storage, and it is
                // cropped from there.
                startPhotoZoom(activity, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + FILE_NAME)));
                break;
            case PHOTOZOOM:
                // 从相册图片后返回的uri
                if (data != null) {
                    startPhotoZoom(activity, data.getData());
                }
                break;
            case PHOTOZOOM_BY_CODE:
                // 从相册图片后返回的uri
                if (data != null) {
                    //这里要将图片进行压缩
                    Uri uri = data.getData();
                    try{
                        // saveToSd throws when the path lookup, thumbnail decoding or storage
                        // check fails. The catch then sends the same uri to the crop screen, whose
                        // result comes back under PHOTORESOULT.
                        saveToSd(activity,uri);
                        selectPhotoOK(activity);
                    }
                    catch (Exception ex){
                        startPhotoZoom(activity, data.getData());
                    }
                }
                break;
            case PHOTORESOULT:
                selectPhotoOK(activity);
                break;
        }

    }

    /**
     * 将图片压缩裁剪然后保存到sd卡
     * */

    private static void saveToSd(Activity activity ,Uri uri) throws Exception
    {
        // The content uri is resolved to a file path through the DATA column; any failure in this
        // lookup propagates, which makes the caller crop instead.
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(uri, proj, null, null, null);
        String OutPutPath;
        try {
            cursor.moveToFirst();
            OutPutPath = cursor.getString(cursor
                    .getColumnIndex(proj[0]));
        } finally {
            cursor.close();
        }
        Bitmap bm= ImageUtil.extractThumbNail(OutPutPath, Height, Width, false);
        // Without mounted storage or a decoded thumbnail nothing is written and this throws, so
        // the caller crops instead of reporting an earlier file.
        if (hasSdcard() && (bm != null)) {
            File file = new File(SavePath + "/" + FILE_NAME);
            // The missing directories are created first so that FileOutputStream can open the
            // file.
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            if (bm.compress(Bitmap.CompressFormat.JPEG,Quality, fos)) {
                fos.flush();
                fos.close();
            }
        } else {
            throw new Exception("no image written");
        }
    }

    private static void selectPhotoOK(Activity activity){
        try{
            // The report goes out only when the file exists. On API 30 and later it sends the full
            // path, because startPhotoZoom has reset SavePath to the public Pictures folder; older
            // versions send only the file name.
            File outputFile = new File(SavePath, FILE_NAME);
            if (outputFile.exists()){
                if(Build.VERSION.SDK_INT>=30){
                    CallUnityHelper.getInstance().CallBack("SelectPhotoOK", outputFile.toString());
                }else{
                    CallUnityHelper.getInstance().CallBack("SelectPhotoOK", FILE_NAME);
                }
            }
        }catch (Exception e){
            LogHelper.logD("aliselectPhotoOk:fail"+e.getMessage());
        }

        // The relaunch runs even when the file is missing or the callback throws, so the game
        // returns to the front after every successful crop or thumbnail.
        toUnityPlayerNativeActivity(activity);
    }

    /**
     * 检查是否存在SDCard
     */
    private static boolean hasSdcard(){
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Requests a 1:1 crop scaled to Width by Height as a JPEG. The result is written to a file
     * rather than returned in the intent, because return-data is false.
     */
    private static void startPhotoZoom(Activity activity, Uri uri) {
        try{
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("scale",true);
            intent.putExtra("scaleUpIfNeeded",true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY：裁剪图片的宽高
            intent.putExtra("outputX", Width);
            intent.putExtra("outputY", Height);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("output", Uri.fromFile(new File(SavePath,FILE_NAME)));
            intent.putExtra("return-data", false);


            // On API 30 and later the output moves to Pictures/PackageName in public storage, and
            // SavePath is overwritten with that directory for all later calls. For example,
            // PackageName "com.x" gives Pictures/com.x/image.jpg.
            if(Build.VERSION.SDK_INT>=30){
                File extDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file=new File(extDir, PackageName);
                //创建目录
                file.mkdirs();
                File outputFile = new File(file.getPath(), FILE_NAME);//保存到哪个路径
                SavePath=outputFile.getParentFile().getAbsolutePath();
                intent.putExtra("output", Uri.parse("file://" + outputFile.getAbsolutePath()));
            }else{
                intent.putExtra("output", Uri.fromFile(new File(SavePath,FILE_NAME)));
            }

            activity.setResult(100);
            // The crop result comes back under PHOTORESOULT, and onActivityResult then calls
            // selectPhotoOK.
            activity.startActivityForResult(intent, PHOTORESOULT);
        }
        catch (Exception ex)
        {
            LogHelper.logE("startPhotoZoom e:"+ex.getMessage());
        }
    }

    /**
     * Starts JeMainActivity from whichever activity handled the result.
     */
    protected static void toUnityPlayerNativeActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, JeMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A bounds-only decode reads the original size, and the method returns at once if that size
     * already equals the target. Otherwise it decodes at full size, because sampleSize stays 1. It
     * then scales each axis on its own, so the aspect ratio can change, and overwrites the same
     * file.
     */
    public static void resizeImg(String filePath, int weight, int height, int quality) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options); // 此时返回的bm为空

        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int sampleSize = 1;
        if(originalWidth==weight&&originalHeight==height){
            return;
        }

        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        BitmapDrawable drawable =
                new BitmapDrawable(BitmapFactory.decodeFile(filePath, options));

        //获得图片
        Bitmap original = drawable.getBitmap();
        // If the full decode fails, the method returns and leaves the file untouched.
        if(original==null) return;

        //计算缩放比例
        float xScale =(float)weight/ originalWidth;
        float yScale = (float)height/ originalHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);

        Bitmap resizeBmp = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

        OutputStream out;
        try {
            // The source file is overwritten in place, and write failures are only logged.
            out = new FileOutputStream(filePath);
            resizeBmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            LogHelper.logD("---> picture output success!");
        } catch (Exception e) {
            LogHelper.logE("picture output fail " + e);
        }
    }
}
