/*
 * Groups launch-time checks around one lazily created shared instance. A private routine reads
 * free RAM, the VM heap limit and free external storage, compares RAM and storage with fixed
 * minimums and only writes the results to the log. A private helper shows a tip dialog through
 * JeCustomDialog and runs optional callbacks from its two listeners.
 */
package com.je.game;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;

import com.je.natives.LogHelper;
import com.je.natives.ui.dialog.JeCustomDialog;
import com.je.util.HardwareUtils;
import com.je.util.SystemUtils;
import com.unity3d.player.R;

/**
 * 检查处理类
 */
public class JeCheckHandler {
	private static JeCheckHandler s_Instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static JeCheckHandler Instence(){
		if (s_Instance == null){
			s_Instance = new JeCheckHandler();
		}
		return s_Instance;
	}
	
	
	/**
	 * 测试 内存和sd卡剩余空间
	 * @param activity
	 */
	private static void testMemorySpace(Activity activity){
	
		//最小可用内存
		final int minRAM = 1024 * 1024;

		//1、系统获取可用内存
		long availRAM = SystemUtils.getAvailMemory(activity);
		// The threshold 1,048,576 is compared in whatever unit SystemUtils.getAvailMemory returns;
		// formatFileSize below treats that value as bytes.
		boolean isEnoughRAM = availRAM >= minRAM;
		String availRAMS = Formatter.formatFileSize(activity, availRAM);
		
		//2、Java虚拟机申请最大空间
		long maxMemory =  Runtime.getRuntime().maxMemory() / 1024;//kB
		final String maxMemoryFormat = Formatter.formatFileSize(activity, Runtime.getRuntime().maxMemory());
		
		//3、外部剩余存储空间
		long space = HardwareUtils.getFreeExternalMemory();
		
		
		//Log
		String log;
		log = String.format("剩余可用内存 isEnoughRAM : %s availRAMS: %s   minRAM : %d   availRAM:%d", isEnoughRAM, availRAMS, minRAM, availRAM);
		LogHelper.logD(log);
		log = String.format("虚拟机最大内存 maxMemory : %s maxMemory: %s", maxMemory, maxMemoryFormat);
		LogHelper.logD(log);
		log = String.format("磁盘可用内存 space : %s space: %s", space, Formatter.formatFileSize(activity, space));
		LogHelper.logD(log);
		
		//4、外部剩余存储空间
				
		space = HardwareUtils.getFreeExternalMemory();
		
		/** 外部可用存储空间总和 */	
		long totalSpace = HardwareUtils.getTotalExternalMemory();
		
		// 512 * 1024 = 524,288, compared directly with the value from getFreeExternalMemory.
		final long minSpace = 512 * 1024;
		
		boolean isEnoughSpace = space >= minSpace;
		String avalidSpace = HardwareUtils.formatSize(space);
		
		log = String.format("剩余可用存储 isEnoughSpace : %s avalidSpace: %s", isEnoughSpace, avalidSpace);
		LogHelper.logD(log);
		log = String.format("外部可用存储 totalSpace : %s totalSpace: %s", totalSpace, totalSpace);
		LogHelper.logD(log);
	}

	public void showNetworkError(Activity activity){
	}

	public void showMemoryError(Activity activity){
	}

	public void showSpacekError(Activity activity){
	}

	/**
	 * UI 显示提示
	 * @param activity
	 * @param title
	 * @param message
	 * @param runnableConfirm 点击确认回调
	 * @param runnableCancel 点击取消回调
	 */
	private void requestUI(Activity activity, String title, String message,
			final Runnable runnableConfirm, final Runnable runnableCancel)
	{
		// Without an activity no dialog can be built, so the request is dropped without any
		// callback running.
		if (activity == null)
			return;

		// The confirm label comes from the activity's string resources; the first listener runs
		// runnableConfirm and the second runnableCancel, each skipped when null.
		JeCustomDialog.showTipDialog(activity, title, message, activity.getString(R.string.je_confirm_known), null,
				new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						if (runnableConfirm != null)
							runnableConfirm.run();
					}
				},
				new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						if (runnableCancel != null)
							runnableCancel.run();
					}
				});
	}

	/**
	 * 检查启动参数是否有效
	 * @param activity
	 * @return true 可以启动，false 启动被禁止
	 */
	public boolean checkLaunchValid(Activity activity)
	{
		boolean valid = true;
		
		return valid;
	}
}
