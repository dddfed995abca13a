package com.je.natives;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandeHelper {
    
    /**
     * Returns true only if open succeeded. On IOException the stream stays null.
     */
    public static boolean IsExistAppAsset(String path, AssetManager am)
    {
        InputStream is = null;
        try {
                is = am.open(path);
                is.close();
        } catch (IOException e) {
        	LogHelper.logD("IsExistAssetbundle  e:"+e.getMessage());
        }
        boolean ret = false;
        if (is != null) {
        	ret = true;
        }
        LogHelper.logD("IsExistAssetbundle  path:"+path+"  isExist: "+ret);
        return ret;
    }
	
    /**
     * 递归复制assets中的文件夹
     * @param assetManager AssetManager
     * @param fromAssetPath String assets中的文件夹路径
     * @param toPath String 目标文件夹路径
     * @return boolean
     */
    public static boolean copyAssetFolder(AssetManager assetManager,String fromAssetPath, String toPath) {
        try {
            String[] files = assetManager.list(fromAssetPath);
            boolean res = true;

            // A missing or empty folder counts as success. Listing a file path also gives no
            // entries.
            if(files == null || files.length==0) {
                return true;
            }

            new File(toPath).mkdirs();
            for (String file : files)
            	if (file.contains(".")) {
            		// A name of the form "name_u_key" is written as "name" with the key bytes
            		// appended. For example, "a.bundle_u_xy" becomes "a.bundle" ending in 'x','y', and
            		// "a.bundle_u_" becomes "a.bundle" with an empty key.
            		if (file.contains("_u_")) {
            			String[] split = file.split("_u_", -1);
            			String targetName = split[0];
            			String key = split[1];
            			res &= copyAssetbundleAsset(assetManager,fromAssetPath + "/" + file, toPath + "/" + targetName, key);
            		} else {
            			res &= copyAsset(assetManager,fromAssetPath + "/" + file, toPath + "/" + file);
            		}
            	}
                else
                    res &= copyAssetFolder(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
            // A single failure makes the result false, but the remaining entries are still copied.
            return res;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 复制一个assetbundle
     * @param assetManager
     * @param fromAssetPath
     * @param toPath
     * @return
     */
    public static boolean copyBundleAsset(AssetManager assetManager,String fromAssetPath, String toPath) {
    	try {  
    		// The key comes from the file name after the last '/'. The target keeps the full name.
    		// Without "_u_" nothing is copied and the method returns true.
    		int index = toPath.lastIndexOf('/');
    		String filename = toPath.substring(index + 1);
    		boolean res = true;
    		if (filename.contains("_u_")) {
    			String[] split = filename.split("_u_", -1);
    			String key = split[1];
    			res &= copyAssetbundleAsset(assetManager,fromAssetPath, toPath, key);
    		}
    		
    		return res;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
 
    /**
     * 复制单个文件
     * @param oldPath String assets中的文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    private static boolean copyAsset(AssetManager assetManager,String oldPath, String newPath) {
        try {
            InputStream is = assetManager.open(oldPath);
            File file = new File(newPath);
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(newPath);
 
            copyFile(is, fs);
            
            is.close();
            fs.flush();
            fs.close();
            
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
 
    }
    
	private static byte[] ConvertToASCII(String key) {
		char[] charArray = key.toCharArray();
		byte[] bArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			// Each char keeps only its low 8 bits, so only characters up to 0xFF map one-to-one.
			bArray[i] = (Integer.valueOf(charArray[i]).byteValue());
		}
		return bArray;
	}
 
    /**
     * 复制单个文件并在末尾追加密钥
     * @param oldPath String assets中的文件路径
     * @param newPath String 复制后路径
     * @param key String 密钥
     * @return boolean
     */
    private static boolean copyAssetbundleAsset(AssetManager assetManager,String oldPath, String newPath, String key) {
        try {
            InputStream is = assetManager.open(oldPath);
            File file = new File(newPath);
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(newPath);
 
            copyFile(is, fs);
            //将密钥写入bundle
			byte[] theKey = ConvertToASCII(key);
            // The key is written after the content, so the copied file ends with the key bytes.
            fs.write(theKey, 0, theKey.length);
            
            is.close();
            fs.flush();
            fs.close();
            
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
 
    }
    
	private static void copyFile(InputStream is, OutputStream fs) throws IOException {
		byte[] buffer = new byte[1024];
		int byteCount = 0;
		// The last read may fill only part of the buffer, so only byteCount bytes are written.
		while ((byteCount = is.read(buffer)) != -1) {
			fs.write(buffer, 0, byteCount);
		}
	}
}
