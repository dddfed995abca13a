package com.je.natives.ui.webview;

/**
 * GuideWebActivity on a translucent window (its manifest theme), so the game shows behind the page.
 */
public class GuideWebActivityTranslucent extends GuideWebActivity {
}
