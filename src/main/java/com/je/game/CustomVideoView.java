/*
 * A VideoView whose measured width is computed from its measured height and a stored
 * width-to-height ratio, so the view keeps that ratio whatever width the parent offers.
 */
package com.je.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
	public CustomVideoView(Context context) {
	    super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * The ratio defaults to 3360:1440; SetVideoSize replaces it only when both values are nonzero.
	 */
	private int m_Width = 3360;
	private int m_heigth = 1440;
	
	public void SetVideoSize(int width , int height){
		if(0 != width && 0 != height){
			m_Width = width;
			m_heigth = height;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    //手动调整视频宽高比例
	    int width = getDefaultSize(0, widthMeasureSpec);    
	    int height = getDefaultSize(0, heightMeasureSpec);
	    
	    // Guards the division below: a zero or negative height restores the default ratio.
	    if (m_heigth <= 0){
	    	m_Width = 3360;
	    	m_heigth = 1440;
	    }
	    
	    // Example: height 1080 with the default ratio gives 1080 * 3360 / 1440 = 2520, and the
	    // width from widthMeasureSpec is discarded.
	    int newWidth = height * m_Width / m_heigth;
	    
	    setMeasuredDimension(newWidth, height);
	  }

}
