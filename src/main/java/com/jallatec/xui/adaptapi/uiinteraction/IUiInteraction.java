package com.jallatec.xui.adaptapi.uiinteraction;

import android.view.Display;

import com.jallatec.xui.adaptapi.CallStatus;

/**
 * Exposes UI interaction on a display-based system: launching an application onto another display,
 * plus access to the window, touch and multi-window managers.
 */
public interface IUiInteraction {

	/**
	 * This API use to start application to the target display.
	 *
	 * @param packageName the package name of target application.
	 * @param sourceDisplay the source display.
	 * @param targetDisplay the target display.
	 * @return A {@link CallStatus} object representing the call status.
	 */
	public CallStatus startApplicationToDisplay(String packageName, Display sourceDisplay, Display targetDisplay);
	
	/**Get CS WindowManager Class
	 * @return IWindowManager Class
	 */
	public IWindowManager getWindowManager();
	/**Get CS TouchManager Class
	 * @return ITouchManager Class
	 */
	public ITouchManager getTouchManager();
	/**Get CS MultiWindowManager
	 * @return IMultiWindow Class
	 */
	public IMultiWindow getMultiWindowManager();
}
